/*
 * Drives the home tab, the course list and the course detail under Robolectric, checking what each
 * screen shows and which screen and extras a tap starts. Courses a test needs are added to the
 * shared store through course(); most edits of the store run inside a block synchronized on
 * store(), because the screens' requests are answered from that same store while the test runs.
 * The helpers click() and detail() wait after a tap or a start so that the answers have arrived
 * before anything is asserted, and pull() starts a refresh by calling the layout's listener
 * directly.
 */
package com.selnolin.jrjz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.fragment.HomeFragment;
import com.selnolin.jrjz.jianrenjianzhi.MoreHaoKeActivity;
import com.selnolin.jrjz.jianrenjianzhi.MoreHaoKeDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyCollectActivity;
import com.selnolin.jrjz.share.HttpIp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course jobs: the home tab, the course list and the course detail.
 */
public class CourseJobsTest extends AppTest {

    @Test
    public void homeTabShowsBannerTypesAndCoursesAndOpensThem() throws Exception {
        Store.User u = loginAs("yuangong3");
        // An unread message for this user is added so that the red dot on the main screen has a
        // reason to appear.
        Store.Message unread;
        synchronized (store()) {
            unread = store().addMessage(u.userInfoId, "2", "401", "home tab test");
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View dot = main.findViewById(R.id.iv_yuan_red);
        await(() -> dot.getVisibility() == View.VISIBLE);
        // Takes the first fragment of the main screen to be the home tab.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        View page = home.getView();
        await(() -> screenText(page).contains("理财第一课：认识你的收支"));
        String shown = screenText(page);
        // The page text starts with the type strip's names, then the two headings of the
        // recommended block, and ends with the recommended course titles in their order.
        assertTrue(shown, shown.startsWith("理财入门\n保险知识\n投资策略\n职场技能\n推荐好课\n更多\n"));
        assertTrue(shown, shown.endsWith("\n理财第一课：认识你的收支\n储蓄与应急资金\n保险的基本类型\n基金定投入门\n"));

        // the banner: slide "1" opens the course, slide "2" its address in a browser
        ViewGroup pager = page.findViewById(R.id.daimajia_slider_viewpager);
        List<String> opened = new ArrayList<>();
        // A slide that starts one of the app's own screens has a component and passes a courseId;
        // the other kind has none, so its action and address are recorded instead.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next.getComponent() != null ? next.getStringExtra("courseId") : next.getAction() + " " + next.getDataString());
        }
        assertTrue(opened.toString(), opened.contains("101"));
        assertTrue(opened.toString(), opened.contains(Intent.ACTION_VIEW + " https://example.com/jrjz"));

        RecyclerView strip = page.findViewById(R.id.recyclerview_horizontal);
        // Child 1 is the second entry of the type strip, expected to be type "2".
        strip.getChildAt(1).performClick();
        Intent toType = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreHaoKeActivity.class.getName(), toType.getComponent().getClassName());
        assertEquals("2", toType.getStringExtra("courseTypeId"));
        assertEquals("保险知识", toType.getStringExtra("name"));

        AdapterView<?> grid = page.findViewById(R.id.cgv);
        // Position 2 is the third course of the grid, expected to be course 103.
        grid.performItemClick(null, 2, 2);
        Intent toCourse = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreHaoKeDetailActivity.class.getName(), toCourse.getComponent().getClassName());
        assertEquals("103", toCourse.getStringExtra("courseId"));

        click(page.findViewById(R.id.tv_more_haoke));
        Intent toMore = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreHaoKeActivity.class.getName(), toMore.getComponent().getClassName());
        assertEquals("1", toMore.getStringExtra("isPick"));

        // pull to refresh shows a course recommended since; the dot goes once the message is read
        Store.Course added = course("9001", "1", "刷新后的新课", "1", "img/page1.png");
        added.recommend = "1";
        try {
            SwipeRefreshLayout sr = page.findViewById(R.id.sr_shouye);
            pull(sr);
            // The spinner stops once the refresh's answer has been handled, so the new title can
            // be looked for only after that.
            await(() -> !sr.isRefreshing());
            assertTrue(screenText(page).contains("刷新后的新课"));
        } finally {
            synchronized (store()) {
                store().courses.remove(added);
            }
        }
        // Marking every message read and dropping the added one leaves no unread message, so the
        // dot has no reason to stay.
        synchronized (store()) {
            for (Store.Message m : store().messagesOf(u.userInfoId)) {
                m.isRead = "1";
            }
            store().messages.remove(unread);
        }
        // Pause then resume runs the activity through onResume again, after which the dot is
        // expected to be gone.
        controller.pause().resume();
        await(() -> dot.getVisibility() == View.GONE);

        // Counting toasts checks that this tap shows exactly one, whatever its text.
        int toasts = ShadowToast.shownToastCount();
        click(page.findViewById(R.id.iv_x));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void courseListPagesTheCoursesOfATypeAndOpensOne() {
        loginAs("yuangong3");
        // i runs from 10 to 21: twelve courses of type T9 with ids 9210 to 9221 and titles ending
        // in 10 to 21.
        for (int i = 10; i < 22; i++) {
            course("92" + i, "T9", "分页课程" + i, "1", "img/page1.png");
        }
        Intent in = new Intent(context(), MoreHaoKeActivity.class)
                .putExtra("isPick", "1").putExtra("courseTypeId", "T9").putExtra("name", "分页");
        MoreHaoKeActivity a = Robolectric.buildActivity(MoreHaoKeActivity.class, in).setup().get();
        assertEquals("分页", text(a, R.id.tv_nav_title));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) a.findViewById(R.id.rcv);
        // The adapter holds three items besides the courses, so 3 + 10 means the first page of ten
        // has arrived.
        await(() -> rcv.getAdapter().getItemCount() == 3 + 10);
        // Waiting for the pending layout to finish lets the scroll below move the list.
        await(() -> !rcv.isLayoutRequested());
        // Scrolling far past the end reaches the load row, which fetches the next page with the
        // last two courses (3 + 12).
        rcv.scrollBy(0, 100000);
        await(() -> rcv.getAdapter().getItemCount() == 3 + 12);
        // Position 2 + 11 is data row 11, the twelfth course, after the two header rows.
        rcv.scrollToPosition(2 + 11);
        await(() -> rcv.getLayoutManager().findViewByPosition(2 + 11) != null);
        View last = rcv.getLayoutManager().findViewByPosition(2 + 11);
        // A row shows the title, the study count (0 for a new course) and a fixed label, each on
        // its own line.
        assertEquals("分页课程21\n0\n人学习\n", screenText(last));
        last.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MoreHaoKeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9221", next.getStringExtra("courseId"));
        assertEquals("img/page1.png", next.getStringExtra("link"));

        // "more": all the recommended courses, under a fixed title
        MoreHaoKeActivity more = Robolectric.buildActivity(MoreHaoKeActivity.class,
                new Intent(context(), MoreHaoKeActivity.class).putExtra("isPick", "1")).setup().get();
        assertEquals("推荐好课", text(more, R.id.tv_nav_title));
        PullToLoadRecyclerView list = (PullToLoadRecyclerView) more.findViewById(R.id.rcv);
        // Without a courseTypeId the screen lists every course flagged recommend "1", so the
        // expected count is taken from the store.
        int picked = Store.filter(store().courses, c -> "1".equals(c.recommend)).size();
        await(() -> list.getAdapter().getItemCount() == 3 + picked);
    }

    @Test
    public void courseDetailShowsImageAndVideoCoursesAndJoinsOnce() {
        Store.User u = loginAs("yuangong3");
        // An image course (fileType "1") with two picture links and a video course (fileType "2"),
        // each naming the other as related.
        Store.Course image = course("9101", "T8", "图片课", "1", "img/page1.png,img/page2.png", "9102");
        Store.Course video = course("9102", "T8", "视频课", "2", "video/course9102.mp4", "9101");
        MoreHaoKeDetailActivity a = detail("9101");
        // Two screens of the same course opened before either joins; b is used below to join a
        // second time.
        MoreHaoKeDetailActivity b = detail("9101");
        assertEquals("图片课", text(a, R.id.tv_more_haoke_title));
        assertEquals("0", text(a, R.id.tv_study_count));
        assertTrue(shown(a, R.id.imageView) && shown(a, R.id.ll_join_in));
        // Before joining, the related grid and the video area stay hidden.
        assertFalse(shown(a, R.id.gv_xiangguan_tuijian_top) || shown(a, R.id.ll_webview));
        click(a.findViewById(R.id.bt_join_in));
        await(() -> shown(a, R.id.gv_xiangguan_tuijian_top));
        assertEquals(2, ((AdapterView<?>) a.findViewById(R.id.gv_xiangguan_tuijian_top)).getAdapter().getCount());
        assertFalse(shown(a, R.id.imageView) || shown(a, R.id.ll_join_in));
        // joining again from a screen opened before counts the user once
        click(b.findViewById(R.id.bt_join_in));
        await(() -> shown(b, R.id.gv_xiangguan_tuijian_top));
        assertEquals(1, image.joined.size());
        // A screen opened after joining starts in the joined state with a study count of 1.
        MoreHaoKeDetailActivity again = detail("9101");
        assertEquals("1", text(again, R.id.tv_study_count));
        assertTrue(shown(again, R.id.gv_xiangguan_tuijian_top));

        MoreHaoKeDetailActivity v = detail("9102");
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) v.findViewById(R.id.web_video);
        assertTrue(shown(v, R.id.ll_webview) && shown(v, R.id.iv_play) && shown(v, R.id.ll_join_in));
        assertFalse(shown(v, R.id.web_video) || shown(v, R.id.imageView));
        click(v.findViewById(R.id.bt_join_in));
        awaitToast("加入学习成功");
        assertTrue(shown(v, R.id.web_video));
        assertFalse(shown(v, R.id.iv_play) || shown(v, R.id.ll_join_in));
        // The player's address is the course link prefixed with HttpIp.ImgIp.
        assertEquals(HttpIp.ImgIp + "video/course9102.mp4", player.url);
        await(() -> player.thumbImageView.getDrawable() != null);
        assertTrue(video.joined.contains(u.userInfoId));
    }

    @Test
    public void courseDetailCollectsAndTurnsIntoARelatedCourse() {
        Store.User u = loginAs("yuangong3");
        course("9111", "T8", "收藏课", "1", "img/page1.png", "9112");
        course("9112", "T8", "相关视频课", "2", "video/course9112.mp4");
        MoreHaoKeDetailActivity a = detail("9111");
        CheckBox box = (CheckBox) a.findViewById(R.id.cb_collect);
        assertFalse(box.isChecked());
        click(box);
        awaitToast("收藏成功");
        assertTrue(box.isChecked() && u.collectCourses.contains("9111"));
        // The collections screen is opened while the course is collected, to see it listed there.
        MyCollectActivity collected = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        await(() -> screenText(collected.getWindow().getDecorView()).contains("收藏课"));
        click(box);
        awaitToast("取消收藏成功");
        assertFalse(box.isChecked() || u.collectCourses.contains("9111"));

        AdapterView<?> related = (AdapterView<?>) a.findViewById(R.id.gv_xiangguan_tuijian);
        assertEquals(1, related.getAdapter().getCount());
        related.performItemClick(null, 0, 0);
        assertEquals("相关视频课", text(a, R.id.tv_more_haoke_title));
        await(() -> shown(a, R.id.ll_webview));
        // The activity now shows course 9112, which was created without related courses, so the
        // grid empties.
        assertEquals(0, related.getAdapter().getCount());

        // a course the server does not know leaves the screen empty
        MoreHaoKeDetailActivity none = detail("9999");
        assertEquals("", text(none, R.id.tv_more_haoke_title));
        assertFalse(shown(none, R.id.cb_collect));
    }

    private static MoreHaoKeDetailActivity detail(String courseId) {
        MoreHaoKeDetailActivity a = Robolectric.buildActivity(MoreHaoKeDetailActivity.class,
                new Intent(context(), MoreHaoKeDetailActivity.class).putExtra("courseId", courseId)).setup().get();
        // The latest dialog is the loading dialog; it closing marks the course's answer as
        // handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private static boolean shown(Activity a, int id) {
        // isShown is true only when the view and all its ancestors are visible.
        return a.findViewById(id).isShown();
    }

    /** Adds a course to the server's data, once. */
    private static Store.Course course(String id, String type, String title, String fileType, String link,
                                       String... related) {
        // Synchronized so that the lookup and the add happen as one step against the shared store.
        synchronized (store()) {
            Store.Course c = store().course(id);
            // A course that already exists is returned unchanged and the other arguments are
            // ignored, so tests can call this again without duplicating a course.
            if (c == null) {
                c = new Store.Course();
                c.courseId = id;
                c.courseTypeId = type;
                c.title = title;
                c.cover = "img/course2.png";
                c.fileType = fileType;
                c.link = link;
                c.recommend = "0";
                c.content = title;
                for (String r : related) {
                    c.related.add(r);
                }
                store().courses.add(c);
            }
            return c;
        }
    }

    private static void click(View v) {
        v.performClick();
        // The always-true await is used as a settle step, letting the work the tap started run
        // before the caller asserts.
        await(() -> true);
    }

    /** What the layout calls when a pull is released far enough (its spinner then runs). */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of SwipeRefreshLayout, read by reflection to reach the
        // listener the screen registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is switched on first, as a real release does, so that a later wait for
        // isRefreshing to turn false waits for the answer.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
