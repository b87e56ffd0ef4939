/*
 * Maps a tab position to a new collection fragment: 0 gives courses, 1 questions and 2 experts,
 * and each call builds a fresh instance.
 */
package com.selnolin.jrjz.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment 集合类
 **/
public class FragmentFactory {
    public static Fragment createForExpand(int position) {
        Fragment fragment = null;
        switch (position) {
            // 收藏课程
            case 0:
                fragment = new CollectKeChengFragment();
                break;
            // 收藏问题
            case 1:
                fragment = new CollectQuestionFragment();
                break;
            // 收藏专家
            case 2:
                fragment = new CollectExpertFragment();
                break;
        }

        // Any position outside 0 to 2 matches no case and returns null.
        return fragment;
    }

}
