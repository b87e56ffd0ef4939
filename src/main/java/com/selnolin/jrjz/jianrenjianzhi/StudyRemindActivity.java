/*
 * Shows the study-reminder screen by inflating its layout and setting the title text through the
 * base activity.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;

import com.selnolin.jrjz.R;

public class StudyRemindActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_remind);
        changeTitle("学习提醒");
    }
}
