/*
 * Stand-in for the WZMRecyclerView library (com.mrw.wzmrecyclerview): a linear layout manager
 * made from its orientation alone (VERTICAL or HORIZONTAL, inherited constants).
 */
package com.mrw.wzmrecyclerview.LayoutManager;

import android.support.v7.widget.LinearLayoutManager;

public class WZMLinearLayoutManager extends LinearLayoutManager {

    public WZMLinearLayoutManager(int orientation) {
        // LinearLayoutManager does not use the context.
        super(null, orientation, false);
    }
}
