/*
 * Binds seven view fields of MyTiWenDetailNoAnswerActivity and routes clicks on cbCollect to
 * target.onClick through a debouncing listener. unbind nulls those fields, detaches the listener
 * through the saved viewCbCollect and then clears target, so a second call throws
 * IllegalStateException.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class MyTiWenDetailNoAnswerActivity_ViewBinding<T extends MyTiWenDetailNoAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Saved copy of the cbCollect view that survives the nulling of target.cbCollect, so unbind can
   * remove its listener.
   */
  private View viewCbCollect;

  @UiThread
  public MyTiWenDetailNoAnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.rlRcv = Utils.findRequiredViewAsType(source, R.id.rl_rcv, "field 'rlRcv'", RelativeLayout.class);
    // One lookup supplies both the field and the listener; castView checks that the view is a
    // CheckBox.
    View view = Utils.findRequiredView(source, R.id.cb_collect, "field 'cbCollect' and method 'onClick'");
    target.cbCollect = Utils.castView(view, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    viewCbCollect = view;
    // Rapid repeated taps on cbCollect reach onClick only once, because the debouncing listener
    // stays disabled until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emiterTop = Utils.findRequiredView(source, R.id.emiter_top, "field 'emiterTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already cleared
    // viewCbCollect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.rcv = null;
    target.rlRcv = null;
    target.cbCollect = null;
    target.emiterTop = null;

    // Detaching the listener drops the view's reference back to the target through the anonymous
    // listener.
    viewCbCollect.setOnClickListener(null);
    viewCbCollect = null;

    this.target = null;
  }
}
