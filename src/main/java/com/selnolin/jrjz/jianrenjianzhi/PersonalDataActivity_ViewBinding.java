/*
 * Wires PersonalDataActivity's layout to its fields and click handler, in the form ButterKnife
 * generates for @BindView and @OnClick. The constructor looks up each required view in source and
 * casts it into the matching field. For the six clickable views it installs a
 * DebouncingOnClickListener that forwards to target.onClick, and it keeps those views so unbind
 * can detach them. unbind nulls every field and listener and may be called only once.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.R;
import com.selnolin.jrjz.utilsforview.CircleImageView;

/**
 * The type parameter lets a subclass of the activity reuse this binding; target becomes null after
 * unbind.
 */
public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
  protected T target;

  /**
   * These six views are kept only so unbind can clear their listeners after the matching activity
   * fields have been nulled.
   */
  private View touxiangView;

  private View nichengView;

  private View qianmingView;

  private View shanchangView;

  private View gongkaiCheckView;

  private View gongkaiPhoneView;

  @UiThread
  public PersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.imgGerenPhoto = Utils.findRequiredViewAsType(source, R.id.img_geren_photo, "field 'imgGerenPhoto'", CircleImageView.class);
    // The lookup is split into findRequiredView and castView so the raw View can be kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_touxiang, "field 'llTouxiang' and method 'onClick'");
    target.llTouxiang = Utils.castView(view, R.id.ll_touxiang, "field 'llTouxiang'", LinearLayout.class);
    touxiangView = view;
    // ButterKnife's debouncing drops a second click that arrives before the first has been
    // handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNicheng = Utils.findRequiredViewAsType(source, R.id.tv_nicheng, "field 'tvNicheng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nicheng, "field 'llNicheng' and method 'onClick'");
    target.llNicheng = Utils.castView(view, R.id.ll_nicheng, "field 'llNicheng'", LinearLayout.class);
    nichengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGerenQianming = Utils.findRequiredViewAsType(source, R.id.tv_geren_qianming, "field 'tvGerenQianming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_geren_qianming, "field 'llGerenQianming' and method 'onClick'");
    target.llGerenQianming = Utils.castView(view, R.id.ll_geren_qianming, "field 'llGerenQianming'", LinearLayout.class);
    qianmingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGerenShancahng = Utils.findRequiredViewAsType(source, R.id.tv_geren_shancahng, "field 'tvGerenShancahng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_geren_shanchang, "field 'llGerenShanchang' and method 'onClick'");
    target.llGerenShanchang = Utils.castView(view, R.id.ll_geren_shanchang, "field 'llGerenShanchang'", LinearLayout.class);
    shanchangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSuozaiDanwei = Utils.findRequiredViewAsType(source, R.id.tv_suozai_danwei, "field 'tvSuozaiDanwei'", TextView.class);
    target.llSuozaiDanwei = Utils.findRequiredViewAsType(source, R.id.ll_suozai_danwei, "field 'llSuozaiDanwei'", LinearLayout.class);
    target.tvSuozaiBumen = Utils.findRequiredViewAsType(source, R.id.tv_suozai_bumen, "field 'tvSuozaiBumen'", TextView.class);
    target.llSuozaiBumen = Utils.findRequiredViewAsType(source, R.id.ll_suozai_bumen, "field 'llSuozaiBumen'", LinearLayout.class);
    target.tvSuoshuZhiwei = Utils.findRequiredViewAsType(source, R.id.tv_suoshu_zhiwei, "field 'tvSuoshuZhiwei'", TextView.class);
    target.llSuoshuZhiwei = Utils.findRequiredViewAsType(source, R.id.ll_suoshu_zhiwei, "field 'llSuoshuZhiwei'", LinearLayout.class);
    target.tvSirenPhone = Utils.findRequiredViewAsType(source, R.id.tv_siren_phone, "field 'tvSirenPhone'", TextView.class);
    target.llSirenPhone = Utils.findRequiredViewAsType(source, R.id.ll_siren_phone, "field 'llSirenPhone'", LinearLayout.class);
    target.tvIsGongkai = Utils.findRequiredViewAsType(source, R.id.tv_is_gongkai, "field 'tvIsGongkai'", TextView.class);
    // The CheckBox gets a click listener, not a checked-change listener, so setChecked calls in
    // the activity do not re-enter onClick.
    view = Utils.findRequiredView(source, R.id.cb_is_gongkai, "field 'cbIsGongkai' and method 'onClick'");
    target.cbIsGongkai = Utils.castView(view, R.id.cb_is_gongkai, "field 'cbIsGongkai'", CheckBox.class);
    gongkaiCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact-phone row is bound without a listener; the clickable row for the phone screen is
    // llGongkaiPhone.
    target.llConnectionPhone = Utils.findRequiredViewAsType(source, R.id.ll_connection_phone, "field 'llConnectionPhone'", LinearLayout.class);
    target.tvConnectionPhone = Utils.findRequiredViewAsType(source, R.id.tv_connection_phone, "field 'tvConnectionPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gongkai_phone, "field 'llGongkaiPhone' and method 'onClick'");
    target.llGongkaiPhone = Utils.castView(view, R.id.ll_gongkai_phone, "field 'llGongkaiPhone'", LinearLayout.class);
    gongkaiPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared at the end. Afterwards every bound field in
   * the activity reads null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.imgGerenPhoto = null;
    target.llTouxiang = null;
    target.tvNicheng = null;
    target.llNicheng = null;
    target.tvGerenQianming = null;
    target.llGerenQianming = null;
    target.tvGerenShancahng = null;
    target.llGerenShanchang = null;
    target.tvSuozaiDanwei = null;
    target.llSuozaiDanwei = null;
    target.tvSuozaiBumen = null;
    target.llSuozaiBumen = null;
    target.tvSuoshuZhiwei = null;
    target.llSuoshuZhiwei = null;
    target.tvSirenPhone = null;
    target.llSirenPhone = null;
    target.tvIsGongkai = null;
    target.cbIsGongkai = null;
    target.llConnectionPhone = null;
    target.tvConnectionPhone = null;
    target.llGongkaiPhone = null;

    // Removing the listeners drops the hold each forwarding listener has on target, which the
    // listener captured when the binding was built.
    touxiangView.setOnClickListener(null);
    touxiangView = null;
    nichengView.setOnClickListener(null);
    nichengView = null;
    qianmingView.setOnClickListener(null);
    qianmingView = null;
    shanchangView.setOnClickListener(null);
    shanchangView = null;
    gongkaiCheckView.setOnClickListener(null);
    gongkaiCheckView = null;
    gongkaiPhoneView.setOnClickListener(null);
    gongkaiPhoneView = null;

    this.target = null;
  }
}
