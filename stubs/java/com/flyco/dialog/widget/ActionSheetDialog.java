// Stand-in for the FlycoDialog library (com.flyco.dialog): a sheet at the bottom of the screen
// with an optional title, a list of items and a separate cancel button. A tap on an item runs
// the listener set with setOnOperItemClickL (or closes the sheet when none is set); cancel
// closes it.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * onCreateView builds the views: a white rounded block with a title, a divider and the item list,
 * and a separate cancel row below it. The builder setters only store values. setUiBeforShow copies
 * those values onto the views and attaches the adapter and click listeners. A null items array
 * gives an empty list.
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private final String[] items;
    private LinearLayout block;
    private TextView tvTitle;
    private View titleDivider;
    private ListView lvItems;
    private TextView tvCancel;

    private boolean isTitleShow = true;
    private String title = "提示";
    private float titleTextSize = 14.5f;
    private int itemTextColor = Color.parseColor("#44A2FF");
    private int cancelTextColor = Color.parseColor("#44A2FF");
    private int itemPressColor = Color.parseColor("#E3E3E3");
    private float cornerRadius = 5;
    private OnOperItemClickL onOperItemClickL;

    /**
     * items are the rows of the sheet, in order; animateView is a view of the caller's screen
     * (callers pass null, and the sheet leaves it alone).
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items == null ? new String[0] : items;
    }

    @Override
    public View onCreateView() {
        getWindow().setGravity(Gravity.BOTTOM);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.parseColor("#8F8F8F"));
        tvTitle.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        tvTitle.setMinHeight(dp2px(45));
        block.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleDivider = new View(context);
        titleDivider.setBackgroundColor(Color.parseColor("#D7D7D9"));
        block.addView(titleDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        lvItems = new ListView(context);
        lvItems.setDivider(new ColorDrawable(Color.parseColor("#D7D7D9")));
        lvItems.setDividerHeight(1);
        lvItems.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lvItems.setCacheColorHint(Color.TRANSPARENT);
        lvItems.setVerticalScrollBarEnabled(false);
        block.addView(lvItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(block, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        tvCancel.setClickable(true);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48));
        cancelParams.topMargin = dp2px(8);
        root.addView(tvCancel, cancelParams);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        float radius = dp2px(cornerRadius);
        block.setBackgroundDrawable(fill(Color.WHITE, radius));
        tvTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        titleDivider.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

        tvCancel.setTextColor(cancelTextColor);
        tvCancel.setBackgroundDrawable(pressable(radius));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lvItems.setAdapter(new ItemAdapter());
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
    }

    /** Title text size in sp. */
    public ActionSheetDialog titleTextSize_SP(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    /** Colour of the cancel button's text. */
    public ActionSheetDialog cancelText(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    /** Corner radius of the item block and of the cancel button, in dp. */
    public ActionSheetDialog cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    /** Background colour of an item (and of cancel) while it is pressed. */
    public ActionSheetDialog itemPressColor(int itemPressColor) {
        this.itemPressColor = itemPressColor;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    private Drawable fill(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private Drawable pressable(float radius) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, fill(itemPressColor, radius));
        states.addState(new int[]{}, fill(Color.WHITE, radius));
        return states;
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(parent.getContext());
            item.setGravity(Gravity.CENTER);
            item.setMinHeight(dp2px(48));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
            item.setTextColor(itemTextColor);
            item.setText(items[position]);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
            states.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            item.setBackgroundDrawable(states);
            return item;
        }
    }
}
