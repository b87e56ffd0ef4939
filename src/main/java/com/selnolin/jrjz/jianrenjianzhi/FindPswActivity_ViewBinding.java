/*
 * Ties a FindPswActivity to its layout. Three clear icons and two buttons get a click listener
 * that passes the tapped view to the screen's onClick(View). The phone, code and two password
 * fields are only looked up and stored. Each clickable view is also kept here so unbind can remove
 * its listener; unbind clears the screen's fields, then the listeners, then target, and may run
 * only once.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.R;

/**
 * Binds FindPswActivity's phone, code and password fields with their clear icons and buttons, and
 * wires the clear icons, btn_yzm and btn_ok to onClick(View).
 */
public class FindPswActivity_ViewBinding<T extends FindPswActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept for unbind only; the screen holds the same views in ivClosedPhone and the other typed
   * fields, which unbind sets to null before these are used.
   */
  private View viewIvClosedPhone;

  private View viewIvClosedNewPsw1;

  private View viewIvClosedNewPsw2;

  private View viewBtnOk;

  private View viewBtnYzm;

  /**
   * Every id is required: a missing view, or one of another class, throws with the quoted
   * description naming the field or method that needed it.
   */
  @UiThread
  public FindPswActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched first because it is both cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_closed_phone, "field 'ivClosedPhone' and method 'onClick'");
    target.ivClosedPhone = Utils.castView(view, R.id.iv_closed_phone, "field 'ivClosedPhone'", ImageView.class);
    viewIvClosedPhone = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // posted, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text fields have no click binding, so one call both finds and casts them.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etZhuceYzm = Utils.findRequiredViewAsType(source, R.id.et_zhuce_yzm, "field 'etZhuceYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_closed_new_psw1, "field 'ivClosedNewPsw1' and method 'onClick'");
    target.ivClosedNewPsw1 = Utils.castView(view, R.id.iv_closed_new_psw1, "field 'ivClosedNewPsw1'", ImageView.class);
    viewIvClosedNewPsw1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewPsw1 = Utils.findRequiredViewAsType(source, R.id.et_new_psw1, "field 'etNewPsw1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_closed_new_psw2, "field 'ivClosedNewPsw2' and method 'onClick'");
    target.ivClosedNewPsw2 = Utils.castView(view, R.id.iv_closed_new_psw2, "field 'ivClosedNewPsw2'", ImageView.class);
    viewIvClosedNewPsw2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewPsw2 = Utils.findRequiredViewAsType(source, R.id.et_new_psw2, "field 'etNewPsw2'", EditText.class);
    // btn_ok and btn_yzm both forward to the same onClick(View), so the passed view is the only
    // thing that distinguishes them.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yzm, "field 'btnYzm' and method 'onClick'");
    target.btnYzm = Utils.castView(view, R.id.btn_yzm, "field 'btnYzm'", Button.class);
    viewBtnYzm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the first call clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClosedPhone = null;
    target.etPhone = null;
    target.etZhuceYzm = null;
    target.ivClosedNewPsw1 = null;
    target.etNewPsw1 = null;
    target.ivClosedNewPsw2 = null;
    target.etNewPsw2 = null;
    target.btnOk = null;
    target.btnYzm = null;

    // Detaching the listeners lets the views stop referencing the screen that each listener
    // captured as target.
    viewIvClosedPhone.setOnClickListener(null);
    viewIvClosedPhone = null;
    viewIvClosedNewPsw1.setOnClickListener(null);
    viewIvClosedNewPsw1 = null;
    viewIvClosedNewPsw2.setOnClickListener(null);
    viewIvClosedNewPsw2 = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnYzm.setOnClickListener(null);
    viewBtnYzm = null;

    // Cleared last, so a second call stops at the null check rather than failing on the view
    // fields already set to null.
    this.target = null;
  }
}
