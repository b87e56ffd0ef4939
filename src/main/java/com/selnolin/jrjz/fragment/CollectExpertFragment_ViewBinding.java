/*
 * Binds CollectExpertFragment's views for ButterKnife. The constructor finds the list and the two
 * empty-state views by id, casts them and stores them in the fragment's fields, throwing if one is
 * missing. unbind sets those fields to null and drops the target.
 */
package com.selnolin.jrjz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class CollectExpertFragment_ViewBinding<T extends CollectExpertFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectExpertFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoQuestion = Utils.findRequiredViewAsType(source, R.id.ll_no_question, "field 'llNoQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv = null;
    target.tvNoContent = null;
    target.llNoQuestion = null;

    this.target = null;
  }
}
