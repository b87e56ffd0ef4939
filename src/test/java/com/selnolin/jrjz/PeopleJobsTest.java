/*
 * Robolectric tests that drive the profile, answer-list and question-list screens against the
 * in-process Store, which the tests also change directly. The question and reply helpers put new
 * records at the front of the store's lists and record them, and cleanUp takes them out again
 * after each test. Each test builds an activity from an Intent, then waits with await until the
 * expected rows, texts or store changes appear, before clicking and checking the next state. For
 * PullToLoadRecyclerView lists, the row, rows and loadMore helpers hide the list's extra adapter
 * items and the scrolling that loads the next page.
 */
package com.selnolin.jrjz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.jianrenjianzhi.ExpertStaffDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.HisAnswerActivity;
import com.selnolin.jrjz.jianrenjianzhi.HisAnswerDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.HisProblemActivity;
import com.selnolin.jrjz.jianrenjianzhi.HisProblemDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyAnswerActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenDetailNoAnswerActivity;
import com.selnolin.jrjz.model.IfFlowerPraiseM;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 4 and 5 of issue 7: a person's profile, their answers and their questions.
 */
public class PeopleJobsTest extends AppTest {

    /** Questions and replies a test made, taken out again after it. */
    private final List<Store.Question> madeQuestions = new ArrayList<>();
    /**
     * Kept in the order the replies were made, so madeReplies.get(10) is the eleventh reply a test
     * created.
     */
    private final List<Store.Reply> madeReplies = new ArrayList<>();

    /**
     * Runs after each test and removes that test's records from the store's lists, so later tests'
     * counts such as replyCount and questionCount are not raised by them.
     */
    @After
    public void cleanUp() {
        store().questions.removeAll(madeQuestions);
        store().replies.removeAll(madeReplies);
    }

    // ---- job 3: a person's profile ------------------------------------------------------------

    @Test
    public void expertProfileCollectsAndCalls() {
        Store.User me = loginAs("yuangong2");
        Store.User expert = store().user("1001");
        // Records the starting state, so the toggle checks below hold whether or not this expert
        // was already collected.
        boolean collected = me.collectExperts.contains(expert.userInfoId);
        // Before the detail has come, its rows open nothing.
        synchronized (store()) {
            ExpertStaffDetailActivity early = Robolectric.buildActivity(ExpertStaffDetailActivity.class,
                    new Intent().putExtra("userInfoId", expert.userInfoId)).setup().get();
            early.findViewById(R.id.ll_his_answer).performClick();
            // Without the detail the row has nothing to open, so no activity is started.
            assertNull(shadowOf(early).getNextStartedActivity());
        }
        // profile returns only once the nickname is shown, which means the detail has been bound.
        ExpertStaffDetailActivity a = profile(expert);

        assertEquals(expert.compName, text(a, R.id.tv_suozai_danwei));
        assertEquals(expert.goodAt, text(a, R.id.tv_shanchang_lingyu));
        assertEquals("TA的回答", text(a, R.id.tv_his_answer));
        assertEquals("" + store().replyCount(expert), text(a, R.id.tv_answer_num));
        assertEquals("TA的提问", text(a, R.id.tv_his_problem));
        assertEquals("" + store().questionCount(expert), text(a, R.id.tv_problem_num));
        // The summary joins praise count, reply count and expert rank into one sentence, so all
        // three store figures must match exactly.
        assertEquals("TA共收到" + store().praiseReceived(expert) + "个赞,共回答" + store().replyCount(expert)
                + "个问题,专家排名第" + store().rank(expert) + "位", text(a, R.id.tv_zan_detail));

        CheckBox cb = (CheckBox) a.findViewById(R.id.cb_collect);
        assertEquals(View.VISIBLE, cb.getVisibility());
        assertEquals(collected, cb.isChecked());
        // Each click waits for the store to change before the next, so the second click un-does
        // the first and leaves the user's collect set as it was found.
        cb.performClick();
        await(() -> me.collectExperts.contains(expert.userInfoId) != collected);
        cb.performClick();
        await(() -> me.collectExperts.contains(expert.userInfoId) == collected);
        assertEquals(collected, cb.isChecked());

        assertEquals(expert.telephone, text(a, R.id.tv_connection_phone));
        // The main looper is run before and after the click, so pending layout work is done first
        // and the dialog is actually shown before getLatestDialog reads it.
        idle();
        a.findViewById(R.id.tv_yijian_boda).performClick();
        idle();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(screenText(call.getWindow().getDecorView()).contains("联系TA\n" + expert.telephone));
        // The call button is found by its text in the dialog's view tree, because no id is used
        // for it here.
        withText(call.getWindow().getDecorView(), "呼叫").performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // The dial intent uses ACTION_CALL with a tel: URI built from the expert's stored
        // telephone.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + expert.telephone, dial.getDataString());

        assertOpens(a, R.id.ll_his_answer, HisAnswerActivity.class, expert.userInfoId);
        assertOpens(a, R.id.ll_his_problem, HisProblemActivity.class, expert.userInfoId);
    }

    /** One's own profile says "my", hides collect and call; a staff profile swaps its two rows. */
    @Test
    public void ownAndStaffProfilesWordingAndRows() {
        Store.User me = loginAs("zhuanjia1");
        // Viewing one's own profile changes the wording to "my", and the two rows open the "my"
        // list screens instead of the "his" ones.
        ExpertStaffDetailActivity own = profile(me);
        assertEquals("我的回答", text(own, R.id.tv_his_answer));
        assertTrue(text(own, R.id.tv_zan_detail).startsWith("我一共收到" + store().praiseReceived(me) + "个赞"));
        assertEquals(View.GONE, own.findViewById(R.id.cb_collect).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.tv_yijian_boda).getVisibility());
        assertOpens(own, R.id.ll_his_answer, MyAnswerActivity.class, me.userInfoId);
        assertOpens(own, R.id.ll_his_problem, MyTiWenActivity.class, me.userInfoId);

        Store.User staff = store().user("2002");
        // The shared staff user is changed for this case only; the finally block puts both fields
        // back even if an assertion fails.
        String oldPhone = staff.telephone, oldOpen = staff.isOpen;
        try {
            // An empty phone with isOpen "0" makes the phone line read "暂未公开" and hides the call
            // button.
            staff.telephone = "";
            staff.isOpen = "0";
            ExpertStaffDetailActivity other = profile(staff);
            // On a staff profile the first row is questions and the second is answers, the reverse
            // of an expert's.
            assertEquals("TA的提问", text(other, R.id.tv_his_answer));
            assertEquals("" + store().questionCount(staff), text(other, R.id.tv_answer_num));
            assertEquals("TA的回答", text(other, R.id.tv_his_problem));
            assertEquals("" + store().replyCount(staff), text(other, R.id.tv_problem_num));
            // The expected text must match character for character, including the space after
            // "员工排名第".
            assertEquals("TA共学习" + store().courseCount(staff) + "个课件,共提问" + store().questionCount(staff)
                    + "个问题,共回答" + store().replyCount(staff) + "个问题,员工排名第 " + store().rank(staff) + "位",
                    text(other, R.id.tv_zan_detail));
            assertEquals("暂未公开", text(other, R.id.tv_connection_phone));
            assertEquals(View.GONE, other.findViewById(R.id.tv_yijian_boda).getVisibility());
            assertEquals(View.GONE, other.findViewById(R.id.cb_collect).getVisibility());
            // Because the rows are swapped, ll_his_answer opens the question list and
            // ll_his_problem the answer list.
            assertOpens(other, R.id.ll_his_answer, HisProblemActivity.class, staff.userInfoId);
            assertOpens(other, R.id.ll_his_problem, HisAnswerActivity.class, staff.userInfoId);
        } finally {
            staff.telephone = oldPhone;
            staff.isOpen = oldOpen;
        }
    }

    // ---- job 4: a person's answers ------------------------------------------------------------

    @Test
    public void hisAnswersArePagedWithPraiseAndFlower() {
        loginAs("yuangong2");
        // Eleven replies are one more than a first page of ten, so a second page has to be loaded
        // to see them all.
        Store.Question q = question("2003", "他的回答用的问题");
        for (int i = 1; i <= 11; i++) {
            // reply inserts at the front, so "第11条回答" is made last and is expected as the first
            // row.
            reply(q, "1002", "第" + i + "条回答");
        }
        HisAnswerActivity a = Robolectric.buildActivity(HisAnswerActivity.class,
                new Intent().putExtra("userInfoId", "1002")).setup().get();
        assertEquals("TA的回答", text(a, R.id.tv_nav_title));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) a.findViewById(R.id.rcv);
        // The first page holds ten data rows.
        await(() -> rows(rcv, 0) == 10);
        View first = row(rcv, 0);
        assertEquals("他的回答用的问题", text(first, R.id.tv_question));
        assertEquals("第11条回答", text(first, R.id.tv_his_answer));

        // madeReplies.get(10) is the reply shown in the first row, "第11条回答".
        Store.Reply r = madeReplies.get(10);
        first.findViewById(R.id.ll_dianzan).performClick();
        await(() -> ((CheckBox) first.findViewById(R.id.cb_zan)).isChecked());
        assertEquals(1, r.praisers.size());
        first.findViewById(R.id.ll_sahua).performClick();
        await(() -> ((CheckBox) first.findViewById(R.id.cb_sahua)).isChecked());
        assertEquals(1, r.flowerers.size());

        // Loading more binds the rows again: the praise and the flower stay shown.
        loadMore(rcv);
        // The total includes replies by this user already in the store, so after two pages at most
        // 20 rows are expected.
        int all = store().replyCount(store().user("1002"));
        await(() -> rows(rcv, 0) == Math.min(all, 20));
        // Scrolls back so row 0 is laid out again and shows the rebound state.
        rcv.scrollToPosition(0);
        View top = row(rcv, 0);
        assertTrue(((CheckBox) top.findViewById(R.id.cb_zan)).isChecked());
        assertTrue(((CheckBox) top.findViewById(R.id.cb_sahua)).isChecked());
        top.findViewById(R.id.ll_dianzan).performClick();
        await(() -> !((CheckBox) top.findViewById(R.id.cb_zan)).isChecked());
        assertEquals(0, r.praisers.size());

        // Tapping the row itself, not its praise or flower area, opens the answer detail.
        top.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HisAnswerDetailActivity.class.getName(), detail.getComponent().getClassName());
        HisAnswerDetailActivity shown = Robolectric.buildActivity(HisAnswerDetailActivity.class, detail).setup().get();
        await(() -> screenText(shown.getWindow().getDecorView()).contains("第11条回答"));
    }

    /** My answers: praise follows the praise reply; a refused praise leaves the box as it was. */
    @Test
    public void myAnswersPraiseFollowsThePraiseReply() throws Exception {
        Store.User me = loginAs("zhuanjia2");
        Store.Question q = question("2003", "我的回答用的问题");
        // The reply is made by the logged-in user, so the list shows it as their own and hides the
        // flower button.
        Store.Reply r = reply(q, me.userInfoId, "我自己的回答");
        MyAnswerActivity a = Robolectric.buildActivity(MyAnswerActivity.class,
                new Intent().putExtra("userInfoId", me.userInfoId)).setup().get();
        assertEquals("我的回答", text(a, R.id.tv_nav_title));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) a.findViewById(R.id.rcv);
        await(() -> rows(rcv, 0) > 0);
        View first = row(rcv, 0);
        assertEquals("我自己的回答", text(first, R.id.tv_his_answer));
        assertEquals(View.GONE, first.findViewById(R.id.ll_sahua).getVisibility());
        CheckBox zan = (CheckBox) first.findViewById(R.id.cb_zan);

        // Logged out elsewhere: the server refuses, the box stays unticked.
        store().loggedOut.add(me.userInfoId);
        first.findViewById(R.id.ll_dianzan).performClick();
        // praiseReply is null until the first praise reply is parsed, so this waits for the
        // refusal to come back.
        await(() -> praiseReply(a) != null);
        assertEquals("102", praiseReply(a).getMsgcode());
        assertFalse(zan.isChecked());
        assertTrue(r.praisers.isEmpty());

        // Once removed from loggedOut, the same click succeeds and a second click takes the praise
        // back.
        store().loggedOut.remove(me.userInfoId);
        first.findViewById(R.id.ll_dianzan).performClick();
        await(zan::isChecked);
        assertEquals(1, r.praisers.size());
        first.findViewById(R.id.ll_dianzan).performClick();
        await(() -> !zan.isChecked());
        assertTrue(r.praisers.isEmpty());
    }

    /** A row without pictures shows none, also when the list shows it in a row that had some. */
    @Test
    public void answerRowsShowOnlyTheirOwnPictures() {
        Store.User me = loginAs("zhuanjia2");
        Store.Question plain = question("2003", "没有图片的问题");
        // Eight replies without pictures give the list enough rows to recycle views while
        // scrolling.
        for (int i = 0; i < 8; i++) {
            reply(plain, me.userInfoId, "第" + i + "条回答");
        }
        Store.Question pictured = question("2003", "有图片的问题");
        // Two image paths in the question are expected to show as two grid cells.
        pictured.image = "img/qpic1.png,img/qpic1.png";
        // This reply is made last, so it heads the list with the pictures.
        reply(pictured, me.userInfoId, "有图片的回答");
        assertOwnPictures(Robolectric.buildActivity(HisAnswerActivity.class,
                new Intent().putExtra("userInfoId", me.userInfoId)).setup().get());
        assertOwnPictures(Robolectric.buildActivity(MyAnswerActivity.class,
                new Intent().putExtra("userInfoId", me.userInfoId)).setup().get());
    }

    // ---- job 5: a person's questions ----------------------------------------------------------

    @Test
    public void hisQuestionsArePagedAndCollected() {
        Store.User me = loginAs("yuangong2");
        for (int i = 1; i <= 11; i++) {
            // Eleven questions by user 2003; the last one made is expected first.
            question("2003", "他的第" + i + "个问题");
        }
        HisProblemActivity a = Robolectric.buildActivity(HisProblemActivity.class,
                new Intent().putExtra("userInfoId", "2003")).setup().get();
        assertEquals("TA的提问", text(a, R.id.tv_nav_title));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) a.findViewById(R.id.rcv);
        // First page of ten rows, as in the answer list.
        await(() -> rows(rcv, 0) == 10);
        View first = row(rcv, 0);
        assertEquals("他的第11个问题", text(first, R.id.tv_his_question));
        loadMore(rcv);
        int all = store().questionCount(store().user("2003"));
        await(() -> rows(rcv, 0) == Math.min(all, 20));
        rcv.scrollToPosition(0);
        View top = row(rcv, 0);

        // madeQuestions.get(10) is "他的第11个问题", the top row.
        Store.Question q = madeQuestions.get(10);
        top.findViewById(R.id.ll_collect).performClick();
        await(() -> ((CheckBox) top.findViewById(R.id.cb_collect)).isChecked());
        assertTrue(me.collectQuestions.contains(q.questionId));
        top.findViewById(R.id.ll_collect).performClick();
        await(() -> !((CheckBox) top.findViewById(R.id.cb_collect)).isChecked());
        assertFalse(me.collectQuestions.contains(q.questionId));

        // The question row opens MyTiWenDetailActivity and passes the question's id under
        // "questionId".
        top.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTiWenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(q.questionId, detail.getStringExtra("questionId"));
    }

    /** My questions open the detail of my own question: its replies, praise with count, flower. */
    @Test
    public void myQuestionOpensItsDetailWithPraiseAndFlower() {
        Store.User me = loginAs("yuangong3");
        // The question is asked by the logged-in user and gets one reply, so the reply count shows
        // "1".
        Store.Question q = question(me.userInfoId, "我自己的问题");
        Store.Reply r = reply(q, "1001", "专家的回答");
        MyTiWenActivity list = Robolectric.buildActivity(MyTiWenActivity.class,
                new Intent().putExtra("userInfoId", me.userInfoId)).setup().get();
        assertEquals("我的提问", text(list, R.id.tv_nav_title));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) list.findViewById(R.id.rcv);
        await(() -> rows(rcv, 0) > 0);
        assertEquals("我自己的问题", text(row(rcv, 0), R.id.tv_my_question));
        assertEquals("1", text(row(rcv, 0), R.id.tv_huida_num));
        row(rcv, 0).performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        // The tap opens MyTiWenDetailNoAnswerActivity even though the question has a reply.
        assertEquals(MyTiWenDetailNoAnswerActivity.class.getName(), toDetail.getComponent().getClassName());

        MyTiWenDetailNoAnswerActivity d = Robolectric.buildActivity(MyTiWenDetailNoAnswerActivity.class, toDetail)
                .setup().get();
        PullToLoadRecyclerView replies = (PullToLoadRecyclerView) d.findViewById(R.id.rcv);
        // The detail adds one header view for the question, so one data row means the one reply.
        await(() -> rows(replies, 1) == 1);
        assertTrue(screenText(replies).contains("我自己的问题"));
        // The collect box stays hidden for one's own question.
        assertEquals(View.GONE, d.findViewById(R.id.cb_collect).getVisibility());
        // Adapter position 3 is the first reply: two leading items, then the question header.
        View reply = replies.getLayoutManager().findViewByPosition(3);
        assertEquals("专家的回答", text(reply, R.id.tv_my_answer));
        assertEquals("0", text(reply, R.id.tv_zan_total));
        reply.findViewById(R.id.ll_zan).performClick();
        // The praise count text goes from "0" to "1" once the store records the praise.
        await(() -> "1".equals(text(reply, R.id.tv_zan_total)));
        assertEquals(1, r.praisers.size());
        reply.findViewById(R.id.ll_sahua).performClick();
        await(() -> ((CheckBox) reply.findViewById(R.id.cb_sahua)).isChecked());
        assertEquals(1, r.flowerers.size());
    }

    /** The same detail of another's question shows the collect box, which collects and un-collects it. */
    @Test
    public void questionDetailCollectsAnotherOnesQuestion() {
        Store.User me = loginAs("yuangong2");
        Store.Question q = question("2003", "别人的问题");
        // Only questionId is passed; the screen shows the collect box once the question, asked by
        // someone else, has loaded.
        MyTiWenDetailNoAnswerActivity d = Robolectric.buildActivity(MyTiWenDetailNoAnswerActivity.class,
                new Intent().putExtra("questionId", q.questionId)).setup().get();
        CheckBox cb = (CheckBox) d.findViewById(R.id.cb_collect);
        await(() -> cb.getVisibility() == View.VISIBLE);
        cb.performClick();
        await(() -> me.collectQuestions.contains(q.questionId));
        assertTrue(cb.isChecked());
        // Pending main-looper work runs before the second click, so it acts on the state the first
        // click left.
        idle();
        cb.performClick();
        await(() -> !me.collectQuestions.contains(q.questionId));
        assertFalse(cb.isChecked());
    }

    /** Started with questionId, it shows the question and pages its replies, with praise and flower. */
    @Test
    public void hisProblemDetailPagesRepliesWithPraiseAndFlower() {
        loginAs("yuangong2");
        Store.Question q = question("2003", "很多人回答的问题");
        for (int i = 1; i <= 11; i++) {
            reply(q, "1001", "回答" + i);
        }
        HisProblemDetailActivity d = Robolectric.buildActivity(HisProblemDetailActivity.class,
                new Intent().putExtra("questionId", q.questionId)).setup().get();
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) d.findViewById(R.id.rcv);
        // One header view holds the question, so ten data rows are the first page of replies.
        await(() -> rows(rcv, 1) == 10);
        assertTrue(screenText(rcv).contains("很多人回答的问题"));
        loadMore(rcv);
        // The second page adds the eleventh reply.
        await(() -> rows(rcv, 1) == 11);

        rcv.scrollToPosition(0);
        idle();
        // Position 3 is the first reply; being made last, it is "回答11".
        View reply = rcv.getLayoutManager().findViewByPosition(3);
        Store.Reply r = madeReplies.get(10);
        assertEquals("回答11", text(reply, R.id.tv_my_answer));
        reply.findViewById(R.id.ll_zan).performClick();
        await(() -> "1".equals(text(reply, R.id.tv_zan_total)));
        assertEquals(1, r.praisers.size());
        reply.findViewById(R.id.ll_sahua).performClick();
        await(() -> ((CheckBox) reply.findViewById(R.id.cb_sahua)).isChecked());
        assertEquals(1, r.flowerers.size());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private ExpertStaffDetailActivity profile(Store.User u) {
        ExpertStaffDetailActivity a = Robolectric.buildActivity(ExpertStaffDetailActivity.class,
                new Intent().putExtra("userInfoId", u.userInfoId)).setup().get();
        // Waits until the nickname is shown, meaning the profile detail has been bound.
        await(() -> u.nickName.equals(text(a, R.id.tv_zhuanyuan_name)));
        return a;
    }

    private Store.Question question(String author, String title) {
        Store.Question q = new Store.Question();
        q.questionId = store().newId();
        q.userInfoId = author;
        // questionTypeId is set to "11" as given; its meaning is not used by these tests.
        q.questionTypeId = "11";
        q.title = title;
        q.content = title + "的内容";
        q.image = "";
        q.createDate = Store.now();
        // Inserted at index 0 and recorded for cleanUp; the tests expect the last question made to
        // head each list.
        store().questions.add(0, q);
        madeQuestions.add(q);
        return q;
    }

    private Store.Reply reply(Store.Question q, String author, String text) {
        Store.Reply r = new Store.Reply();
        r.replyId = store().newId();
        r.questionId = q.questionId;
        r.userInfoId = author;
        r.repContent = text;
        r.repImage = "";
        r.createDate = Store.now();
        // Also inserted at index 0, so the newest reply comes first, and recorded for cleanUp.
        store().replies.add(0, r);
        madeReplies.add(r);
        return r;
    }

    /**
     * Runs every task queued on the main looper; returns true so it can also stand in a boolean
     * expression.
     */
    private static boolean idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The praise reply MyAnswerActivity parsed last (null before its first answer). */
    private static IfFlowerPraiseM praiseReply(MyAnswerActivity a) throws Exception {
        // Reads the private ifFlowerPraiseM field by reflection, as the screen shows no code for
        // the refusal.
        Field f = MyAnswerActivity.class.getDeclaredField("ifFlowerPraiseM");
        f.setAccessible(true);
        return (IfFlowerPraiseM) f.get(a);
    }

    /** Scrolls down the list, whose first row has pictures: no row without pictures shows any on the way. */
    private static void assertOwnPictures(Activity a) {
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) a.findViewById(R.id.rcv);
        // At least nine rows: the eight without pictures and the one with.
        await(() -> rows(rcv, 0) >= 9);
        assertEquals(2, ((GridView) row(rcv, 0).findViewById(R.id.gr_pic1)).getCount());
        // Thirty steps of 100 pixels scroll rows out and back in, so views that held pictures get
        // bound to rows that have none.
        for (int step = 0; step < 30; step++) {
            rcv.scrollBy(0, 100);
            idle();
            // Only attached children are checked; rows without a picture grid, such as added
            // items, are skipped.
            for (int i = 0; i < rcv.getChildCount(); i++) {
                View row = rcv.getChildAt(i);
                if (row.findViewById(R.id.gr_pic1) != null && "没有图片的问题".equals(text(row, R.id.tv_question))) {
                    assertEquals(0, ((GridView) row.findViewById(R.id.gr_pic1)).getCount());
                }
            }
        }
    }

    /** The data rows of a list with this many added header views. */
    private static int rows(PullToLoadRecyclerView rcv, int headers) {
        // Subtracts the three adapter items the list adds on its own, plus the given number of
        // header views.
        return rcv.getAdapter().getItemCount() - 3 - headers;
    }

    private static View row(PullToLoadRecyclerView rcv, int i) {
        idle();
        // Data rows start at adapter position 2; null is returned if that position is not laid
        // out.
        return rcv.getLayoutManager().findViewByPosition(i + 2);
    }

    /** Scrolls to the end of the list, as a user does to load the next page. */
    private static void loadMore(PullToLoadRecyclerView rcv) {
        // Runs pending layout first, scrolls far past the end so the list reaches its last item,
        // then runs the looper so the load's work completes.
        idle();
        rcv.scrollBy(0, 100000);
        idle();
    }

    private static void assertOpens(Activity a, int id, Class<?> target, String userInfoId) {
        // Clicks the row and checks both the started screen and the userInfoId it passes.
        idle();
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals(userInfoId, next.getStringExtra("userInfoId"));
    }

    /**
     * The id must name a TextView inside v; otherwise the cast or lookup throws.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text matches
     * exactly, or null if none does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
