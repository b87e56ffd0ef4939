package com.selnolin.jrjz.jianrenjianzhi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnolin.jrjz.R;

/**
 * A screen of tabs (RankActivity, MyCollectActivity): a row of RadioButtons over a frame that shows
 * the page of the checked one. Each page is added on its first selection and afterwards only shown
 * or hidden, so a tab keeps its list and page while another one is on screen.
 */
abstract class TabsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioButton[] tabs;
    private int frameId;
    /**
     * The tab on screen. RadioGroup.check reports the change more than once, and a second add of
     * the same page would put two copies of it in the frame.
     */
    private int current = -1;

    /**
     * The page of the tab at this position.
     */
    abstract Fragment createPage(int position);

    /**
     * Wires the tabs in their order and shows the first one.
     */
    void initTabs(int groupId, int frameId, int... tabIds) {
        this.frameId = frameId;
        tabs = new RadioButton[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = (RadioButton) findViewById(tabIds[i]);
        }
        RadioGroup group = (RadioGroup) findViewById(groupId);
        group.setOnCheckedChangeListener(this);
        group.check(tabIds[0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].getId() == checkedId) {
                showTab(i);
            }
        }
    }

    /**
     * Shows the page of the given tab and hides the others. The pages are tagged by position, so
     * after a re-creation the restored fragments are reused instead of added twice.
     */
    private void showTab(int position) {
        if (position == current) {
            return;
        }
        current = position;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(frameId, createPage(i), "tab" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.mainColor : R.color.black));
        }
        transaction.commitAllowingStateLoss();
    }
}
