/*
 * Binds CenterFragment's views for ButterKnife. The constructor looks up five views by id in the
 * inflated layout and stores them, cast to their types, in the fragment's fields. unbind sets
 * those fields back to null and drops the target, so a second unbind fails instead of clearing
 * twice.
 */
package com.selnolin.jrjz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class CenterFragment_ViewBinding<T extends CenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type, naming the field in
    // its message.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.rlRcv = Utils.findRequiredViewAsType(source, R.id.rl_rcv, "field 'rlRcv'", RelativeLayout.class);
    target.ivNoImage = Utils.findRequiredViewAsType(source, R.id.iv_no_image, "field 'ivNoImage'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoQuestion = Utils.findRequiredViewAsType(source, R.id.ll_no_question, "field 'llNoQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv = null;
    target.rlRcv = null;
    target.ivNoImage = null;
    target.tvNoContent = null;
    target.llNoQuestion = null;

    this.target = null;
  }
}
