package com.selnolin.jrjz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 and 7 of issue 7: the user's collections (courses, questions, experts) and the questions
 * in which others @-mentioned the user. The screen is tall, so that every row of a page is laid out.
 */
@Config(qualifiers = "h2000dp")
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
        Store.Question collected = mention(me);
        Store.Question mine = mention(me);
        me.collectQuestions.add(0, collected.questionId);

        AtMeActivity a = Robolectric.buildActivity(AtMeActivity.class).setup().get();
        assertEquals("@我的", text(a, R.id.tv_nav_title));
        RecyclerView rcv = (RecyclerView) a.findViewById(R.id.rcv);
        int count = Math.min(10, Store.filter(store().questions, q -> q.atIds.contains(me.userInfoId)).size());
        await(() -> rows(rcv).size() == count);
        int newRow = indexOf(rcv, mine.title);
        int collectedRow = indexOf(rcv, collected.title);
        assertFalse(box(rcv, newRow).isChecked());
        assertTrue(box(rcv, collectedRow).isChecked());

        row(rcv, newRow).findViewById(R.id.ll_collect).performClick();
        await(() -> box(rcv, newRow).isChecked());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(me.collectQuestions.contains(mine.questionId));

        row(rcv, collectedRow).findViewById(R.id.ll_collect).performClick();
        await(() -> !box(rcv, collectedRow).isChecked());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(me.collectQuestions.contains(collected.questionId));

        assertOpens(a, rcv, MyTiWenDetailActivity.class, "questionId", mine.questionId);
    }

    /**
     * What the user collects or cancels on a detail screen opened from elsewhere (a course from
     * the home tab, an expert or a question from the questions tab or a message) shows once in
     * collections opened afterwards.
     */
    @Test
    public void changesOnDetailScreensShowInCollectionsOpenedLater() {
        Store.User me = loginAs("yuangong1");
        me.collectCourses.remove("103");
        addIfMissing(me.collectExperts, "1002");
        addIfMissing(me.collectQuestions, "302");

        Intent toCourse = new Intent(context(), MoreHaoKeDetailActivity.class).putExtra("courseId", "103");
        MoreHaoKeDetailActivity course = Robolectric.buildActivity(MoreHaoKeDetailActivity.class, toCourse).setup().get();
        tapCollectOnceShown(course, store().course("103").title, "收藏成功");
        Intent toExpert = new Intent(context(), ExpertStaffDetailActivity.class).putExtra("userInfoId", "1002");
        ExpertStaffDetailActivity expert = Robolectric.buildActivity(ExpertStaffDetailActivity.class, toExpert).setup().get();
        tapCollectOnceShown(expert, store().user("1002").nickName, "取消收藏成功");
        Intent toQuestion = new Intent(context(), MyTiWenDetailActivity.class).putExtra("questionId", "302");
        MyTiWenDetailActivity question = Robolectric.buildActivity(MyTiWenDetailActivity.class, toQuestion).setup().get();
        tapCollectOnceShown(question, store().question("302").title, "取消收藏成功");

        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView courses = tab(a, 0);
        await(() -> rows(courses).size() >= me.collectCourses.size());
        assertEquals(me.collectCourses.size(), rows(courses).size());
        a.findViewById(R.id.rb_collect_expert).performClick();
        RecyclerView experts = tab(a, 2);
        await(() -> rows(experts).size() == me.collectExperts.size());
        assertFalse(String.join("", rows(experts)).contains(store().user("1002").nickName));
        a.findViewById(R.id.rb_collect_question).performClick();
        RecyclerView questions = tab(a, 1);
        await(() -> rows(questions).size() == me.collectQuestions.size());
    }

    /** Waits until the detail screen shows this text, taps its collect box and waits for the toast. */
    private static void tapCollectOnceShown(Activity a, String shown, String toast) {
        await(() -> screenText(a.getWindow().getDecorView()).contains(shown));
        a.findViewById(R.id.cb_collect).performClick();
        awaitToast(toast);
    }

    /** A new question of yuangong2 that @-mentions the user, as question_sub makes it. */
    private static Store.Question mention(Store.User user) {
        Store.Question q = new Store.Question();
        q.questionId = store().newId();
        q.userInfoId = "2002";
        q.questionTypeId = "12";
        q.title = "@我测试" + q.questionId;
        q.content = "请专家看看";
        q.createDate = Store.now();
        q.atIds.add(user.userInfoId);
        store().questions.add(0, q);
        return q;
    }

    private static void addIfMissing(List<String> list, String... ids) {
        for (String id : ids) {
            if (!list.contains(id)) {
                list.add(0, id);
            }
        }
    }

    /** The view of data row i (after the two built-in headers), as the last layout pass placed it. */
    private static View row(RecyclerView rcv, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = rcv.getLayoutManager().findViewByPosition(i + 2);
        assertNotNull("row " + i + " is not on the screen", row);
        return row;
    }

    /** The shown texts of the data rows that the last layout pass placed. */
    private static List<String> rows(RecyclerView rcv) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rcv.getAdapter().getItemCount() - 3; i++) {
            View row = rcv.getLayoutManager().findViewByPosition(i + 2);
            if (row == null) {
                break;
            }
            texts.add(screenText(row));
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
