/*
 * Screen titled 我的消息 that only shows the activity_study_remind layout, with no data, bindings or
 * listeners.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;

import com.selnolin.jrjz.R;

public class MyMessageActivityempty extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_remind);
        changeTitle("我的消息");
    }
}
