/*
 * Stand-in for the WZMRecyclerView library (com.mrw.wzmrecyclerview): a click on a data row.
 * position is the index in the adapter's data (header rows are not counted).
 */
package com.mrw.wzmrecyclerview.HeaderAndFooter;

public interface OnItemClickListener {

    void OnItemClick(int position);
}
