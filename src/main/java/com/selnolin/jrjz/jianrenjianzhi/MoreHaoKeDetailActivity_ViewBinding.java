/*
 * Connects MoreHaoKeDetailActivity's view fields to views found by id. It wires four of them (the
 * back arrow, collect checkbox, join button and video player) to the activity's single onClick
 * through debouncing listeners. Those four views are also kept in this binding, so unbind can
 * detach their listeners after nulling the activity's fields. Every lookup is required, so a
 * layout lacking any id makes the constructor throw. unbind can run only once.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.jrjz.R;
import com.selnolin.jrjz.utilsforview.CustomGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MoreHaoKeDetailActivity_ViewBinding<T extends MoreHaoKeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are held here so unbind can still reach them and remove their
   * listeners after the activity's own fields are cleared.
   */
  private View ivNavBackView;
  private View cbCollectView;
  private View btJoinInView;
  private View webVideoView;

  @UiThread
  public MoreHaoKeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are split. findRequiredView returns the plain
    // view, castView checks its type for the field, and that same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_nav_back, "field 'ivNavBack' and method 'onClick'");
    target.ivNavBack = Utils.castView(view, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
    ivNavBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the four sources calls the same onClick with the clicked view, so the activity
        // has to tell them apart by id.
        target.onClick(p0);
      }
    });
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_collect, "field 'cbCollect' and method 'onClick'");
    target.cbCollect = Utils.castView(view, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    cbCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoreHaokeTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_haoke_title, "field 'tvMoreHaokeTitle'", TextView.class);
    target.tvStudyCount = Utils.findRequiredViewAsType(source, R.id.tv_study_count, "field 'tvStudyCount'", TextView.class);
    target.gvXiangguanTuijian = Utils.findRequiredViewAsType(source, R.id.gv_xiangguan_tuijian, "field 'gvXiangguanTuijian'", CustomGridView.class);
    view = Utils.findRequiredView(source, R.id.bt_join_in, "field 'btJoinIn' and method 'onClick'");
    target.btJoinIn = Utils.castView(view, R.id.bt_join_in, "field 'btJoinIn'", Button.class);
    btJoinInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.llJoinIn = Utils.findRequiredViewAsType(source, R.id.ll_join_in, "field 'llJoinIn'", LinearLayout.class);
    // The video player is wired the same way, so a tap on the player view itself also reaches the
    // activity's onClick.
    view = Utils.findRequiredView(source, R.id.web_video, "field 'webVideo' and method 'onClick'");
    target.webVideo = Utils.castView(view, R.id.web_video, "field 'webVideo'", JCVideoPlayerStandard.class);
    webVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebview'", LinearLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.gvXiangguanTuijianTop = Utils.findRequiredViewAsType(source, R.id.gv_xiangguan_tuijian_top, "field 'gvXiangguanTuijianTop'", CustomGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNavBack = null;
    target.tvNavTitle = null;
    target.ivNavRight = null;
    target.cbCollect = null;
    target.tvMoreHaokeTitle = null;
    target.tvStudyCount = null;
    target.gvXiangguanTuijian = null;
    target.btJoinIn = null;
    target.imageView = null;
    target.llJoinIn = null;
    target.webVideo = null;
    target.llWebview = null;
    target.ivPlay = null;
    target.gvXiangguanTuijianTop = null;

    // Listeners are removed through the views held here, because the activity's fields were nulled
    // just above. Nulling these fields too leaves the binding holding no views.
    ivNavBackView.setOnClickListener(null);
    ivNavBackView = null;
    cbCollectView.setOnClickListener(null);
    cbCollectView = null;
    btJoinInView.setOnClickListener(null);
    btJoinInView = null;
    webVideoView.setOnClickListener(null);
    webVideoView = null;

    this.target = null;
  }
}
