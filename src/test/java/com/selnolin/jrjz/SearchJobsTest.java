/*
 * Robolectric tests drive the search screen, which offers courses, questions and experts, and the
 * search results screen, which gets its words and kind as extras, against the records of the
 * shared store(). Each test logs in, adds or reads store records, types and searches, then uses
 * await to wait for the list rows to arrive. It checks which panels are shown, pages the list with
 * a fling, checks the single colour span on the matched words and checks the extras of the screen
 * a row click starts. The helpers rows and row turn adapter positions into data rows.
 */
package com.selnolin.jrjz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.jianrenjianzhi.ExpertStaffDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MoreHaoKeDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.SouSuo2Activity;
import com.selnolin.jrjz.jianrenjianzhi.SouSuoActivity;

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
 * The search jobs: the search screen (courses, questions, experts) and the search results screen.
 */
public class SearchJobsTest extends AppTest {

    @Test
    public void searchFindsCoursesHighlightsPagesAndOpensOne() {
        loginAs("yuangong2");
        // Adds courses 9300 to 9311, titled 检索课00 to 检索课11, so a search for 检索课 matches exactly
        // twelve: a first page of 10 rows and 2 more after loadMore.
        addCourses();
        SouSuoActivity a = Robolectric.buildActivity(SouSuoActivity.class).setup().get();
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) a.findViewById(R.id.rcv);
        search(a, "检索课");
        await(() -> rows(rcv) == 10);
        // While results show, the result panel and cancel are visible, and the kind chooser, the
        // search button and the question panel are hidden.
        assertTrue(shown(a, R.id.ll_rcv) && shown(a, R.id.tv_cancel));
        assertFalse(shown(a, R.id.ll_sousuo_fenlei) || shown(a, R.id.tv_sousuo) || shown(a, R.id.ll_rcv2));
        loadMore(rcv);
        await(() -> rows(rcv) == 12);
        // Row 11 is the twelfth match, 检索课11, whose id 9311 is what the click must pass on as
        // courseId.
        TextView title = (TextView) row(rcv, 11).findViewById(R.id.tv_more_haoke_title);
        assertEquals("检索课11", title.getText().toString());
        // The highlight covers characters 0 to 3 of 检索课11, that is the three searched characters
        // 检索课.
        assertHighlighted(title, 0, 3);
        row(rcv, 11).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MoreHaoKeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9311", next.getStringExtra("courseId"));

        // cancel returns to the kinds; an empty box only asks for words
        click(a.findViewById(R.id.tv_cancel));
        // Cancel empties the list as well as swapping the panels back.
        assertEquals(0, rows(rcv));
        assertTrue(shown(a, R.id.ll_sousuo_fenlei) && shown(a, R.id.tv_sousuo));
        assertFalse(shown(a, R.id.ll_rcv) || shown(a, R.id.tv_cancel));
        // iv_delete clears the box, so the search that follows has no words and only shows the
        // toast.
        click(a.findViewById(R.id.iv_delete));
        assertEquals("", text(a, R.id.et_sousuo));
        click(a.findViewById(R.id.tv_sousuo));
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a, R.id.ll_rcv));

        // a new search's rows page again from the top to their end
        search(a, "检索课11");
        // Only 检索课11 holds these five characters, so exactly one row comes back.
        await(() -> rows(rcv) == 1);
        search(a, "检索课");
        await(() -> rows(rcv) == 10);
        // Brings the list back to its top before the fling, so loadMore scrolls through the fresh
        // first page and the second page loads again.
        row(rcv, 0);
        loadMore(rcv);
        await(() -> rows(rcv) == 12);
    }

    @Test
    public void searchFindsQuestionsByTitleOrContentAndExpertsByName() {
        loginAs("yuangong2");
        // rb_wenti chooses questions, and their results land in rcv2, not rcv.
        SouSuoActivity a = searchScreen(R.id.rb_wenti, "还");
        PullToLoadRecyclerView questions = (PullToLoadRecyclerView) a.findViewById(R.id.rcv2);
        await(() -> rows(questions) >= 2);
        assertTrue(shown(a, R.id.ll_rcv2));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(questions); i++) {
            View row = row(questions, i);
            String title = ((TextView) row.findViewById(R.id.tv_my_question)).getText().toString();
            String content = ((TextView) row.findViewById(R.id.tv_my_answer)).getText().toString();
            // A question matches when the word is in its title or in its content.
            assertTrue(title + content, (title + content).contains("还"));
            titles.add(title);
        }
        // both have the word in their content only
        assertTrue(titles.toString(), titles.contains("重疾险和医疗险有什么区别？") && titles.contains("新手如何开始理财？"));

        SouSuoActivity b = searchScreen(R.id.rb_wenti, "医疗");
        PullToLoadRecyclerView found = (PullToLoadRecyclerView) b.findViewById(R.id.rcv2);
        await(() -> rows(found) >= 1);
        // In 重疾险和医疗险有什么区别？ the word 医疗 sits at index 4, so the span must run from 4 to 6.
        View row = row(found, rows(found) - 1); // the oldest match is last
        assertHighlighted((TextView) row.findViewById(R.id.tv_my_question), 4, 6);
        row.performClick();
        Intent toQuestion = shadowOf(b).getNextStartedActivity();
        assertEquals(MyTiWenDetailActivity.class.getName(), toQuestion.getComponent().getClassName());
        assertEquals("302", toQuestion.getStringExtra("questionId"));

        // Counts the expected experts from the store itself, so the test follows whatever users it
        // holds: an expert has isExpert "1" and 理 in its nick name.
        List<Store.User> expected = Store.filter(store().users, u -> "1".equals(u.isExpert) && u.nickName.contains("理"));
        SouSuoActivity c = searchScreen(R.id.rb_zhuanjia, "理");
        PullToLoadRecyclerView experts = (PullToLoadRecyclerView) c.findViewById(R.id.rcv3);
        await(() -> rows(experts) == expected.size());
        assertTrue(shown(c, R.id.ll_rcv3));
        View first = row(experts, 0);
        TextView name = (TextView) first.findViewById(R.id.tv_zhuanyuan_name);
        String nick = expected.get(0).nickName;
        assertEquals(nick, name.getText().toString());
        // The span covers the one matched character where it first occurs in the nick name.
        assertHighlighted(name, nick.indexOf("理"), nick.indexOf("理") + 1);
        first.performClick();
        Intent toExpert = shadowOf(c).getNextStartedActivity();
        assertEquals(ExpertStaffDetailActivity.class.getName(), toExpert.getComponent().getClassName());
        assertEquals(expected.get(0).userInfoId, toExpert.getStringExtra("userInfoId"));
    }

    @Test
    public void searchResultsScreenShowsAndPagesTheKindItIsGiven() {
        loginAs("yuangong2");
        addCourses();
        // The mark picks the kind: "1" courses, "2" questions, "3" experts; all three show in the
        // same rcv.
        SouSuo2Activity courses = results("检索课", "1");
        assertEquals("检索课", text(courses, R.id.et_sousuo));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) courses.findViewById(R.id.rcv);
        await(() -> rows(rcv) == 10);
        loadMore(rcv);
        await(() -> rows(rcv) == 12);
        row(rcv, 3).performClick();
        // Row 3 is 检索课03, whose id is 9303.
        assertEquals("9303", shadowOf(courses).getNextStartedActivity().getStringExtra("courseId"));

        SouSuo2Activity questions = results("医疗", "2");
        PullToLoadRecyclerView qrcv = (PullToLoadRecyclerView) questions.findViewById(R.id.rcv);
        await(() -> rows(qrcv) >= 1);
        View q = row(qrcv, rows(qrcv) - 1);
        TextView title = (TextView) q.findViewById(R.id.tv_my_question);
        assertEquals("重疾险和医疗险有什么区别？", title.getText().toString());
        assertHighlighted(title, 4, 6);
        // The row shows the question content under tv_my_answer.
        assertEquals("单位已经有医疗保险了，还需要买重疾险吗？", ((TextView) q.findViewById(R.id.tv_my_answer)).getText().toString());
        q.performClick();
        assertEquals("302", shadowOf(questions).getNextStartedActivity().getStringExtra("questionId"));

        SouSuo2Activity experts = results("保险", "3");
        PullToLoadRecyclerView ercv = (PullToLoadRecyclerView) experts.findViewById(R.id.rcv);
        int found = Store.filter(store().users, u -> "1".equals(u.isExpert) && u.nickName.contains("保险")).size();
        await(() -> rows(ercv) == found);
    }

    /** A found question without pictures shows none, also in a row that showed another's pictures. */
    @Test
    public void foundQuestionsShowOnlyTheirOwnPictures() {
        loginAs("yuangong2");
        List<Store.Question> made = new ArrayList<>();
        // The store is locked while its lists are changed, as addCourses does.
        synchronized (store()) {
            for (int i = 0; i < 9; i++) {
                Store.Question q = new Store.Question();
                q.questionId = store().newId();
                q.userInfoId = "2003";
                q.questionTypeId = "11";
                // Questions 0 to 7 have no pictures; question 8 has two, and because each is put
                // at index 0 it comes first in the store's list.
                q.title = i < 8 ? "无图的检索题" : "有图的检索题";
                q.content = "内容";
                q.image = i < 8 ? "" : "img/head1.png,img/head2.png";
                q.createDate = Store.now();
                store().questions.add(0, q);
                made.add(q);
            }
        }
        try {
            assertOwnPictures((PullToLoadRecyclerView) searchScreen(R.id.rb_wenti, "检索题").findViewById(R.id.rcv2));
            assertOwnPictures((PullToLoadRecyclerView) results("检索题", "2").findViewById(R.id.rcv));
        } finally {
            // Runs even when an assertion fails, so later tests see the store without these nine
            // questions.
            store().questions.removeAll(made);
        }
    }

    /** Scrolls down the list, whose first row has pictures: no row without pictures shows any on the way. */
    private static void assertOwnPictures(PullToLoadRecyclerView rcv) {
        // Checks that the question with pictures is row 0 with a grid of 2, then scrolls 30 times
        // by 100 pixels; row views that are laid out again for later questions must show no
        // pictures for any question titled 无图.
        await(() -> rows(rcv) == 9);
        assertEquals(2, ((GridView) row(rcv, 0).findViewById(R.id.gr_pic)).getCount());
        for (int step = 0; step < 30; step++) {
            rcv.scrollBy(0, 100);
            // Runs the pending layout so the children checked below are the rows now on screen.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rcv.getChildCount(); i++) {
                View row = rcv.getChildAt(i);
                TextView title = (TextView) row.findViewById(R.id.tv_my_question);
                if (title != null && title.getText().toString().startsWith("无图")) {
                    assertEquals(0, ((GridView) row.findViewById(R.id.gr_pic)).getCount());
                }
            }
        }
    }

    /** Twelve courses whose titles hold a word no other course has. */
    private static void addCourses() {
        synchronized (store()) {
            for (int i = 0; i < 12; i++) {
                // Adds a course only if its id is not in the store yet, so calling this in more
                // than one test never makes duplicates; 93%02d gives ids 9300 to 9311.
                if (store().course(String.format("93%02d", i)) == null) {
                    Store.Course c = new Store.Course();
                    c.courseId = String.format("93%02d", i);
                    c.courseTypeId = "T7";
                    c.title = String.format("检索课%02d", i);
                    c.cover = "img/course1.png";
                    c.fileType = "1";
                    c.link = "img/page1.png";
                    c.recommend = "0";
                    store().courses.add(c);
                }
            }
        }
    }

    /**
     * Opens the results screen straight away with the words and kind as extras, as the search
     * screen would.
     */
    private static SouSuo2Activity results(String words, String mark) {
        return Robolectric.buildActivity(SouSuo2Activity.class, new Intent(context(), SouSuo2Activity.class)
                .putExtra("etSousuo", words).putExtra("etSouSuoLeiXing", mark)).setup().get();
    }

    /** A new search screen: the kind chosen, the words typed and searched. */
    private static SouSuoActivity searchScreen(int kind, String words) {
        SouSuoActivity a = Robolectric.buildActivity(SouSuoActivity.class).setup().get();
        // The kind is clicked before searching, so the search goes to that kind's list.
        click(a.findViewById(kind));
        search(a, words);
        return a;
    }

    private static void search(Activity a, String words) {
        ((EditText) a.findViewById(R.id.et_sousuo)).setText(words);
        click(a.findViewById(R.id.tv_sousuo));
    }

    private static void assertHighlighted(TextView v, int start, int end) {
        // The cast needs the text to have been set as spanned text; exactly one
        // ForegroundColorSpan must exist, with the given start and end.
        Spanned text = (Spanned) v.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    private static void click(View v) {
        v.performClick();
        await(() -> true);
    }

    private static int rows(PullToLoadRecyclerView rcv) {
        // The adapter holds three items that are no data rows: two before them, since data row i
        // sits at position i + 2, and one after, so 10 rows make 13 items.
        return rcv.getAdapter().getItemCount() - 3;
    }

    /** The view of data row i, scrolled into sight. */
    private static View row(PullToLoadRecyclerView rcv, int i) {
        // Scrolls first and waits for the layout, since findViewByPosition returns null for a
        // position that is not laid out.
        rcv.scrollToPosition(i + 2);
        await(() -> rcv.getLayoutManager().findViewByPosition(i + 2) != null);
        return rcv.getLayoutManager().findViewByPosition(i + 2);
    }

    /** A fling to the end of the list. */
    private static void loadMore(PullToLoadRecyclerView rcv) {
        // Waits until no layout is pending, so the scroll acts on the laid-out list; 100000 pixels
        // reaches the end of any list here, which sets off the next page.
        await(() -> !rcv.isLayoutRequested());
        rcv.scrollBy(0, 100000);
    }
}
