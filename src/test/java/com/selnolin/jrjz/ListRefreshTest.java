package com.selnolin.jrjz;

import android.view.View;
import android.widget.EditText;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.jianrenjianzhi.SouSuoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertEquals;

/**
 * The lists when a screen empties its data without telling the adapter and fetches again.
 */
public class ListRefreshTest extends AppTest {

    @Test
    public void searchAgainWithALayoutBeforeTheAnswerShowsTheNewRows() {
        loginAs("yuangong2");
        SouSuoActivity a = Robolectric.buildActivity(SouSuoActivity.class).setup().get();
        PullToLoadRecyclerView experts = (PullToLoadRecyclerView) a.findViewById(R.id.rcv3);
        a.findViewById(R.id.rb_zhuanjia).performClick();
        await(() -> true); // lets the click guard open again
        search(a, "理");
        await(() -> rows(experts) == experts("理"));
        layout(experts);

        // the lists are emptied at once, the answer comes later: a layout runs in between
        search(a, "保险");
        layout(experts);
        await(() -> rows(experts) == experts("保险"));
        layout(experts);
        assertEquals(experts("保险"), experts.getChildCount() - 3); // all rows shown, between 2 header rows and the load row
    }

    private static int experts(String words) {
        return Store.filter(store().users, u -> "1".equals(u.isExpert) && u.nickName.contains(words)).size();
    }

    private static void search(SouSuoActivity a, String words) {
        ((EditText) a.findViewById(R.id.et_sousuo)).setText(words);
        a.findViewById(R.id.tv_sousuo).performClick();
    }

    private static int rows(PullToLoadRecyclerView rcv) {
        return rcv.getAdapter().getItemCount() - 3;
    }

    /** A layout pass of the list, as a child's change of size asks for. */
    private static void layout(View v) {
        v.requestLayout();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }
}
