/*
 * Wires CollectQuestionFragment's list, empty-state text and empty-state layout to their views by
 * id when the binding is constructed, and nulls those fields again on unbind. Lookups go through
 * ButterKnife's required-view helpers, so a missing id or a view of the wrong type fails during
 * construction.
 */
package com.selnolin.jrjz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class CollectQuestionFragment_ViewBinding<T extends CollectQuestionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoQuestion = Utils.findRequiredViewAsType(source, R.id.ll_no_question, "field 'llNoQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvNoContent = null;
    target.llNoQuestion = null;
  }
}
