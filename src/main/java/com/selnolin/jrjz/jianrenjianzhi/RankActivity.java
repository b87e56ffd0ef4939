/*
 * Shows the two rankings as tabs; TabsActivity switches them, and this class gives only the
 * layout, the tab ids and the page factory.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selnolin.jrjz.R;
import com.selnolin.jrjz.fragment.FragmentFactory2;

/**
 * 排行榜: the experts' and the staff's ranking, one tab each, from FragmentFactory2 (0 experts,
 * 1 staff).
 */
public class RankActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        AddActivity(this);
        changeTitle("排行榜");
        // The layout must be set first, as initTabs finds these ids in it; rb_rank_expert, listed
        // first, is checked at start.
        initTabs(R.id.rg_rank, R.id.fl_rank, R.id.rb_rank_expert, R.id.rb_rank_staff);
    }

    @Override
    Fragment createPage(int position) {
        return FragmentFactory2.createForExpand(position);
    }
}
