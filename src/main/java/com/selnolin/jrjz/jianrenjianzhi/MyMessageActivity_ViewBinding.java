/*
 * Fills the view fields of a MyMessageActivity from a root view and clears them again on unbind.
 * The constructor looks up each field by its resource id. unbind nulls the same set of fields and
 * drops the target, so a second unbind throws.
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

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as the already-cleared check.
   */
  protected T target;

  @UiThread
  public MyMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The findRequired helpers throw if the id is absent from source, naming the field in the
    // message. The AsType variant also casts the view to the given class.
    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    // The three emiter views are kept as plain View, so no cast is done.
    target.emiterTopLeft = Utils.findRequiredView(source, R.id.emiter_top_left, "field 'emiterTopLeft'");
    target.emiterTop = Utils.findRequiredView(source, R.id.emiter_top, "field 'emiterTop'");
    target.emiterTopRight = Utils.findRequiredView(source, R.id.emiter_top_right, "field 'emiterTopRight'");
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.rlRcv = Utils.findRequiredViewAsType(source, R.id.rl_rcv, "field 'rlRcv'", RelativeLayout.class);
    target.ivNoImage = Utils.findRequiredViewAsType(source, R.id.iv_no_image, "field 'ivNoImage'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoQuestion = Utils.findRequiredViewAsType(source, R.id.ll_no_question, "field 'llNoQuestion'", LinearLayout.class);
  }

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
    target.emiterTopLeft = null;
    target.emiterTop = null;
    target.emiterTopRight = null;
    target.llCollect = null;
    target.rlRcv = null;
    target.ivNoImage = null;
    target.tvNoContent = null;
    target.llNoQuestion = null;

    // Cleared last, so any later unbind hits the check above.
    this.target = null;
  }
}
