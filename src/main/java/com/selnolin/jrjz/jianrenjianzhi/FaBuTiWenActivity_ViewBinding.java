/*
 * Connects FaBuTiWenActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it, and stores it on the target. For the four clickable views it
 * also installs a debouncing listener that forwards to target.onClick. unbind reverses all of this
 * and may run only once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.R;
import com.selnolin.jrjz.view.flowlayout.TagFlowLayout;

public class FaBuTiWenActivity_ViewBinding<T extends FaBuTiWenActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views, so unbind can detach their listeners.
   */
  private View view2131624409;

  private View view2131624121;

  private View view2131624122;

  private View view2131624123;

  @UiThread
  public FaBuTiWenActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // If the view is absent from the layout, the lookup fails and its error message uses the
    // description string passed here.
    view = Utils.findRequiredView(source, R.id.iv_nav_back, "field 'ivNavBack' and method 'onClick'");
    target.ivNavBack = Utils.castView(view, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    view2131624409 = view;
    // Debouncing drops rapid repeat clicks, which for bt_fabu stops a double tap from sending the
    // post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fields without a click handler are looked up and cast in one step.
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.etFabuTitle = Utils.findRequiredViewAsType(source, R.id.et_fabu_title, "field 'etFabuTitle'", EditText.class);
    target.etFabuContent = Utils.findRequiredViewAsType(source, R.id.et_fabu_content, "field 'etFabuContent'", EditText.class);
    target.tvAite = Utils.findRequiredViewAsType(source, R.id.tv_aite, "field 'tvAite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_pic_bottom, "field 'ivSelectPicBottom' and method 'onClick'");
    target.ivSelectPicBottom = Utils.castView(view, R.id.iv_select_pic_bottom, "field 'ivSelectPicBottom'", ImageView.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aite_bottom, "field 'ivAiteBottom' and method 'onClick'");
    target.ivAiteBottom = Utils.castView(view, R.id.iv_aite_bottom, "field 'ivAiteBottom'", ImageView.class);
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fabu, "field 'btFabu' and method 'onClick'");
    target.btFabu = Utils.castView(view, R.id.bt_fabu, "field 'btFabu'", Button.class);
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycleChoose = Utils.findRequiredViewAsType(source, R.id.recycle_choose, "field 'recycleChoose'", RecyclerView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so it cannot act on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.llCollect = null;
    target.cbCollect = null;
    target.etFabuTitle = null;
    target.etFabuContent = null;
    target.tvAite = null;
    target.ivSelectPicBottom = null;
    target.ivAiteBottom = null;
    target.btFabu = null;
    target.recycleChoose = null;
    target.flow = null;

    // Detaching the listeners keeps the views from calling into the activity after unbinding.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;

    // Clearing the target marks this binding as spent for the check at the top.
    this.target = null;
  }
}
