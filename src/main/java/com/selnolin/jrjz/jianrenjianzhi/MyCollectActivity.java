/*
 * Shows the collections as three tabs; TabsActivity does the switching, and this class gives only
 * the layout, the tab ids and the page factory.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selnolin.jrjz.R;
import com.selnolin.jrjz.fragment.FragmentFactory;

/**
 * 我的收藏: the collected courses, questions and experts, one tab each, from FragmentFactory
 * (0 courses, 1 questions, 2 experts).
 */
public class MyCollectActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        AddActivity(this);
        changeTitle("我的收藏");
        // The layout must be set first, since initTabs finds these ids in it; the order of the
        // buttons gives createPage its position.
        initTabs(R.id.rg_collect, R.id.fl_collect, R.id.rb_collect_kecheng, R.id.rb_collect_question,
                R.id.rb_collect_expert);
    }

    @Override
    Fragment createPage(int position) {
        return FragmentFactory.createForExpand(position);
    }
}
