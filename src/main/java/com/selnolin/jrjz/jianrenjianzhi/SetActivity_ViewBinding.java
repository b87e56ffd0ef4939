/*
 * Connects SetActivity's layout to its fields and click handlers. The constructor finds each view
 * by id and stores it in the activity; for each clickable view it also keeps a second reference
 * and attaches a debouncing listener. unbind undoes this in two steps: it nulls the activity's
 * fields, then removes each listener. It may run only once, after construction.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.R;

/**
 * Binds SetActivity's setting rows, and wires the rows and the push switch to onClick(View) and
 * btn_logout to onClick().
 */
public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view* field keeps the clickable view itself, so unbind can still remove its listener
   * after the activity's own field has been nulled.
   */
  private View viewLlHelpCenter;

  private View viewLlAboutUs;

  private View viewBtnLogout;

  private View viewBtnTuisong;

  private View viewLlBanbenUpdate;

  private View viewLlChangePsw;

  private View viewLlQingchuHuancun;

  private View viewLlYijianFankui;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_help_center, "field 'llHelpCenter' and method 'onClick'");
    target.llHelpCenter = Utils.castView(view, R.id.ll_help_center, "field 'llHelpCenter'", LinearLayout.class);
    viewLlHelpCenter = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // posted, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_msg_push is bound without a listener; taps on the push setting reach a handler only
    // through btn_tuisong.
    target.llMsgPush = Utils.findRequiredViewAsType(source, R.id.ll_msg_push, "field 'llMsgPush'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    viewLlAboutUs = view;
    // The flag that drops a second tap is shared by all of ButterKnife's debouncing listeners, so
    // a tap on any other bound view at the same moment is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The logout button calls the no-argument onClick, so that handler gets no view to check;
        // every other row passes the tapped view, and onClick(View) tells them apart by id.
        target.onClick();
      }
    });
    target.tvQingchuHuancun = Utils.findRequiredViewAsType(source, R.id.tv_qingchu_huancun, "field 'tvQingchuHuancun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tuisong, "field 'btnTuisong' and method 'onClick'");
    // btn_tuisong is a CheckBox: it has already toggled when its click listener runs, so
    // isChecked() inside onClick(View) gives the new state.
    target.btnTuisong = Utils.castView(view, R.id.btn_tuisong, "field 'btnTuisong'", CheckBox.class);
    viewBtnTuisong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banben_update, "field 'llBanbenUpdate' and method 'onClick'");
    target.llBanbenUpdate = Utils.castView(view, R.id.ll_banben_update, "field 'llBanbenUpdate'", LinearLayout.class);
    viewLlBanbenUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_psw, "field 'llChangePsw' and method 'onClick'");
    target.llChangePsw = Utils.castView(view, R.id.ll_change_psw, "field 'llChangePsw'", LinearLayout.class);
    viewLlChangePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qingchu_huancun, "field 'llQingchuHuancun' and method 'onClick'");
    target.llQingchuHuancun = Utils.castView(view, R.id.ll_qingchu_huancun, "field 'llQingchuHuancun'", LinearLayout.class);
    viewLlQingchuHuancun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yijian_fankui, "field 'llYijianFankui' and method 'onClick'");
    target.llYijianFankui = Utils.castView(view, R.id.ll_yijian_fankui, "field 'llYijianFankui'", LinearLayout.class);
    viewLlYijianFankui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // view2 is bound as a plain View, so no type check applies to it; view2 and tv_version get no
    // listener.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the first call clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With these fields cleared, the views can be collected with the layout even if the activity
    // outlives it; from here on, SetActivity reads null from each of them.
    target.llHelpCenter = null;
    target.llMsgPush = null;
    target.llAboutUs = null;
    target.btnLogout = null;
    target.tvQingchuHuancun = null;
    target.btnTuisong = null;
    target.llBanbenUpdate = null;
    target.llChangePsw = null;
    target.llQingchuHuancun = null;
    target.llYijianFankui = null;
    target.tvVersion = null;
    target.view2 = null;

    // Each listener refers to target, so it is detached before its view reference is dropped;
    // otherwise a view kept elsewhere would keep the activity reachable.
    viewLlHelpCenter.setOnClickListener(null);
    viewLlHelpCenter = null;
    viewLlAboutUs.setOnClickListener(null);
    viewLlAboutUs = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewBtnTuisong.setOnClickListener(null);
    viewBtnTuisong = null;
    viewLlBanbenUpdate.setOnClickListener(null);
    viewLlBanbenUpdate = null;
    viewLlChangePsw.setOnClickListener(null);
    viewLlChangePsw = null;
    viewLlQingchuHuancun.setOnClickListener(null);
    viewLlQingchuHuancun = null;
    viewLlYijianFankui.setOnClickListener(null);
    viewLlYijianFankui = null;

    // Setting this last marks the binding as spent for the guard at the top.
    this.target = null;
  }
}
