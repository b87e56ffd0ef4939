package com.selnolin.jrjz;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.jianrenjianzhi.AitePersonActivity;
import com.selnolin.jrjz.jianrenjianzhi.AtMeActivity;
import com.selnolin.jrjz.jianrenjianzhi.HelpCenterActivity;
import com.selnolin.jrjz.jianrenjianzhi.HisAnswerActivity;
import com.selnolin.jrjz.jianrenjianzhi.HisProblemActivity;
import com.selnolin.jrjz.jianrenjianzhi.HisProblemDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MoreHaoKeActivity;
import com.selnolin.jrjz.jianrenjianzhi.MoreWenTiActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyAnswerActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyCollectActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyMessageActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenActivity;
import com.selnolin.jrjz.jianrenjianzhi.RankActivity;
import com.selnolin.jrjz.jianrenjianzhi.SouSuo2Activity;
import com.selnolin.jrjz.jianrenjianzhi.SouSuoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists when a screen empties its data and fetches again: by a new search, a pull to refresh,
 * or a cancelled collection. The screen is short, so that two rows fill a list and a drag brings
 * in rows that were not laid out.
 */
@Config(qualifiers = "w320dp-h240dp")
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

    /** A drag right after a pull to refresh, before the answer, on each screen of one list. */
    @Test
    public void dragWhileRefreshingEachList() {
        Store.User me = user();
        Store.Question asked = store().question(Store.find(store().replies, r -> r.userInfoId.equals(me.userInfoId)).questionId);
        Intent[] screens = {
                new Intent(context(), HelpCenterActivity.class),
                new Intent(context(), MyMessageActivity.class),
                new Intent(context(), AtMeActivity.class),
                new Intent(context(), MoreWenTiActivity.class).putExtra("courseTypeId", asked.questionTypeId),
                new Intent(context(), MyTiWenActivity.class).putExtra("userInfoId", me.userInfoId),
                new Intent(context(), HisProblemActivity.class).putExtra("userInfoId", me.userInfoId),
                new Intent(context(), HisProblemDetailActivity.class).putExtra("questionId", asked.questionId),
                new Intent(context(), MyAnswerActivity.class).putExtra("userInfoId", me.userInfoId),
                new Intent(context(), HisAnswerActivity.class).putExtra("userInfoId", me.userInfoId),
                new Intent(context(), MoreHaoKeActivity.class).putExtra("courseTypeId", "1"),
                new Intent(context(), SouSuo2Activity.class).putExtra("etSousuo", asked.title).putExtra("etSouSuoLeiXing", "2"),
                new Intent(context(), AitePersonActivity.class),
        };
        for (Intent in : screens) {
            refreshAndDrag(Robolectric.buildActivity(activityClass(in), in).setup().get().findViewById(R.id.rcv));
        }

        SouSuoActivity search = Robolectric.buildActivity(SouSuoActivity.class).setup().get();
        search.findViewById(R.id.rb_wenti).performClick();
        await(() -> true);
        search(search, asked.title);
        refreshAndDrag(search.findViewById(R.id.rcv2));
    }

    /** The questions tab's list sits below the banner and the type strip: a taller screen. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void dragWhileRefreshingTheQuestionsTab() {
        user();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home2).performClick();
        await(() -> true);
        refreshAndDrag(shownList(main));
    }

    /** The same on the publish tab, the rankings and the collections, where a cancel also reloads. */
    @Test
    public void dragWhileRefreshingEachTab() {
        Store.User me = user();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home3).performClick();
        await(() -> true);
        refreshAndDrag(shownList(main));

        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        refreshAndDrag(tab(rank, 0));
        rank.findViewById(R.id.rb_rank_staff).performClick();
        refreshAndDrag(tab(rank, 1));

        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        int[] buttons = {R.id.rb_collect_kecheng, R.id.rb_collect_question, R.id.rb_collect_expert};
        int[] cancels = {R.id.iv_cancel_collect, R.id.ll_cancel_collect, R.id.iv_cancel_collect};
        List<?>[] collections = {me.collectCourses, me.collectQuestions, me.collectExperts};
        for (int i = 0; i < 3; i++) {
            collect.findViewById(buttons[i]).performClick();
            await(() -> true);
            PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) tab(collect, i);
            refreshAndDrag(rcv);
            // a cancelled row: the list is emptied when the cancel's answer comes, the reload's comes later
            int shown = rcv.getAdapter().getItemCount();
            int collected = collections[i].size();
            rcv.getLayoutManager().findViewByPosition(2).findViewById(cancels[i]).performClick();
            while (collections[i].size() == collected) {
                SystemClock.sleep(10);
            }
            synchronized (store()) {
                dragOnceEmptied(rcv, shown);
            }
            await(() -> rcv.getAdapter().getItemCount() == shown - 1);
        }
    }

    /** A user of this test's own with two of each row that these lists show, and four collected people. */
    private static Store.User user() {
        synchronized (store()) {
            Store.User me = new Store.User();
            me.userInfoId = store().newId();
            me.account = "shuaxin";
            me.mobile = "13800009999";
            me.nickName = "刷新员工";
            me.isExpert = "0";
            me.typeName = "员工";
            store().users.add(me);
            for (int i = 0; i < 2; i++) {
                Store.Question q = new Store.Question();
                q.questionId = store().newId();
                q.userInfoId = me.userInfoId;
                q.questionTypeId = "14";
                q.title = "刷新问题";
                q.content = "下拉刷新时的提问";
                q.createDate = Store.now();
                q.atIds.add(me.userInfoId);
                store().questions.add(0, q);
                me.collectQuestions.add(q.questionId);
                Store.Reply r = new Store.Reply();
                r.replyId = store().newId();
                r.questionId = me.collectQuestions.get(0); // both answer the first question
                r.userInfoId = me.userInfoId;
                r.repContent = "下拉刷新时的回答";
                r.createDate = Store.now();
                store().replies.add(0, r);
                store().addMessage(me.userInfoId, "2", q.questionId, "刷新消息");
            }
            me.collectCourses.addAll(Arrays.asList("101", "102"));
            me.collectExperts.addAll(Arrays.asList("1001", "1002", "2001", "2002"));
            return loginAs("shuaxin");
        }
    }

    /** Takes the test's user and its rows out again, so the other tests' lists stay as they were. */
    @After
    public void removeUser() {
        synchronized (store()) {
            Store.User me = store().userByLogin("shuaxin");
            if (me != null) {
                store().users.remove(me);
                store().questions.removeIf(q -> q.userInfoId.equals(me.userInfoId));
                store().replies.removeIf(r -> r.userInfoId.equals(me.userInfoId));
                store().messages.removeIf(m -> m.userInfoId.equals(me.userInfoId));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends FragmentActivity> activityClass(Intent in) {
        try {
            return (Class<? extends FragmentActivity>) Class.forName(in.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pulls the list's refresh view open at its top and lets go. The server holds its answer while
     * the screen empties the list and the finger drags the list on; then the answer fills it again.
     */
    private static void refreshAndDrag(View list) {
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) list;
        await(() -> rcv.getAdapter().getItemCount() > 4);
        int shown = rcv.getAdapter().getItemCount();
        synchronized (store()) {
            long down = SystemClock.uptimeMillis();
            for (int i = 0; i <= 6; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, 10 + 80 * Math.min(i, 5), 0);
                rcv.dispatchTouchEvent(e);
                e.recycle();
                if (i < 6) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                }
            }
            dragOnceEmptied(rcv, shown);
        }
        await(() -> rcv.getAdapter().getItemCount() == shown);
    }

    /** Runs the main looper until the list has fewer rows than shown, then drags it up by 600 px. */
    private static void dragOnceEmptied(PullToLoadRecyclerView rcv, int shown) {
        long end = System.currentTimeMillis() + 5000;
        while (rcv.getAdapter().getItemCount() == shown && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                SystemClock.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue("the list was not emptied", rcv.getAdapter().getItemCount() < shown);
        rcv.scrollBy(0, 600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PullToLoadRecyclerView shownList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.rcv) != null) {
                return (PullToLoadRecyclerView) f.getView().findViewById(R.id.rcv);
            }
        }
        throw new AssertionError("no list shown");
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
