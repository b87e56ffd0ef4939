/*
 * Wires each view field of a HisAnswerActivity to the view with the matching id under a root view,
 * and releases those references on unbind. The constructor does every lookup at once through
 * ButterKnife's required-view helpers, which name the field in their error if a view is absent.
 * unbind nulls the same fields and then the stored target, so the binding no longer reaches the
 * Activity's views. A binding can be unbound only once.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class HisAnswerActivity_ViewBinding<T extends HisAnswerActivity> implements Unbinder {
  /**
   * Doubles as the bound flag: non-null from construction until unbind clears it.
   */
  protected T target;

  @UiThread
  public HisAnswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.rlRcv = Utils.findRequiredViewAsType(source, R.id.rl_rcv, "field 'rlRcv'", RelativeLayout.class);
    // The emitter views are bound as plain View with no type check, unlike the typed lookups
    // around them.
    target.emiterTopLeft = Utils.findRequiredView(source, R.id.emiter_top_left, "field 'emiterTopLeft'");
    target.emiterTopRight = Utils.findRequiredView(source, R.id.emiter_top_right, "field 'emiterTopRight'");
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoQuestion = Utils.findRequiredViewAsType(source, R.id.ll_no_question, "field 'llNoQuestion'", LinearLayout.class);
    target.emiterTop = Utils.findRequiredView(source, R.id.emiter_top, "field 'emiterTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.llCollect = null;
    target.cbCollect = null;
    target.rcv = null;
    target.rlRcv = null;
    target.emiterTopLeft = null;
    target.emiterTopRight = null;
    target.tvNoContent = null;
    target.llNoQuestion = null;
    target.emiterTop = null;

    // Dropping the reference releases the Activity and arms the null check above for any repeat
    // call.
    this.target = null;
  }
}
