/*
 * Connects RankExpertFragment's rcv field to the view with id rcv inside the given source, and
 * disconnects it again. The constructor looks the view up as a PullToLoadRecyclerView and fails if
 * it is absent. unbind nulls both the field and the held target, so calling it a second time
 * throws IllegalStateException.
 */
package com.selnolin.jrjz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.R;

public class RankExpertFragment_ViewBinding<T extends RankExpertFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RankExpertFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rcv = null;

        this.target = null;
    }
}
