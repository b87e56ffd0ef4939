/*
 * Connects MineFragment's annotated fields to the views of an inflated layout and routes clicks
 * back to it. The constructor looks up each view by id, checks its class and stores it in the
 * fragment's field. Eight clickable views also get a debouncing listener that calls the fragment's
 * onClick, and are kept here so those listeners can be removed later. unbind reverses this: it
 * clears every field, then every listener, then the target, so it must follow the constructor and
 * can succeed only once.
 */
package com.selnolin.jrjz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.R;
import com.selnolin.jrjz.utilsforview.CircleImageView;

/**
 * The type parameter lets a binding for a subclass of MineFragment reuse these bindings unchanged.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  protected T target;

  /**
   * Clickable views are also kept here, apart from the fragment's fields, because unbind nulls
   * those fields first and still needs these references to detach the listeners afterwards.
   */
  private View personalSetView;

  private View ivMyPhotoView;

  private View llMyQuestionView;

  private View llMyAnswerView;

  private View llGetZanView;

  private View llMyCollectView;

  private View llAiteMeView;

  private View llStudyRemindView;

  /**
   * Must run on the UI thread after the layout is inflated. A view missing from source makes the
   * required lookup throw an IllegalStateException naming the field from the description string,
   * and a view of the wrong class makes the cast check throw too. So layout ids and field types
   * must stay in step.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and cast in one step; clickable ones take two steps below because the
    // untyped View is also kept for its listener.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_set, "field 'personalSet' and method 'onClick'");
    target.personalSet = Utils.castView(view, R.id.personal_set, "field 'personalSet'", ImageView.class);
    personalSetView = view;
    // The debouncing listener drops a click that arrives before the main thread has run again
    // after the previous one, so a quick double tap starts a screen once. Every listener passes
    // the tapped view to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_photo, "field 'ivMyPhoto' and method 'onClick'");
    target.ivMyPhoto = Utils.castView(view, R.id.iv_my_photo, "field 'ivMyPhoto'", CircleImageView.class);
    ivMyPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMyquestionTotal = Utils.findRequiredViewAsType(source, R.id.tv_myquestion_total, "field 'tvMyquestionTotal'", TextView.class);
    target.tvMyquestion = Utils.findRequiredViewAsType(source, R.id.tv_myquestion, "field 'tvMyquestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_question, "field 'llMyQuestion' and method 'onClick'");
    target.llMyQuestion = Utils.castView(view, R.id.ll_my_question, "field 'llMyQuestion'", LinearLayout.class);
    llMyQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyanswerTotal = Utils.findRequiredViewAsType(source, R.id.tv_myanswer_total, "field 'tvMyanswerTotal'", TextView.class);
    target.tvMyanswer = Utils.findRequiredViewAsType(source, R.id.tv_myanswer, "field 'tvMyanswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_answer, "field 'llMyAnswer' and method 'onClick'");
    target.llMyAnswer = Utils.castView(view, R.id.ll_my_answer, "field 'llMyAnswer'", LinearLayout.class);
    llMyAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGetzanTotal = Utils.findRequiredViewAsType(source, R.id.tv_getzan_total, "field 'tvGetzanTotal'", TextView.class);
    target.tvGetzan = Utils.findRequiredViewAsType(source, R.id.tv_getzan, "field 'tvGetzan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_get_zan, "field 'llGetZan' and method 'onClick'");
    target.llGetZan = Utils.castView(view, R.id.ll_get_zan, "field 'llGetZan'", LinearLayout.class);
    llGetZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMycollect = Utils.findRequiredViewAsType(source, R.id.tv_mycollect, "field 'tvMycollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "field 'llMyCollect' and method 'onClick'");
    target.llMyCollect = Utils.castView(view, R.id.ll_my_collect, "field 'llMyCollect'", LinearLayout.class);
    llMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAiteMe = Utils.findRequiredViewAsType(source, R.id.tv_aite_me, "field 'tvAiteMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_aite_me, "field 'llAiteMe' and method 'onClick'");
    target.llAiteMe = Utils.castView(view, R.id.ll_aite_me, "field 'llAiteMe'", LinearLayout.class);
    llAiteMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStudyRemind = Utils.findRequiredViewAsType(source, R.id.tv_study_remind, "field 'tvStudyRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_study_remind, "field 'llStudyRemind' and method 'onClick'");
    target.llStudyRemind = Utils.castView(view, R.id.ll_study_remind, "field 'llStudyRemind'", LinearLayout.class);
    llStudyRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound only so the fragment can fill or hide them; none gets a listener here,
    // so tapping them triggers nothing from this binding.
    target.tvSuozaiDanwei = Utils.findRequiredViewAsType(source, R.id.tv_suozai_danwei, "field 'tvSuozaiDanwei'", TextView.class);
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
    target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
    target.tvTelphone = Utils.findRequiredViewAsType(source, R.id.tv_telphone, "field 'tvTelphone'", TextView.class);
    target.llTelephone = Utils.findRequiredViewAsType(source, R.id.ll_telephone, "field 'llTelephone'", LinearLayout.class);
    target.llMineFragment = Utils.findRequiredViewAsType(source, R.id.ll_mine_fragment, "field 'llMineFragment'", LinearLayout.class);
    target.tvYijianBoda = Utils.findRequiredViewAsType(source, R.id.tv_yijian_boda, "field 'tvYijianBoda'", TextView.class);
  }

  /**
   * CallSuper makes any subclass that overrides unbind call this one, so the fields bound here are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so the owner may call unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the view tree be collected after the fragment's view is
    // destroyed, even while the fragment object itself lives on.
    target.textView = null;
    target.personalSet = null;
    target.ivMyPhoto = null;
    target.tvUserName = null;
    target.tvMyquestionTotal = null;
    target.tvMyquestion = null;
    target.llMyQuestion = null;
    target.tvMyanswerTotal = null;
    target.tvMyanswer = null;
    target.llMyAnswer = null;
    target.tvGetzanTotal = null;
    target.tvGetzan = null;
    target.llGetZan = null;
    target.tvMycollect = null;
    target.llMyCollect = null;
    target.tvAiteMe = null;
    target.llAiteMe = null;
    target.tvStudyRemind = null;
    target.llStudyRemind = null;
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
    target.tvBiaoqian = null;
    target.tvTelphone = null;
    target.llTelephone = null;
    target.llMineFragment = null;
    target.tvYijianBoda = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // listener's captured target, and nulling the kept view drops this binding's own reference.
    personalSetView.setOnClickListener(null);
    personalSetView = null;
    ivMyPhotoView.setOnClickListener(null);
    ivMyPhotoView = null;
    llMyQuestionView.setOnClickListener(null);
    llMyQuestionView = null;
    llMyAnswerView.setOnClickListener(null);
    llMyAnswerView = null;
    llGetZanView.setOnClickListener(null);
    llGetZanView = null;
    llMyCollectView.setOnClickListener(null);
    llMyCollectView = null;
    llAiteMeView.setOnClickListener(null);
    llAiteMeView = null;
    llStudyRemindView.setOnClickListener(null);
    llStudyRemindView = null;

    // Cleared last so the check at the top rejects any later call.
    this.target = null;
  }
}
