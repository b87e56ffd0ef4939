/*
 * Binds the fragment's rcv field to the view with id rcv in the source view, and the constructor
 * fails if that view is missing or has another type. unbind clears the field and may run only
 * once.
 */
package com.selnolin.jrjz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class RankStaffFragment_ViewBinding<T extends RankStaffFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankStaffFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv = null;

    this.target = null;
  }
}
