/*
 * Connects the answer-detail screen's fields to the views in an inflated layout, and wires two
 * clickable rows to the screen's onClick handler. The constructor looks up each view by resource
 * id, casts it to the field's type and stores it on the target, so the target's fields are usable
 * only after construction. unbind later nulls the same fields, detaches the two listeners and
 * drops the target. The two View fields keep the clicked rows so their listeners can be removed on
 * unbind. The target field also acts as the flag that the binding is still live.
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
import com.selnolin.jrjz.utilsforview.CustomGridView;

public class HisAnswerDetailActivity_ViewBinding<T extends HisAnswerDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  protected T target;

  /**
   * Holds the like row so unbind can clear its listener; it is set together with llDianzan.
   */
  private View view2131624143;

  private View view2131624144;

  @UiThread
  public HisAnswerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable rows: the raw view is kept for its listener and then cast into the
    // field.
    View view;
    // Each lookup throws if the id is absent from source or the view has a different type; the
    // quoted text names the field in that error.
    target.ivNavBack = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.ivMyPhoto = Utils.findRequiredViewAsType(source, R.id.iv_my_photo, "field 'ivMyPhoto'", CircleImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvBiaozhi = Utils.findRequiredViewAsType(source, R.id.tv_biaozhi, "field 'tvBiaozhi'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tvQuestionContent'", TextView.class);
    target.grPic1 = Utils.findRequiredViewAsType(source, R.id.gr_pic1, "field 'grPic1'", CustomGridView.class);
    target.ivDa = Utils.findRequiredViewAsType(source, R.id.iv_da, "field 'ivDa'", ImageView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.grPic2 = Utils.findRequiredViewAsType(source, R.id.gr_pic2, "field 'grPic2'", CustomGridView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
    target.cbZan = Utils.findRequiredViewAsType(source, R.id.cb_zan, "field 'cbZan'", CheckBox.class);
    target.tvZanwo = Utils.findRequiredViewAsType(source, R.id.tv_zanwo, "field 'tvZanwo'", TextView.class);
    // Looked up without a type first, so the same View can be cast into llDianzan, remembered for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_dianzan, "field 'llDianzan' and method 'onClick'");
    target.llDianzan = Utils.castView(view, R.id.ll_dianzan, "field 'llDianzan'", LinearLayout.class);
    view2131624143 = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has
    // finished dispatching, so a rapid double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbSahua = Utils.findRequiredViewAsType(source, R.id.cb_sahua, "field 'cbSahua'", CheckBox.class);
    target.tvSahua = Utils.findRequiredViewAsType(source, R.id.tv_sahua, "field 'tvSahua'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sahua, "field 'llSahua' and method 'onClick'");
    target.llSahua = Utils.castView(view, R.id.ll_sahua, "field 'llSahua'", LinearLayout.class);
    view2131624144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emiterTop = Utils.findRequiredView(source, R.id.emiter_top, "field 'emiterTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.cbCollect = null;
    target.ivMyPhoto = null;
    target.tvMyName = null;
    target.tvBiaozhi = null;
    target.tvAddress = null;
    target.tvQuestion = null;
    target.tvQuestionContent = null;
    target.grPic1 = null;
    target.ivDa = null;
    target.tvMyAnswer = null;
    target.grPic2 = null;
    target.tvAnswerTime = null;
    target.cbZan = null;
    target.tvZanwo = null;
    target.llDianzan = null;
    target.cbSahua = null;
    target.tvSahua = null;
    target.llSahua = null;
    target.emiterTop = null;

    // The rows' anonymous listeners capture target, so they are detached here; otherwise the
    // screen would stay reachable from its views.
    view2131624143.setOnClickListener(null);
    view2131624143 = null;
    view2131624144.setOnClickListener(null);
    view2131624144 = null;

    // Clearing target last marks the binding as finished for the null check above.
    this.target = null;
  }
}
