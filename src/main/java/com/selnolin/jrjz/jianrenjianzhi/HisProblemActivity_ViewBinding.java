/*
 * Connects HisProblemActivity's navigation bar, question list and empty-state layout fields to the
 * views in the given layout, and clears them again. The constructor finds each view by resource id
 * and casts it, throwing if a view is missing or of another type. unbind nulls the same fields and
 * then the target, so a second unbind fails.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class HisProblemActivity_ViewBinding<T extends HisProblemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HisProblemActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    // llNoQuestion is the empty-state layout that getData shows or hides depending on whether any
    // rows have loaded.
    target.llNoQuestion = Utils.findRequiredViewAsType(source, R.id.ll_no_question, "field 'llNoQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field acts as the live flag: once unbind has run it is null and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.rcv = null;
    target.llNoQuestion = null;

    this.target = null;
  }
}
