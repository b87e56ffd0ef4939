package com.selnolin.jrjz.jianrenjianzhi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.selnolin.jrjz.R;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the title bar, the loading HUD, the shared request field and the
 * list of open screens that logout clears. It listens to clicks and text changes with empty
 * defaults, so a screen overrides only what it needs.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * Screens registered with AddActivity, finished together by clearActivity.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * The screen's current request.
     */
    protected Request<String> mRequest;

    /**
     * The collect box of the title bar; set by the bindings of screens whose layout has one.
     */
    CheckBox cbCollect;

    private SVProgressHUD progress;

    public static void AddActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every registered screen and forgets them.
     */
    public static void clearActivity() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Shows the title in tv_nav_title. A back arrow without its own click handler closes the
     * screen.
     */
    public void changeTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_nav_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = findViewById(R.id.iv_nav_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void loading() {
        if (progress == null) {
            progress = new SVProgressHUD(this);
        }
        progress.showWithStatus("加载中...");
    }

    public void dismiss() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
