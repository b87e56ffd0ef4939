// Stand-in for the FlycoDialog library (com.flyco.dialog): an alert with an optional title, a
// content text and two buttons (left and right) under a divider. A tap on a button runs the
// listener set for it, or closes the dialog when none is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * onCreateView builds a vertical layout: title, content, a one-pixel divider, and then a row
 * holding the two buttons with a one-pixel divider between them. The builder setters only store
 * values, and setUiBeforShow applies them. Each button's pressed background is rounded only at its
 * own bottom corner: bottom-left for the left button and bottom-right for the right one. This
 * keeps the grey press highlight inside the dialog's rounded shape.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {
    private TextView tvTitle;
    private TextView tvContent;
    private View divider;
    private View btnDivider;
    private TextView tvBtnLeft;
    private TextView tvBtnRight;
    private LinearLayout root;

    private boolean isTitleShow = true;
    private String title = "温馨提示";
    private String content = "";
    private float cornerRadius = 3;
    private int contentGravity = Gravity.CENTER;
    private int contentTextColor = Color.parseColor("#383838");
    private int dividerColor = Color.parseColor("#DCDCDC");
    private float leftBtnTextSize = 15f;
    private float rightBtnTextSize = 15f;
    private String leftBtnText = "取消";
    private String rightBtnText = "确定";
    private int leftBtnTextColor = Color.parseColor("#383838");
    private int rightBtnTextColor = Color.parseColor("#383838");
    private OnBtnClickL onBtnLeftClickL;
    private OnBtnClickL onBtnRightClickL;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        tvTitle.setPadding(dp2px(15), dp2px(15), dp2px(15), 0);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        tvContent.setMinHeight(dp2px(68));
        tvContent.setPadding(dp2px(15), dp2px(20), dp2px(15), dp2px(20));
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvBtnLeft = newButton(context);
        tvBtnRight = newButton(context);
        btnDivider = new View(context);
        buttons.addView(tvBtnLeft, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        buttons.addView(btnDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(tvBtnRight, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        float radius = dp2px(cornerRadius);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(radius);
        root.setBackgroundDrawable(bg);

        tvTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvContent.setGravity(contentGravity);
        tvContent.setTextColor(contentTextColor);
        divider.setBackgroundColor(dividerColor);
        btnDivider.setBackgroundColor(dividerColor);

        tvBtnLeft.setText(leftBtnText);
        tvBtnLeft.setTextColor(leftBtnTextColor);
        tvBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftBtnTextSize);
        tvBtnLeft.setBackgroundDrawable(pressedBackground(new float[]{0, 0, 0, 0, 0, 0, radius, radius}));
        tvBtnRight.setText(rightBtnText);
        tvBtnRight.setTextColor(rightBtnTextColor);
        tvBtnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightBtnTextSize);
        tvBtnRight.setBackgroundDrawable(pressedBackground(new float[]{0, 0, 0, 0, radius, radius, 0, 0}));

        tvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnLeftClickL != null) {
                    onBtnLeftClickL.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnRightClickL != null) {
                    onBtnRightClickL.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    /** Corner radius of the dialog in dp. */
    public NormalDialog cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    /** Colour of the line above the buttons and of the one between them. */
    public NormalDialog dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** Text sizes of the left and right buttons, in sp. */
    public NormalDialog btnTextSize(float left, float right) {
        this.leftBtnTextSize = left;
        this.rightBtnTextSize = right;
        return this;
    }

    public NormalDialog btnText(String left, String right) {
        this.leftBtnText = left;
        this.rightBtnText = right;
        return this;
    }

    public NormalDialog btnTextColor(int left, int right) {
        this.leftBtnTextColor = left;
        this.rightBtnTextColor = right;
        return this;
    }

    /** Listeners of the left and right buttons; a button without one closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL left, OnBtnClickL right) {
        this.onBtnLeftClickL = left;
        this.onBtnRightClickL = right;
    }

    private TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    /** Transparent normally, light grey while pressed, with the given corner radii. */
    private Drawable pressedBackground(float[] radii) {
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(Color.parseColor("#E3E3E3"));
        pressed.setCornerRadii(radii);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return states;
    }
}
