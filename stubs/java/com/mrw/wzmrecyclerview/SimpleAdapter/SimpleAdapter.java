/*
 * Stand-in for the WZMRecyclerView library (com.mrw.wzmrecyclerview): an adapter over a list,
 * one row per item, each row inflated from the same layout. Subclasses fill a row in
 * onBindViewHolder(ViewHolder, T).
 */
package com.mrw.wzmrecyclerview.SimpleAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final int mLayoutId;
    protected ArrayList<T> mDatas;

    public SimpleAdapter(Context context, ArrayList<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, mDatas.get(position));
    }

    protected abstract void onBindViewHolder(ViewHolder holder, T data);

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
