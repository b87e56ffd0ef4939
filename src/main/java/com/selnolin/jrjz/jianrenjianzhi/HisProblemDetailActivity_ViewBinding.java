/*
 * Connects HisProblemDetailActivity's navigation bar, pull-to-load list and emiterTop view to the
 * views in the given layout, and clears them in unbind. Each field is found by resource id and
 * cast to its declared type, failing at construction if a view is absent. unbind nulls every field
 * and then the target, after which another unbind throws.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class HisProblemDetailActivity_ViewBinding<T extends HisProblemDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HisProblemDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    // emiterTop is looked up without a cast, so a view of any type with that id is accepted.
    target.emiterTop = Utils.findRequiredView(source, R.id.emiter_top, "field 'emiterTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.rcv = null;
    target.emiterTop = null;

    this.target = null;
  }
}
