package com.selnolin.jrjz.view.flowlayout;

import android.view.View;

/**
 * Supplies the tags of a TagFlowLayout: one view per item of the array.
 */
public abstract class TagAdapter<T> {

    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    int getCount() {
        return datas == null ? 0 : datas.length;
    }

    T getItem(int position) {
        return datas[position];
    }

    /**
     * The view of the tag at position, showing t.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
