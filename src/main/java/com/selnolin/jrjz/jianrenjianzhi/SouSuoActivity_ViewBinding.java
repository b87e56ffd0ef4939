/*
 * Connects SouSuoActivity's layout to its fields and click handlers. The constructor finds each
 * view by id and stores it in the activity. For the seven clickable views it also keeps its own
 * reference and attaches a debouncing listener that forwards the tapped view to onClick(View).
 * unbind nulls the activity's sixteen fields, then detaches and drops those seven listeners. It
 * may run once, after construction.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

/**
 * Binds SouSuoActivity's search bar, category tabs and three result lists, and wires the back and
 * delete icons, the tabs, tv_sousuo and tv_cancel to onClick(View).
 */
public class SouSuoActivity_ViewBinding<T extends SouSuoActivity> implements Unbinder {
  /**
   * The bound activity; it stays set from the constructor until unbind, whose guard relies on it
   * being null afterwards.
   */
  protected T target;

  /**
   * Second references to the seven clickable views, kept so unbind can still remove their
   * listeners after the activity's own fields are nulled.
   */
  private View viewTvCancel;

  private View viewTvSousuo;

  private View viewRbKecheng;

  private View viewRbWenti;

  private View viewRbZhuanjia;

  private View viewIvBack;

  private View viewIvDelete;

  @UiThread
  public SouSuoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // et_sousuo, and every other view bound with findRequiredViewAsType, gets no click listener.
    target.etSousuo = Utils.findRequiredViewAsType(source, R.id.et_sousuo, "field 'etSousuo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // posted, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler here passes the tapped view, so SouSuoActivity's single onClick(View) must
        // tell the seven views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sousuo, "field 'tvSousuo' and method 'onClick'");
    target.tvSousuo = Utils.castView(view, R.id.tv_sousuo, "field 'tvSousuo'", TextView.class);
    viewTvSousuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_kecheng, "field 'rbKecheng' and method 'onClick'");
    // The three category buttons get click listeners, not checked-change ones: a tap on the button
    // that is already checked still reaches onClick(View), though its checked state does not
    // change.
    target.rbKecheng = Utils.castView(view, R.id.rb_kecheng, "field 'rbKecheng'", RadioButton.class);
    viewRbKecheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wenti, "field 'rbWenti' and method 'onClick'");
    target.rbWenti = Utils.castView(view, R.id.rb_wenti, "field 'rbWenti'", RadioButton.class);
    viewRbWenti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zhuanjia, "field 'rbZhuanjia' and method 'onClick'");
    target.rbZhuanjia = Utils.castView(view, R.id.rb_zhuanjia, "field 'rbZhuanjia'", RadioButton.class);
    viewRbZhuanjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rcv, rcv2 and rcv3 are PullToLoadRecyclerViews bound without listeners; the ll_rcv
    // containers below are bound separately, as LinearLayouts.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.rcv2 = Utils.findRequiredViewAsType(source, R.id.rcv2, "field 'rcv2'", PullToLoadRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcv3 = Utils.findRequiredViewAsType(source, R.id.rcv3, "field 'rcv3'", PullToLoadRecyclerView.class);
    target.llRcv = Utils.findRequiredViewAsType(source, R.id.ll_rcv, "field 'llRcv'", LinearLayout.class);
    target.llRcv2 = Utils.findRequiredViewAsType(source, R.id.ll_rcv2, "field 'llRcv2'", LinearLayout.class);
    target.llRcv3 = Utils.findRequiredViewAsType(source, R.id.ll_rcv3, "field 'llRcv3'", LinearLayout.class);
    target.llSousuoFenlei = Utils.findRequiredViewAsType(source, R.id.ll_sousuo_fenlei, "field 'llSousuoFenlei'", LinearLayout.class);
    target.ivHomeXx = Utils.findRequiredViewAsType(source, R.id.iv_home_xx, "field 'ivHomeXx'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the first call clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set; the order follows the binding order and has no effect
    // of its own.
    target.etSousuo = null;
    target.tvCancel = null;
    target.tvSousuo = null;
    target.rbKecheng = null;
    target.rbWenti = null;
    target.rbZhuanjia = null;
    target.ivBack = null;
    target.rcv = null;
    target.rcv2 = null;
    target.ivDelete = null;
    target.rcv3 = null;
    target.llRcv = null;
    target.llRcv2 = null;
    target.llRcv3 = null;
    target.llSousuoFenlei = null;
    target.ivHomeXx = null;

    // Each listener refers to target, so it is detached before its reference is dropped; otherwise
    // a view that outlives the layout would keep the activity reachable.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSousuo.setOnClickListener(null);
    viewTvSousuo = null;
    viewRbKecheng.setOnClickListener(null);
    viewRbKecheng = null;
    viewRbWenti.setOnClickListener(null);
    viewRbWenti = null;
    viewRbZhuanjia.setOnClickListener(null);
    viewRbZhuanjia = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;

    // Set last, this arms the guard at the top against a second unbind.
    this.target = null;
  }
}
