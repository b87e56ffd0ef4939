/*
 * Stand-in for the WZMRecyclerView library (com.mrw.wzmrecyclerview): told when the list has been
 * scrolled to its last row. skip is the number of data rows already shown. The list waits for
 * completeLoad().
 */
package com.mrw.wzmrecyclerview.PullToLoad;

public interface OnLoadListener {

    void onStartLoading(int skip);
}
