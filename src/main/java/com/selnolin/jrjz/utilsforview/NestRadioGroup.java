/*
 * Hooks each RadioButton found below a child at the moment that child is added, giving it a shared
 * listener and an id if it has none. When a button turns on, the listener switches off the
 * previously recorded button by id lookup, records the new id and notifies the group listener.
 * Buttons that are already checked when attached only update the record, so the group listener is
 * not called for the initial state.
 */
package com.selnolin.jrjz.utilsforview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A LinearLayout that works as a radio group for RadioButtons placed at any depth inside it
 * (for example each in its own layout with a badge). Checking one unchecks the one checked
 * before, and the listener hears of every change of the checked button.
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecks are dropped because each one is a side effect of another button
                    // being checked, and that button's event drives the single notification.
                    // Example: A is on and B is tapped. B's event unchecks A, A's resulting event
                    // is ignored, and the listener hears B.
                    if (protectFromCheckedChange || !isChecked) {
                        return;
                    }
                    protectFromCheckedChange = true;
                    if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
                        setCheckedStateForView(checkedId, false);
                    }
                    protectFromCheckedChange = false;
                    setCheckedId(buttonView.getId());
                }
            };

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the subtree present now is scanned; a RadioButton added later inside an
        // already-added layout is not hooked.
        attach(child);
    }

    /**
     * Hooks every RadioButton in the subtree of view into the group.
     */
    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // This replaces any checked-change listener on the button itself, and setting one
            // afterwards unhooks the button from the group.
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                protectFromCheckedChange = false;
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, which is what lets buttons at any depth be
        // found; ids must be unique inside the group.
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }
}
