/*
 * Sets the answer-detail layout and its title through BaseActivity's changeTitle, with no other
 * behavior.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;

import com.selnolin.jrjz.R;

public class MyAnswerDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        changeTitle("回答详情");
    }


}
