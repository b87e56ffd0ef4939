/*
 * Stand-in for the WZMRecyclerView library (com.mrw.wzmrecyclerview): told when the user has
 * pulled the list down far enough to refresh it. The list waits for completeRefresh().
 */
package com.mrw.wzmrecyclerview.PullToRefresh;

public interface OnRefreshListener {

    void onStartRefreshing();
}
