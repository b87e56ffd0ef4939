/*
 * ButterKnife binder for MainActivity. The constructor looks up each bound view in source, casts
 * it to its field type and fails on a missing id. It also connects iv_home_xx and et_sousuo to
 * target.onClick through debouncing listeners. unbind undoes this by nulling every field,
 * detaching both listeners and dropping the target, so it can run only once.
 */
package com.selnolin.jrjz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.utilsforview.NestRadioGroup;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_home_xx view so that unbind can remove its click listener.
   */
  private View view2131624209;

  /**
   * Holds the et_sousuo view for the same reason.
   */
  private View view2131624207;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both click-bound views, which are first fetched untyped so that one lookup serves
    // both the field cast and the listener.
    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.flMainFragment = Utils.findRequiredViewAsType(source, R.id.fl_main_fragment, "field 'flMainFragment'", FrameLayout.class);
    target.rbHome1 = Utils.findRequiredViewAsType(source, R.id.rb_home1, "field 'rbHome1'", RadioButton.class);
    target.rbHome2 = Utils.findRequiredViewAsType(source, R.id.rb_home2, "field 'rbHome2'", RadioButton.class);
    target.rbHome3 = Utils.findRequiredViewAsType(source, R.id.rb_home3, "field 'rbHome3'", RadioButton.class);
    target.rbHome4 = Utils.findRequiredViewAsType(source, R.id.rb_home4, "field 'rbHome4'", RadioButton.class);
    target.rbHome5 = Utils.findRequiredViewAsType(source, R.id.rb_home5, "field 'rbHome5'", RadioButton.class);
    target.rgMainCheck = Utils.findRequiredViewAsType(source, R.id.rg_main_check, "field 'rgMainCheck'", NestRadioGroup.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_xx, "field 'ivHomeXx' and method 'onClick'");
    target.ivHomeXx = Utils.castView(view, R.id.iv_home_xx, "field 'ivHomeXx'", ImageView.class);
    view2131624209 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous one is still
    // being handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivYuanRed = Utils.findRequiredViewAsType(source, R.id.iv_yuan_red, "field 'ivYuanRed'", ImageView.class);
    target.tvSousuo = Utils.findRequiredViewAsType(source, R.id.tv_sousuo, "field 'tvSousuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_sousuo, "field 'etSousuo' and method 'onClick'");
    target.etSousuo = Utils.castView(view, R.id.et_sousuo, "field 'etSousuo'", EditText.class);
    view2131624207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivInteractionRanking = Utils.findRequiredViewAsType(source, R.id.iv_interaction_ranking, "field 'ivInteractionRanking'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view = null;
    target.flMainFragment = null;
    target.rbHome1 = null;
    target.rbHome2 = null;
    target.rbHome3 = null;
    target.rbHome4 = null;
    target.rbHome5 = null;
    target.rgMainCheck = null;
    target.ivBack = null;
    target.ivHomeXx = null;
    target.ivYuanRed = null;
    target.tvSousuo = null;
    target.etSousuo = null;
    target.tvTitle = null;
    target.ivInteractionRanking = null;
    target.rlTitle = null;

    // Removing the listeners drops the references to target held by the anonymous classes above.
    view2131624209.setOnClickListener(null);
    view2131624209 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;

    this.target = null;
  }
}
