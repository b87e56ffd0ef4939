package com.selnolin.jrjz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.selnolin.jrjz.jianrenjianzhi.AtMeActivity;
import com.selnolin.jrjz.jianrenjianzhi.ExpertStaffDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MoreHaoKeDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyCollectActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 and 7 of issue 7: the user's collections (courses, questions, experts) and the questions
 * in which others @-mentioned the user.
 */
public class CollectJobsTest extends AppTest {

    /** Job 6: each tab lists what the user collected; a row's cancel drops it; a row opens its detail. */
    @Test
    public void collectionsListCancelAndOpen() {
        Store.User me = loginAs("yuangong1");
        addIfMissing(me.collectCourses, "101", "102");
        addIfMissing(me.collectQuestions, "301", "302");
        addIfMissing(me.collectExperts, "1001", "1002");
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        assertEquals("我的收藏", text(a, R.id.tv_nav_title));

        RecyclerView courses = tab(a, 0);
        await(() -> rows(courses).size() == me.collectCourses.size());
        String title102 = store().course("102").title;
        assertTrue(rows(courses).toString(), String.join("", rows(courses)).contains(title102));
        cancelRow(courses, title102, R.id.iv_cancel_collect);
        assertFalse(me.collectCourses.contains("102"));
        assertOpens(a, courses, MoreHaoKeDetailActivity.class, "courseId", me.collectCourses.get(0));

        a.findViewById(R.id.rb_collect_question).performClick();
        RecyclerView questions = tab(a, 1);
        await(() -> rows(questions).size() == me.collectQuestions.size());
        String title302 = store().question("302").title;
        assertTrue(rows(questions).toString(), String.join("", rows(questions)).contains(title302));
        cancelRow(questions, title302, R.id.ll_cancel_collect);
        assertFalse(me.collectQuestions.contains("302"));
        assertOpens(a, questions, MyTiWenDetailActivity.class, "questionId", me.collectQuestions.get(0));

        a.findViewById(R.id.rb_collect_expert).performClick();
        RecyclerView experts = tab(a, 2);
        await(() -> rows(experts).size() == me.collectExperts.size());
        cancelRow(experts, store().user("1002").nickName, R.id.iv_cancel_collect);
        assertFalse(me.collectExperts.contains("1002"));
        assertOpens(a, experts, ExpertStaffDetailActivity.class, "userInfoId", me.collectExperts.get(0));
    }

    /** Job 7: the @-mentions with their collect state; a tap on a row's box collects or cancels. */
    @Test
    public void atMeListsMentionsAndCollects() {
        Store.User me = loginAs("zhuanjia1");
        Store.Question mine = new Store.Question();
        mine.questionId = store().newId();
        mine.userInfoId = "2002";
        mine.questionTypeId = "12";
        mine.title = "@我测试" + mine.questionId;
        mine.content = "请专家看看";
        mine.createDate = Store.now();
        mine.atIds.add(me.userInfoId);
        store().questions.add(0, mine);
        addIfMissing(me.collectQuestions, "301");

        AtMeActivity a = Robolectric.buildActivity(AtMeActivity.class).setup().get();
        assertEquals("@我的", text(a, R.id.tv_nav_title));
        RecyclerView rcv = (RecyclerView) a.findViewById(R.id.rcv);
        int count = Store.filter(store().questions, q -> q.atIds.contains(me.userInfoId)).size();
        await(() -> rows(rcv).size() == count);
        int newRow = indexOf(rcv, mine.title);
        int collectedRow = indexOf(rcv, store().question("301").title);
        assertFalse(box(rcv, newRow).isChecked());
        assertTrue(box(rcv, collectedRow).isChecked());

        row(rcv, newRow).findViewById(R.id.ll_collect).performClick();
        await(() -> box(rcv, newRow).isChecked());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(me.collectQuestions.contains(mine.questionId));

        row(rcv, collectedRow).findViewById(R.id.ll_collect).performClick();
        await(() -> !box(rcv, collectedRow).isChecked());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(me.collectQuestions.contains("301"));

        assertOpens(a, rcv, MyTiWenDetailActivity.class, "questionId", mine.questionId);
    }

    private static void addIfMissing(List<String> list, String... ids) {
        for (String id : ids) {
            if (!list.contains(id)) {
                list.add(0, id);
            }
        }
    }

    /** The list of the collections tab at this position, once its page is on screen. */
    private static RecyclerView tab(MyCollectActivity a, int position) {
        await(() -> a.getSupportFragmentManager().findFragmentByTag("collect" + position) != null
                && a.getSupportFragmentManager().findFragmentByTag("collect" + position).getView() != null);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("collect" + position);
        return (RecyclerView) f.getView().findViewById(R.id.rcv);
    }

    /** Lays the whole list out and gives the view of data row i (after the two built-in headers). */
    private static View row(RecyclerView rcv, int i) {
        rcv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 720, 20000);
        return rcv.getLayoutManager().findViewByPosition(i + 2);
    }

    /** The shown texts of each data row. */
    private static List<String> rows(RecyclerView rcv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rcv.getAdapter().getItemCount() - 3; i++) {
            texts.add(screenText(row(rcv, i)));
        }
        return texts;
    }

    private static int indexOf(RecyclerView rcv, String shown) {
        List<String> texts = rows(rcv);
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(shown)) {
                return i;
            }
        }
        throw new AssertionError(shown + " not in " + texts);
    }

    private static CheckBox box(RecyclerView rcv, int i) {
        return (CheckBox) row(rcv, i).findViewById(R.id.cb_collect);
    }

    /** Taps the cancel button of the row that shows this text and waits until the row is gone. */
    private static void cancelRow(RecyclerView rcv, String shown, int button) {
        int before = rows(rcv).size();
        row(rcv, indexOf(rcv, shown)).findViewById(button).performClick();
        awaitToast("取消收藏成功");
        await(() -> rows(rcv).size() == before - 1);
        assertFalse(String.join("", rows(rcv)).contains(shown));
    }

    /** Taps data row 0 and checks the screen it starts and the extra it passes. */
    private static void assertOpens(Activity a, RecyclerView rcv, Class<?> screen, String extra, String value) {
        row(rcv, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }
}
