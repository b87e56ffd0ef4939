package com.selnolin.jrjz.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. A tap on a tag goes to the tag click
 * listener; when that does not handle it (returns false), the tag's selected state toggles and
 * the select listener gets the positions of all selected tags. Positions are the tags' current
 * places in the layout, so they stay right after a tag is removed.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    private final OnClickListener tagClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = indexOfChild(v);
            if (position < 0) {
                return;
            }
            if (onTagClickListener != null && onTagClickListener.onTagClick(v, position, TagFlowLayout.this)) {
                return;
            }
            v.setSelected(!v.isSelected());
            if (onSelectListener != null) {
                Set<Integer> selected = new LinkedHashSet<>();
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).isSelected()) {
                        selected.add(i);
                    }
                }
                onSelectListener.onSelected(selected);
            }
        }
    };

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the tags with one view per item of the adapter.
     */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(tagClick);
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
