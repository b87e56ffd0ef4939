/*
 * Binds MyTiWenDetailActivity's view fields and routes clicks on three views, cbCollect,
 * ivPicSelect and btnSend, to target.onClick through debouncing listeners. The constructor keeps
 * those three views in private fields as well as in the target's fields. unbind nulls the target's
 * fields first, then uses the saved views to detach the listeners, and finally clears target, so a
 * second unbind throws IllegalStateException.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class MyTiWenDetailActivity_ViewBinding<T extends MyTiWenDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Private references that survive the nulling of the target's fields, so unbind can still remove
   * the click listeners.
   */
  private View viewCbCollect;
  private View viewIvPicSelect;
  private View viewBtnSend;

  @UiThread
  public MyTiWenDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.rlRcv = Utils.findRequiredViewAsType(source, R.id.rl_rcv, "field 'rlRcv'", RelativeLayout.class);
    // One lookup serves both the field and the listener; castView then checks that the view really
    // is a CheckBox.
    View view = Utils.findRequiredView(source, R.id.cb_collect, "field 'cbCollect' and method 'onClick'");
    target.cbCollect = Utils.castView(view, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    viewCbCollect = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same target.onClick, which must tell them apart by the clicked
        // view, e.g. by its id.
        target.onClick(p0);
      }
    });
    target.etReplyContent = Utils.findRequiredViewAsType(source, R.id.et_reply_content, "field 'etReplyContent'", EditText.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    // The local view variable is reused for each clickable view; the saved field above keeps the
    // previous one.
    view = Utils.findRequiredView(source, R.id.iv_pic_select, "field 'ivPicSelect' and method 'onClick'");
    target.ivPicSelect = Utils.castView(view, R.id.iv_pic_select, "field 'ivPicSelect'", ImageView.class);
    viewIvPicSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recycleChoose is a plain RecyclerView, unlike the pull-to-load list bound as rcv.
    target.recycleChoose = Utils.findRequiredViewAsType(source, R.id.recycle_choose, "field 'recycleChoose'", RecyclerView.class);
    target.emiterTopLeft = Utils.findRequiredView(source, R.id.emiter_top_left, "field 'emiterTopLeft'");
    target.emiterTopRight = Utils.findRequiredView(source, R.id.emiter_top_right, "field 'emiterTopRight'");
    target.emiterTop = Utils.findRequiredView(source, R.id.emiter_top, "field 'emiterTop'");
    target.llReplyBottom = Utils.findRequiredViewAsType(source, R.id.ll_reply_bottom, "field 'llReplyBottom'", LinearLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoQuestion = Utils.findRequiredViewAsType(source, R.id.ll_no_question, "field 'llNoQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the cleared listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.rcv = null;
    target.llReply = null;
    target.rlRcv = null;
    target.cbCollect = null;
    target.etReplyContent = null;
    target.llCollect = null;
    target.ivPicSelect = null;
    target.btnSend = null;
    target.recycleChoose = null;
    target.emiterTopLeft = null;
    target.emiterTopRight = null;
    target.emiterTop = null;
    target.llReplyBottom = null;
    target.tvNoContent = null;
    target.llNoQuestion = null;

    // Done after the target's fields are nulled, through the saved references, so the views no
    // longer hold listeners that call into the target.
    viewCbCollect.setOnClickListener(null);
    viewCbCollect = null;
    viewIvPicSelect.setOnClickListener(null);
    viewIvPicSelect = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    // Cleared last, so a later unbind hits the guard above.
    this.target = null;
  }
}
