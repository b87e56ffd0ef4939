/*
 * Binds HuDongFragment's slider, horizontal list, pull-to-load list and page indicator to their
 * views by id, and routes slider clicks to the fragment's onClick through ButterKnife's debouncing
 * listener. The slider view is also kept in a field of its own, so unbind can detach that listener
 * after the target's fields have been cleared. A binding can be unbound only once; a second call
 * throws.
 */
package com.selnolin.jrjz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class HuDongFragment_ViewBinding<T extends HuDongFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately because target.sliderShouyeLunbo is nulled on unbind, while the click listener
   * still has to be taken off the view.
   */
  private View sliderShouyeLunboView;

  @UiThread
  public HuDongFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.slider_shouye_lunbo, "field 'sliderShouyeLunbo' and method 'onClick'");
    target.sliderShouyeLunbo = Utils.castView(view, R.id.slider_shouye_lunbo, "field 'sliderShouyeLunbo'", SliderLayout.class);
    sliderShouyeLunboView = view;
    // The debouncing wrapper drops rapid repeat clicks, then passes the clicked view on to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerviewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerview_horizontal, "field 'recyclerviewHorizontal'", RecyclerView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.customIndicator = Utils.findRequiredViewAsType(source, R.id.custom_indicator, "field 'customIndicator'", PagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderShouyeLunbo = null;
    target.recyclerviewHorizontal = null;
    target.rcv = null;
    target.customIndicator = null;

    // Removing the listener keeps the slider from calling into a fragment whose bindings are gone.
    sliderShouyeLunboView.setOnClickListener(null);
    sliderShouyeLunboView = null;
  }
}
