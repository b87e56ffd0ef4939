/*
 * Connects HelpCenterActivity's six view fields to the views with matching IDs inside a source
 * view, and releases them again. The constructor looks up each view and casts it to the field's
 * type; unbind sets every field and the stored target to null.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class HelpCenterActivity_ViewBinding<T extends HelpCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HelpCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes the constructor fail
    // instead of leaving the field null.
    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.lvCenter = Utils.findRequiredViewAsType(source, R.id.lv_center, "field 'lvCenter'", ListView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.cbCollect = null;
    target.lvCenter = null;
    target.rcv = null;

    this.target = null;
  }
}
