package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.R;

/**
 * Binds ChangeQianming's motto field and button, and wires btn_ok to onClick().
 */
public class ChangeQianming_ViewBinding<T extends ChangeQianming> implements Unbinder {
  protected T target;

  private View viewBtnOk;

  @UiThread
  public ChangeQianming_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etQianming = Utils.findRequiredViewAsType(source, R.id.et_qianming, "field 'etQianming'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // posted, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the first call clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etQianming = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
