/*
 * Connects a LoginActivity to its layout. The nav back icon and the avatar are only stored. The
 * two text fields, their two clear icons, the login button and the two text links are stored and
 * also given a listener that calls onClick(View) with the tapped view, so one method handles all
 * seven. The constructor runs once after the layout is set; unbind undoes the binding in three
 * stages and may run only once.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.R;
import com.selnolin.jrjz.utilsforview.CircleImageView;

/**
 * Binds LoginActivity's views. The seven ids of its @OnClick list, et_user_name, iv_closed_user_name,
 * et_user_psw, iv_closed_user_psw, bt_login, tv_forget_psw and tv_fast_register, are each wired to
 * onClick(View).
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have been cleared.
   */
  protected T target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener, even though the
   * activity's own fields were set to null a step earlier.
   */
  private View viewEtUserName;

  private View viewIvClosedUserName;

  private View viewEtUserPsw;

  private View viewIvClosedUserPsw;

  private View viewBtLogin;

  private View viewTvForgetPsw;

  private View viewTvFastRegister;

  /**
   * A missing id, or a view of the wrong class, throws with the quoted text, so a layout change
   * shows up at binding time rather than as a null field later.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_nav_back gets no listener here; if the screen calls changeTitle, that method attaches a
    // finish-on-tap listener because the view has none.
    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.ivTouxaing = Utils.findRequiredViewAsType(source, R.id.iv_touxaing, "field 'ivTouxaing'", CircleImageView.class);
    // The name field is both a text input and a click source, and its tap is forwarded like a
    // button's.
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onClick'");
    target.etUserName = Utils.castView(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
    viewEtUserName = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // posted, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_closed_user_name, "field 'ivClosedUserName' and method 'onClick'");
    target.ivClosedUserName = Utils.castView(view, R.id.iv_closed_user_name, "field 'ivClosedUserName'", ImageView.class);
    viewIvClosedUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_psw, "field 'etUserPsw' and method 'onClick'");
    target.etUserPsw = Utils.castView(view, R.id.et_user_psw, "field 'etUserPsw'", EditText.class);
    viewEtUserPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_closed_user_psw, "field 'ivClosedUserPsw' and method 'onClick'");
    target.ivClosedUserPsw = Utils.castView(view, R.id.iv_closed_user_psw, "field 'ivClosedUserPsw'", ImageView.class);
    viewIvClosedUserPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'tvForgetPsw' and method 'onClick'");
    target.tvForgetPsw = Utils.castView(view, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
    viewTvForgetPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fast_register, "field 'tvFastRegister' and method 'onClick'");
    target.tvFastRegister = Utils.castView(view, R.id.tv_fast_register, "field 'tvFastRegister'", TextView.class);
    viewTvFastRegister = view;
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

    // Fields are cleared first, so code that touches ivNavBack or the other fields after unbind
    // gets null rather than a view of a finished layout.
    target.ivNavBack = null;
    target.ivTouxaing = null;
    target.etUserName = null;
    target.ivClosedUserName = null;
    target.etUserPsw = null;
    target.ivClosedUserPsw = null;
    target.btLogin = null;
    target.tvForgetPsw = null;
    target.tvFastRegister = null;

    // Only the seven clickable views had listeners, so only they are detached; this drops the
    // views' hold on the activity captured as target.
    viewEtUserName.setOnClickListener(null);
    viewEtUserName = null;
    viewIvClosedUserName.setOnClickListener(null);
    viewIvClosedUserName = null;
    viewEtUserPsw.setOnClickListener(null);
    viewEtUserPsw = null;
    viewIvClosedUserPsw.setOnClickListener(null);
    viewIvClosedUserPsw = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvForgetPsw.setOnClickListener(null);
    viewTvForgetPsw = null;
    viewTvFastRegister.setOnClickListener(null);
    viewTvFastRegister = null;

    // Set last, so a repeated unbind hits the null check rather than a NullPointerException on the
    // view fields cleared above.
    this.target = null;
  }
}
