/*
 * Wires an ExpertStaffDetailActivity's view fields to views found under a source view, using
 * ButterKnife, and sends taps on five of those views to the activity's onClick. The constructor
 * finds each view by resource id, casts it to the field's type and stores it on the target. For
 * each clickable view it also keeps the view in a private field so that its listener can be
 * removed later. unbind undoes all of this by clearing the target's fields, detaching the
 * listeners and dropping the target, so it can succeed only once per binding.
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
 * The type parameter lets this binding accept ExpertStaffDetailActivity or any subclass while
 * still writing the view fields declared on that activity.
 */
public class ExpertStaffDetailActivity_ViewBinding<T extends ExpertStaffDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * This field and the four below each hold one view that was given a click listener, set once in
   * the constructor, so unbind can detach that listener.
   */
  private View view2131624316;

  private View view2131624244;

  private View view2131624248;

  private View view2131624315;

  private View view2131624403;

  @UiThread
  public ExpertStaffDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    // Lookup and cast are done as separate steps so the same View reference can be stored on the
    // target, kept in view2131624316 and given a listener.
    view = Utils.findRequiredView(source, R.id.cb_collect, "field 'cbCollect' and method 'onClick'");
    target.cbCollect = Utils.castView(view, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    view2131624316 = view;
    // The debouncing listener drops a click that arrives before the reset posted by the previous
    // click has run, and this applies across all such listeners, so a fast double tap on two of
    // these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onClick, so the activity must tell them apart by
        // the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.ivMyPhoto = Utils.findRequiredViewAsType(source, R.id.iv_my_photo, "field 'ivMyPhoto'", CircleImageView.class);
    target.tvZhuanyuanName = Utils.findRequiredViewAsType(source, R.id.tv_zhuanyuan_name, "field 'tvZhuanyuanName'", TextView.class);
    target.tvBiaoQian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoQian'", TextView.class);
    target.tvZhuanyuanAddress = Utils.findRequiredViewAsType(source, R.id.tv_zhuanyuan_address, "field 'tvZhuanyuanAddress'", TextView.class);
    target.ivHisAnswer = Utils.findRequiredViewAsType(source, R.id.iv_his_answer, "field 'ivHisAnswer'", ImageView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tv_answer_num, "field 'tvAnswerNum'", TextView.class);
    target.tvHisAnswer = Utils.findRequiredViewAsType(source, R.id.tv_his_answer, "field 'tvHisAnswer'", TextView.class);
    // The answers row is bound like cbCollect: it is stored on the target, kept for unbind and
    // given a listener that calls onClick.
    view = Utils.findRequiredView(source, R.id.ll_his_answer, "field 'llHisAnswer' and method 'onClick'");
    target.llHisAnswer = Utils.castView(view, R.id.ll_his_answer, "field 'llHisAnswer'", LinearLayout.class);
    view2131624244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHisProblem = Utils.findRequiredViewAsType(source, R.id.iv_his_problem, "field 'ivHisProblem'", ImageView.class);
    target.tvProblemNum = Utils.findRequiredViewAsType(source, R.id.tv_problem_num, "field 'tvProblemNum'", TextView.class);
    target.tvHisProblem = Utils.findRequiredViewAsType(source, R.id.tv_his_problem, "field 'tvHisProblem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_his_problem, "field 'llHisProblem' and method 'onClick'");
    target.llHisProblem = Utils.castView(view, R.id.ll_his_problem, "field 'llHisProblem'", LinearLayout.class);
    view2131624248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvZanDetail = Utils.findRequiredViewAsType(source, R.id.tv_zan_detail, "field 'tvZanDetail'", TextView.class);
    target.tvSuozaiDanwei = Utils.findRequiredViewAsType(source, R.id.tv_suozai_danwei, "field 'tvSuozaiDanwei'", TextView.class);
    // The ll_ rows from here to llGerenQianming are bound only as fields, with no listener, so
    // taps on them never reach onClick.
    target.llSuozaiDanwei = Utils.findRequiredViewAsType(source, R.id.ll_suozai_danwei, "field 'llSuozaiDanwei'", LinearLayout.class);
    target.tvSuozaiBumen = Utils.findRequiredViewAsType(source, R.id.tv_suozai_bumen, "field 'tvSuozaiBumen'", TextView.class);
    target.llSuozaiBumen = Utils.findRequiredViewAsType(source, R.id.ll_suozai_bumen, "field 'llSuozaiBumen'", LinearLayout.class);
    target.tvSuoshuZhiwei = Utils.findRequiredViewAsType(source, R.id.tv_suoshu_zhiwei, "field 'tvSuoshuZhiwei'", TextView.class);
    target.llSuoshuZhiwei = Utils.findRequiredViewAsType(source, R.id.ll_suoshu_zhiwei, "field 'llSuoshuZhiwei'", LinearLayout.class);
    target.tvConnectionPhone = Utils.findRequiredViewAsType(source, R.id.tv_connection_phone, "field 'tvConnectionPhone'", TextView.class);
    target.llConnectionPhone = Utils.findRequiredViewAsType(source, R.id.ll_connection_phone, "field 'llConnectionPhone'", LinearLayout.class);
    target.tvShanchangLingyu = Utils.findRequiredViewAsType(source, R.id.tv_shanchang_lingyu, "field 'tvShanchangLingyu'", TextView.class);
    target.llShanchangLingyu = Utils.findRequiredViewAsType(source, R.id.ll_shanchang_lingyu, "field 'llShanchangLingyu'", LinearLayout.class);
    target.tvGerenQianming = Utils.findRequiredViewAsType(source, R.id.tv_geren_qianming, "field 'tvGerenQianming'", TextView.class);
    target.llGerenQianming = Utils.findRequiredViewAsType(source, R.id.ll_geren_qianming, "field 'llGerenQianming'", LinearLayout.class);
    // Both cbCollect and llCollect send taps to onClick, so the handler can receive either of
    // these two views for the collect action.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    view2131624315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTelphone = Utils.findRequiredViewAsType(source, R.id.tv_telphone, "field 'tvTelphone'", TextView.class);
    target.llTelephone = Utils.findRequiredViewAsType(source, R.id.ll_telephone, "field 'llTelephone'", LinearLayout.class);
    // tvYijianBoda is the only TextView given a listener; the llYijianBoda container bound below
    // is not.
    view = Utils.findRequiredView(source, R.id.tv_yijian_boda, "field 'tvYijianBoda' and method 'onClick'");
    target.tvYijianBoda = Utils.castView(view, R.id.tv_yijian_boda, "field 'tvYijianBoda'", TextView.class);
    view2131624403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llYijianBoda = Utils.findRequiredViewAsType(source, R.id.ll_yijian_boda, "field 'llYijianBoda'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the check so that every later step uses the same
    // reference.
    T target = this.target;
    // A second call to unbind finds target null and throws, instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is cleared so the activity holds no view references after unbinding, and
    // any use of a field after this point sees null.
    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.cbCollect = null;
    target.ivMyPhoto = null;
    target.tvZhuanyuanName = null;
    target.tvBiaoQian = null;
    target.tvZhuanyuanAddress = null;
    target.ivHisAnswer = null;
    target.tvAnswerNum = null;
    target.tvHisAnswer = null;
    target.llHisAnswer = null;
    target.ivHisProblem = null;
    target.tvProblemNum = null;
    target.tvHisProblem = null;
    target.llHisProblem = null;
    target.tvZanDetail = null;
    target.tvSuozaiDanwei = null;
    target.llSuozaiDanwei = null;
    target.tvSuozaiBumen = null;
    target.llSuozaiBumen = null;
    target.tvSuoshuZhiwei = null;
    target.llSuoshuZhiwei = null;
    target.tvConnectionPhone = null;
    target.llConnectionPhone = null;
    target.tvShanchangLingyu = null;
    target.llShanchangLingyu = null;
    target.tvGerenQianming = null;
    target.llGerenQianming = null;
    target.llCollect = null;
    target.tvTelphone = null;
    target.llTelephone = null;
    target.tvYijianBoda = null;
    target.llYijianBoda = null;

    // Removing the listener also drops the anonymous listener, which holds a reference to target,
    // and the field is then set to null to release the view.
    view2131624316.setOnClickListener(null);
    view2131624316 = null;
    view2131624244.setOnClickListener(null);
    view2131624244 = null;
    view2131624248.setOnClickListener(null);
    view2131624248 = null;
    view2131624315.setOnClickListener(null);
    view2131624315 = null;
    view2131624403.setOnClickListener(null);
    view2131624403 = null;

    // Cleared only after all other steps, so that any later call to unbind fails the null check.
    this.target = null;
  }
}
