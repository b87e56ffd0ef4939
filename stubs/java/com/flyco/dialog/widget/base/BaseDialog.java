// Stand-in for the FlycoDialog library (com.flyco.dialog): the base of its dialogs. A subclass
// builds its content in onCreateView and wires it in setUiBeforShow; the dialog has no title,
// a transparent window, a width given as a share of the screen, and optional show and dismiss
// animations played on the content.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private float widthScale;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private View contentView;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
    }

    /** Builds the dialog's content; called once, when the dialog is first shown. */
    public abstract View onCreateView();

    /** Sets texts and listeners on the content; called each time the dialog goes on screen. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = onCreateView();
        setContentView(contentView);
        int width = widthScale > 0
                ? (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        dismissing = false;
        setUiBeforShow();
        if (contentView != null) {
            contentView.setTranslationY(0);
            contentView.setAlpha(1);
            if (showAnim != null) {
                showAnim.playOn(contentView, null);
            }
        }
    }

    /** Plays the dismiss animation, if one is set, and closes the dialog when it ends. */
    @Override
    public void dismiss() {
        if (dismissAnim == null || contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.playOn(contentView, new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    BaseDialog.super.dismiss();
                }
            }
        });
    }

    /** Width of the dialog as a share of the screen width (e.g. 0.85f). */
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        if (contentView != null) {
            getWindow().setLayout(
                    (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return self();
    }

    /** Animation played when the dialog shows; null for none. */
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return self();
    }

    /** Animation played before the dialog closes; null for none. */
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return self();
    }

    protected int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
