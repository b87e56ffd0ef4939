/*
 * Binds the eight annotated view fields of an AtMeActivity from the given root view and clears
 * them again. The constructor looks up each id and checks its type, which fails if a view is
 * missing or has the wrong class. unbind nulls the same fields and can be called only once.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class AtMeActivity_ViewBinding<T extends AtMeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes a field description so that a missing or mistyped view fails with a message
   * naming the field it belongs to.
   */
  @UiThread
  public AtMeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.ivNoImage = Utils.findRequiredViewAsType(source, R.id.iv_no_image, "field 'ivNoImage'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoQuestion = Utils.findRequiredViewAsType(source, R.id.ll_no_question, "field 'llNoQuestion'", LinearLayout.class);
  }

  /**
   * After the first call target is null, so a second call throws instead of clearing the fields
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.cbCollect = null;
    target.rcv = null;
    target.ivNoImage = null;
    target.tvNoContent = null;
    target.llNoQuestion = null;

    this.target = null;
  }
}
