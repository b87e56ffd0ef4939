package com.selnolin.jrjz.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * The countdown on the SMS code button: while it runs the button shows the seconds left and is
 * disabled; at the end it gets its text back and is enabled again.
 */
public class TimeCount extends CountDownTimer {

    private final Button button;
    private CharSequence text;

    public TimeCount(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (text == null) {
            text = button.getText();
        }
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        if (text != null) {
            button.setText(text);
            text = null;
        }
        button.setEnabled(true);
    }
}
