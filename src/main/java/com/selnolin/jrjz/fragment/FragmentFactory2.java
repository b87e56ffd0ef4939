/*
 * Maps a ranking tab position to a new fragment: 0 gives the expert ranking and 1 the staff
 * ranking.
 */
package com.selnolin.jrjz.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment 集合类
 **/
public class FragmentFactory2 {
    public static Fragment createForExpand(int position) {
        Fragment fragment = null;
        switch (position) {
            // 专家排行榜
            case 0:
                fragment = new RankExpertFragment();
                break;
            // 员工排行榜
            case 1:
                fragment = new RankStaffFragment();
                break;
        }

        // Positions other than 0 and 1 return null.
        return fragment;
    }

}
