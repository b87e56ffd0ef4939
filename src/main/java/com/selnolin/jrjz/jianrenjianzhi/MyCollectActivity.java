package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnolin.jrjz.R;
import com.selnolin.jrjz.fragment.FragmentFactory;

/**
 * 我的收藏: the collected courses, questions and experts, one tab each. The pages come from
 * FragmentFactory (0 courses, 1 questions, 2 experts); each is added on its first selection and
 * afterwards only shown or hidden, so a tab keeps its list and page while another one is on screen.
 */
public class MyCollectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioButton[] tabs;
    /**
     * The tab on screen. RadioGroup.check reports the change more than once, and a second add of
     * the same page would put two copies of it in the frame.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        AddActivity(this);
        changeTitle("我的收藏");

        tabs = new RadioButton[]{(RadioButton) findViewById(R.id.rb_collect_kecheng),
                (RadioButton) findViewById(R.id.rb_collect_question),
                (RadioButton) findViewById(R.id.rb_collect_expert)};
        RadioGroup rgCollect = (RadioGroup) findViewById(R.id.rg_collect);
        rgCollect.setOnCheckedChangeListener(this);
        rgCollect.check(R.id.rb_collect_kecheng);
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
     * Shows the page of the given tab in fl_collect and hides the others. The pages are tagged by
     * position, so after a re-creation the restored fragments are reused instead of added twice.
     */
    private void showTab(int position) {
        if (position == current) {
            return;
        }
        current = position;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = manager.findFragmentByTag("collect" + i);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(R.id.fl_collect, FragmentFactory.createForExpand(i), "collect" + i);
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
