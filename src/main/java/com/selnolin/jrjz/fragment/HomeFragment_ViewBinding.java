/*
 * Connects a HomeFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required id under source and stores the cast view in the fragment's
 * field. For ids with a click binding, it also keeps the view in a private field and sets a
 * listener that forwards to the fragment. unbind reverses this over the same set: it nulls the
 * fragment's fields, removes each listener through the kept view, then drops target. The
 * constructor must run once after the layout exists and before the fields are read, and unbind at
 * most once after that.
 */
package com.selnolin.jrjz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.utilsforview.CustomGridView;

/**
 * Binds HomeFragment's banner, type strip, course grid, header views and refresh layout, and wires
 * the @OnClick views: the header, search and "more" views to onClick(View), iv_x to onClick().
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The bound fragment; it is non-null from construction until unbind, which uses null as its
   * already-cleared mark.
   */
  protected T target;

  /**
   * The view* fields hold each clicked view so unbind can remove its listener; tv_more_rank and
   * iv_x have no field on the fragment, so these are their only references.
   */
  private View viewSliderShouyeLunbo;

  private View viewTvMoreHaoke;

  private View viewEtSousuo;

  private View viewTvSousuo;

  private View viewIvBack;

  private View viewIvHomeXx;

  private View viewTvMoreRank;

  private View viewIvX;

  /**
   * target is final because every listener below captures it; a missing id or a view of the wrong
   * class makes the lookup throw with the quoted description, so binding fails at once rather than
   * leaving a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cgv = Utils.findRequiredViewAsType(source, R.id.cgv, "field 'cgv'", CustomGridView.class);
    // findRequiredView and castView run as two steps here, unlike findRequiredViewAsType, because
    // the untyped view is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.slider_shouye_lunbo, "field 'sliderShouyeLunbo' and method 'onClick'");
    target.sliderShouyeLunbo = Utils.castView(view, R.id.slider_shouye_lunbo, "field 'sliderShouyeLunbo'", SliderLayout.class);
    viewSliderShouyeLunbo = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // posted, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customIndicator = Utils.findRequiredViewAsType(source, R.id.custom_indicator, "field 'customIndicator'", PagerIndicator.class);
    target.recyclerviewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerview_horizontal, "field 'recyclerviewHorizontal'", RecyclerView.class);
    target.tuiJianHaoKe = Utils.findRequiredViewAsType(source, R.id.tv_tuijian_haoke, "field 'tuiJianHaoKe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_haoke, "field 'tvMoreHaoke' and method 'onClick'");
    target.tvMoreHaoke = Utils.castView(view, R.id.tv_more_haoke, "field 'tvMoreHaoke'", TextView.class);
    viewTvMoreHaoke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sousuo, "field 'etSousuo' and method 'onClick'");
    target.etSousuo = Utils.castView(view, R.id.et_sousuo, "field 'etSousuo'", EditText.class);
    viewEtSousuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.srShouye = Utils.findRequiredViewAsType(source, R.id.sr_shouye, "field 'srShouye'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivYuanRed = Utils.findRequiredViewAsType(source, R.id.iv_yuan_red, "field 'ivYuanRed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_xx, "field 'ivHomeXx' and method 'onClick'");
    target.ivHomeXx = Utils.castView(view, R.id.iv_home_xx, "field 'ivHomeXx'", ImageView.class);
    viewIvHomeXx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Method-only binding: the fragment has no field for this view, so it is reached through
    // viewTvMoreRank alone.
    view = Utils.findRequiredView(source, R.id.tv_more_rank, "method 'onClick'");
    viewTvMoreRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also method-only, but it forwards to the no-argument onClick(), so that handler receives no
    // view and cannot tell from its arguments which view was tapped.
    view = Utils.findRequiredView(source, R.id.iv_x, "method 'onClick'");
    viewIvX = view;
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

    // Clearing the fragment's fields first means code that reads them after unbind sees null
    // rather than a view of a discarded layout.
    target.cgv = null;
    target.sliderShouyeLunbo = null;
    target.customIndicator = null;
    target.recyclerviewHorizontal = null;
    target.tuiJianHaoKe = null;
    target.tvMoreHaoke = null;
    target.etSousuo = null;
    target.tvSousuo = null;
    target.srShouye = null;
    target.ivBack = null;
    target.ivYuanRed = null;
    target.ivHomeXx = null;

    // Removing each listener breaks the view's link to the fragment that the anonymous listener
    // captured; without this, the views would keep the fragment reachable.
    viewSliderShouyeLunbo.setOnClickListener(null);
    viewSliderShouyeLunbo = null;
    viewTvMoreHaoke.setOnClickListener(null);
    viewTvMoreHaoke = null;
    viewEtSousuo.setOnClickListener(null);
    viewEtSousuo = null;
    viewTvSousuo.setOnClickListener(null);
    viewTvSousuo = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvHomeXx.setOnClickListener(null);
    viewIvHomeXx = null;
    viewTvMoreRank.setOnClickListener(null);
    viewTvMoreRank = null;
    viewIvX.setOnClickListener(null);
    viewIvX = null;

    // Set last, so a second unbind fails at the null check above rather than calling
    // setOnClickListener on the view fields already set to null.
    this.target = null;
  }
}
