package com.selnolin.jrjz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolin.jrjz.fragment.TestFragment;
import com.selnolin.jrjz.jianrenjianzhi.HisAnswerDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyAnswerDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyMessageActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyMessageActivityempty;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.RankActivity;
import com.selnolin.jrjz.jianrenjianzhi.StudyRemindActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8 to 10 of issue 7: the user's messages, the rankings, and the screens that only show a
 * layout and a title.
 */
public class MessageRankJobsTest extends AppTest {

    /** Job 8: unread marks; a message opens its question or answer, which marks it read; delete. */
    @Test
    public void messagesShowUnreadOpenAndDelete() {
        loginAs("yuangong2");
        Store.Message read = store().addMessage("2002", "1", "301", "已读的消息");
        read.isRead = "1";
        Store.Message question = store().addMessage("2002", "1", "301", "有人在提问中@了你");
        Store.Message answer = store().addMessage("2002", "2", "401", "有人回答了你的问题");

        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals("我的消息", text(a, R.id.tv_nav_title));
        RecyclerView rcv = (RecyclerView) a.findViewById(R.id.rcv);
        await(() -> row(rcv, 2, 2) != null);
        assertEquals(answer.title + "\n" + answer.createDate + "\n删除\n", screenText(row(rcv, 2, 0)));
        assertEquals(View.VISIBLE, row(rcv, 2, 1).findViewById(R.id.iv_isread).getVisibility());
        assertEquals(View.GONE, row(rcv, 2, 2).findViewById(R.id.iv_isread).getVisibility());

        openAndAwaitRead(a, row(rcv, 2, 0), HisAnswerDetailActivity.class, "replyId", answer);
        openAndAwaitRead(a, row(rcv, 2, 1), MyTiWenDetailActivity.class, "questionId", question);

        row(rcv, 2, 2).findViewById(R.id.btnDelete).performClick();
        awaitToast("删除成功");
        assertNull(store().message(read.msgReciveId));
        await(() -> !screenText(rcv).contains(read.title));
        // Bound again after the delete, the opened messages still show as read.
        assertEquals(View.GONE, row(rcv, 2, 0).findViewById(R.id.iv_isread).getVisibility());
        assertEquals(View.GONE, row(rcv, 2, 1).findViewById(R.id.iv_isread).getVisibility());
    }

    /** Scrolling to the end of the first page of messages appends the second page, in order. */
    @Test
    public void messagesLoadTheNextPageAtTheEnd() {
        loginAs("yuangong3");
        for (int i = 0; i < 11; i++) {
            store().addMessage("2003", "1", "301", "第" + i + "条消息");
        }
        int total = store().messagesOf("2003").size();
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView rcv = (RecyclerView) a.findViewById(R.id.rcv);
        await(() -> rcv.getAdapter().getItemCount() - 3 == 10);

        rcv.scrollBy(0, 100000);
        await(() -> rcv.getAdapter().getItemCount() - 3 == Math.min(20, total));
        rcv.scrollToPosition(10 + 2);
        assertTrue(screenText(row(rcv, 2, 10)).startsWith("第0条消息\n"));
    }

    /** Job 9: each group ranked by liveness; the user's own rank heads the list of their group only. */
    @Test
    public void rankingsListBothGroupsWithOwnRank() {
        Store.User me = loginAs("yuangong1");
        RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals("排行榜", text(a, R.id.tv_nav_title));

        RecyclerView experts = tab(a, 0);
        List<Store.User> expertRanking = store().ranking("1");
        await(() -> row(experts, 2, expertRanking.size() - 1) != null);
        assertRows(experts, 2, expertRanking);

        a.findViewById(R.id.rb_rank_staff).performClick();
        RecyclerView staff = tab(a, 1);
        List<Store.User> staffRanking = store().ranking("0");
        await(() -> row(staff, 3, staffRanking.size() - 1) != null && screenText(staff).contains("名"));
        assertEquals("第" + store().rank(me) + "名\n" + me.nickName + "\n" + me.typeName + "\n活跃度\n"
                + store().liveness(me) + "\n", screenText(staff.getLayoutManager().findViewByPosition(2)));
        assertRows(staff, 3, staffRanking);
    }

    /** Job 10: study reminders, the test tab, and the screens nothing starts open with layout and title. */
    @Test
    public void plainScreensOpenWithTitle() {
        loginAs("yuangong1");
        assertEquals("学习提醒", text(Robolectric.buildActivity(StudyRemindActivity.class).setup().get(), R.id.tv_nav_title));
        assertEquals("我的消息", text(Robolectric.buildActivity(MyMessageActivityempty.class).setup().get(), R.id.tv_nav_title));
        assertEquals("回答详情", text(Robolectric.buildActivity(MyAnswerDetailActivity.class).setup().get(), R.id.tv_nav_title));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment test = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TestFragment) {
                test = f;
            }
        }
        assertNotNull(test);
        assertTrue(test.isVisible());
        assertEquals("暂无测试\n", screenText(test.getView()));
    }

    /** Taps the message row, checks the screen it starts, starts it and waits until the server marks the message read. */
    private static void openAndAwaitRead(Activity a, View row, Class<? extends Activity> screen, String extra, Store.Message m) {
        row.findViewById(R.id.llContent2).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.iv_isread).getVisibility());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(m.targetId, next.getStringExtra(extra));
        assertEquals(m.msgReciveId, next.getStringExtra("msgReciveId"));
        Robolectric.buildActivity(screen, next).setup();
        await(() -> "1".equals(m.isRead));
    }

    /** The view of data row i, after the given number of header rows, as the last layout placed it. */
    private static View row(RecyclerView rcv, int headers, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return i < rcv.getAdapter().getItemCount() - headers - 1
                ? rcv.getLayoutManager().findViewByPosition(i + headers) : null;
    }

    /** Each row shows its place, name, badge and liveness in the server's order. */
    private static void assertRows(RecyclerView rcv, int headers, List<Store.User> ranking) {
        assertEquals(ranking.size(), rcv.getAdapter().getItemCount() - headers - 1);
        for (int i = 0; i < ranking.size(); i++) {
            Store.User u = ranking.get(i);
            assertEquals((i + 1) + "\n" + u.nickName + "\n" + u.typeName + "\n活跃度\n" + store().liveness(u) + "\n",
                    screenText(row(rcv, headers, i)));
        }
    }
}
