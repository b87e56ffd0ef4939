/*
 * Robolectric tests that drive the questions and answers screens as a user would: the questions
 * tab of MainActivity, a type's question list, a question's detail with its replies, an answer's
 * own screen, the compose screen with its @-person picker, and the picture viewer. Tests add
 * questions straight into the shared store under its lock, log in, then wait for lists to fill and
 * compare rows and started intents with store records. Each tap is followed by an idle of the main
 * looper. Screens reached through an intent are built from the captured intent while the earlier
 * screen is paused and stopped, and that screen is then restarted to check what it shows on
 * return. Helpers scroll a list to a data row past its headers, answer the image picker with
 * generated PNG files, count layers added over a window, and find fragments by class.
 */
package com.selnolin.jrjz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.demo.ImagePagerActivity;
import com.selnolin.jrjz.fragment.CenterFragment;
import com.selnolin.jrjz.fragment.HuDongFragment;
import com.selnolin.jrjz.jianrenjianzhi.AitePersonActivity;
import com.selnolin.jrjz.jianrenjianzhi.AtMeActivity;
import com.selnolin.jrjz.jianrenjianzhi.ExpertStaffDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.FaBuTiWenActivity;
import com.selnolin.jrjz.jianrenjianzhi.HisAnswerDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MoreWenTiActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.RankActivity;
import com.selnolin.jrjz.share.HttpIp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.github.lijunguan.imgselector.ImageSelectorActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The questions and answers jobs, run as a user does them against the stand-in server.
 */
public class QuestionJobsTest extends AppTest {

    @Test
    public void questionsTab() throws Exception {
        // Titles carry System.nanoTime so this run's questions differ from any already in the
        // store; the question added first has two picture paths joined by a comma, the other none.
        Store.Question other = addQuestion("2002", "12", "tab-other-" + System.nanoTime(), "img/qpic1.png,img/qpic2.png");
        Store.Question mine = addQuestion("2003", "13", "tab-mine-" + System.nanoTime(), null);
        Store.User me = loginAs("yuangong3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_home2));
        View tab = fragment(main, HuDongFragment.class).getView();
        PullToLoadRecyclerView rcv = tab.findViewById(R.id.rcv);
        // Waits until the tab's list holds more than four items, enough for its non-data items
        // plus the two new rows.
        await(() -> rcv.getAdapter().getItemCount() > 4);

        // newest first: my question (no collect box), then the other one with its two pictures
        View mineRow = row(rcv, 2, 0);
        // row(rcv, 2, i) skips two header positions; this question sits at row 0 because
        // addQuestion inserts at index 0 and it was added last.
        assertEquals(mine.title, text(mineRow, R.id.tv_hudong_title));
        // The collect area is hidden on this row, the logged-in user's own question, and shown on
        // the other.
        assertEquals(View.GONE, mineRow.findViewById(R.id.ll_collect).getVisibility());
        View otherRow = row(rcv, 2, 1);
        assertEquals(other.title, text(otherRow, R.id.tv_hudong_title));
        // The content is the "内容 " prefix that addQuestion puts before the title.
        assertEquals("内容 " + other.title, text(otherRow, R.id.tv_hudong_content));
        assertEquals("赵小红", text(otherRow, R.id.tv_my_name));
        assertEquals("员工", text(otherRow, R.id.tv_biaozhi));
        assertEquals("示例科技有限公司", text(otherRow, R.id.tv_address));
        assertEquals(other.createDate, text(otherRow, R.id.tv_time));
        // No replies were added, so the answer count reads "0".
        assertEquals("0", text(otherRow, R.id.tv_huida_num));
        assertEquals(View.VISIBLE, otherRow.findViewById(R.id.ll_collect).getVisibility());

        // collect, then un-collect
        CheckBox box = otherRow.findViewById(R.id.cb_collect);
        // Tapping the collect area toggles it; both the checkbox and the user's collectQuestions
        // in the store follow each reply.
        tap(otherRow.findViewById(R.id.ll_collect));
        awaitToast("收藏成功");
        assertTrue(box.isChecked());
        assertTrue(me.collectQuestions.contains(other.questionId));
        tap(otherRow.findViewById(R.id.ll_collect));
        awaitToast("取消收藏成功");
        assertFalse(box.isChecked());
        assertFalse(me.collectQuestions.contains(other.questionId));

        // the second picture opens the viewer there
        GridView pics = otherRow.findViewById(R.id.gr_pic);
        assertEquals(2, pics.getAdapter().getCount());
        // Clicking position 1 passes image_index 1 to the viewer, together with full URLs built
        // from HttpIp.ImgIp plus each stored path.
        pics.performItemClick(pics.getChildAt(1), 1, 1);
        Intent pager = next(main, ImagePagerActivity.class);
        assertEquals(1, pager.getIntExtra("image_index", -1));
        assertEquals(HttpIp.ImgIp + "img/qpic2.png", pager.getStringArrayExtra("image_urls")[1]);

        // The avatar area opens the author's detail by userInfoId, while a tap on the rest of the
        // row opens the question by questionId.
        tap(otherRow.findViewById(R.id.ll_touxiang));
        assertEquals("2002", next(main, ExpertStaffDetailActivity.class).getStringExtra("userInfoId"));
        tap(otherRow);
        assertEquals(other.questionId, next(main, MyTiWenDetailActivity.class).getStringExtra("questionId"));
        tap(main.findViewById(R.id.iv_interaction_ranking));
        next(main, RankActivity.class);
        // The first page of the carousel opens question "301".
        tap(((ViewGroup) tab.findViewById(R.id.daimajia_slider_viewpager)).getChildAt(0));
        assertEquals("301", next(main, MyTiWenDetailActivity.class).getStringExtra("questionId"));

        // the strip opens the type's questions by its questionTypeId
        RecyclerView strip = tab.findViewById(R.id.recyclerview_horizontal);
        // Position 1 of the horizontal type strip is type "12"; the extra that carries it is named
        // courseTypeId.
        tap(strip.getLayoutManager().findViewByPosition(1));
        Intent type = next(main, MoreWenTiActivity.class);
        assertEquals("12", type.getStringExtra("courseTypeId"));
        assertEquals("保险", type.getStringExtra("name"));

        // pulling past the last page ends with "加载完成"
        while (!"加载完成".equals(ShadowToast.getTextOfLatestToast())) {
            // Captured anew each round, as the lambda needs a fixed value to compare against.
            int before = rcv.getAdapter().getItemCount();
            loadMore(rcv);
            await(() -> rcv.getAdapter().getItemCount() > before || "加载完成".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void questionsOfAType() throws Exception {
        String stamp = "type-" + System.nanoTime();
        Store.Question first = addQuestion("2002", "14", stamp + "-0", "img/qpic1.png");
        // Ten more type-14 questions from alternating authors, added after the pictured one, so it
        // becomes the eleventh newest.
        for (int i = 1; i <= 10; i++) {
            addQuestion(i % 2 == 0 ? "2001" : "1001", "14", stamp + "-" + i, null);
        }
        Store.User me = loginAs("yuangong3");
        // Counts every type-14 question in the store, including any left by earlier tests, so the
        // second page's size is bounded by min(all, 20); with only these eleven, the count becomes
        // 3 + 11 = 14.
        int all = Store.filter(store().questions, q -> q.questionTypeId.equals("14")).size();
        MoreWenTiActivity list = Robolectric.buildActivity(MoreWenTiActivity.class, new Intent()
                .putExtra("courseTypeId", "14").putExtra("name", "其他")).setup().get();
        assertEquals("其他", text(list, R.id.tv_nav_title));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) list.findViewById(R.id.rcv);
        // The first page holds ten data rows plus three other items, with the newest, stamp-10, at
        // row 0.
        await(() -> rcv.getAdapter().getItemCount() == 3 + 10);
        assertEquals(stamp + "-10", text(row(rcv, 2, 0), R.id.tv_my_question));
        loadMore(rcv);
        await(() -> rcv.getAdapter().getItemCount() == 3 + Math.min(all, 20));

        // Row 10 is the first question added, which only the second page brings.
        View row = row(rcv, 2, 10);
        assertEquals(first.title, text(row, R.id.tv_my_question));
        tap(row.findViewById(R.id.ll_collect));
        awaitToast("收藏成功");
        assertTrue(me.collectQuestions.contains(first.questionId));
        GridView pics = row.findViewById(R.id.gr_pic);
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        assertEquals(HttpIp.ImgIp + "img/qpic1.png", next(list, ImagePagerActivity.class).getStringArrayExtra("image_urls")[0]);
        tap(row.findViewById(R.id.ll_touxiang));
        assertEquals("2002", next(list, ExpertStaffDetailActivity.class).getStringExtra("userInfoId"));
        tap(row);
        assertEquals(first.questionId, next(list, MyTiWenDetailActivity.class).getStringExtra("questionId"));

        // a type with no questions shows the empty state
        MoreWenTiActivity none = Robolectric.buildActivity(MoreWenTiActivity.class, new Intent()
                .putExtra("courseTypeId", "999").putExtra("name", "无")).setup().get();
        // An unknown type gets no rows and the empty-state layout becomes visible.
        await(() -> none.findViewById(R.id.ll_no_question).getVisibility() == View.VISIBLE);
        assertEquals("暂无内容...", text(none, R.id.tv_no_content));
    }

    @Test
    public void questionDetailAndAnswerDetail() throws Exception {
        Store.Question q = addQuestion("2001", "11", "detail-" + System.nanoTime(), "img/qpic1.png");
        Store.Message note;
        // A message to user 2002 about the question; passing its msgReciveId to the detail screen
        // must make the load mark it read, which the isRead check shows.
        synchronized (store()) {
            note = store().addMessage("2002", "1", q.questionId, "@ " + q.title);
        }
        Store.User me = loginAs("yuangong2");
        ActivityController<MyTiWenDetailActivity> screen = Robolectric.buildActivity(MyTiWenDetailActivity.class,
                new Intent().putExtra("questionId", q.questionId).putExtra("msgReciveId", note.msgReciveId)).setup();
        MyTiWenDetailActivity detail = screen.get();
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) detail.findViewById(R.id.rcv);
        await(() -> q.title.equals(text(detail, R.id.tv_my_question)));
        assertEquals("1", note.isRead);
        // With no replies the no-reply note shows, and the reply bar shows because this viewer is
        // not the asker.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_reply).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_reply_bottom).getVisibility());

        // nothing to send
        tap(detail.findViewById(R.id.btn_send));
        // An empty send is refused on the device: the toast appears and nothing reaches the store.
        assertEquals("请输入内容或者选择照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().repliesOf(q).size());
        // text, then pictures, then both
        ((EditText) detail.findViewById(R.id.et_reply_content)).setText("先存钱");
        tap(detail.findViewById(R.id.btn_send));
        await(() -> "1".equals(text(detail, R.id.tv_huida_num)));
        tap(detail.findViewById(R.id.iv_pic_select));
        // The picker is opened with a limit of five and answers two paths, so the chosen strip
        // shows two pictures.
        pick(detail, 5, png("r1"), png("r2"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycle_choose)).getAdapter().getItemCount());
        tap(detail.findViewById(R.id.btn_send));
        await(() -> "2".equals(text(detail, R.id.tv_huida_num)));
        tap(detail.findViewById(R.id.iv_pic_select));
        // The limit is five again, so the sent pictures no longer count against it; compare the
        // compose test, where two chosen pictures leave three.
        pick(detail, 5, png("r3"));
        ((EditText) detail.findViewById(R.id.et_reply_content)).setText("再定投");
        tap(detail.findViewById(R.id.btn_send));
        // Three replies plus four non-reply items in the list, with the count label at "3".
        await(() -> "3".equals(text(detail, R.id.tv_huida_num)) && rcv.getAdapter().getItemCount() == 3 + 3 + 1);
        // repliesOf lists the newest first, so index 0 is the last one sent.
        List<Store.Reply> replies = store().repliesOf(q);
        assertEquals("再定投", replies.get(0).repContent);
        assertEquals(1, replies.get(0).repImage.split(",").length);
        // The picture-only reply is stored with empty content, the text-only one with an empty
        // repImage.
        assertEquals("", replies.get(1).repContent);
        assertEquals(2, replies.get(1).repImage.split(",").length);
        assertEquals("先存钱", replies.get(2).repContent);
        assertEquals("", replies.get(2).repImage);
        // Each reply gives the asker 2001 a type "2" message whose target is the reply; filtering
        // those whose reply belongs to this question counts three.
        assertEquals(3, Store.filter(store().messagesOf("2001"), m -> m.type.equals("2")
                && store().reply(m.targetId) != null && store().reply(m.targetId).questionId.equals(q.questionId)).size());
        // Row 0 after three headers is the newest reply.
        View newest = row(rcv, 3, 0);
        assertEquals("再定投", text(newest, R.id.tv_my_answer));
        assertEquals(1, ((GridView) newest.findViewById(R.id.gr_pic1)).getAdapter().getCount());

        // praise and take it back; the count follows the server
        Store.Reply reply = replies.get(0);
        // The praise count is read from the view after the reply, so it follows the server rather
        // than a local increment.
        tap(newest.findViewById(R.id.ll_zan));
        await(() -> "1".equals(text(newest, R.id.tv_zan_total)));
        assertTrue(((CheckBox) newest.findViewById(R.id.cb_zan)).isChecked());
        assertTrue(reply.praisers.contains(me.userInfoId));
        tap(newest.findViewById(R.id.ll_zan));
        await(() -> "0".equals(text(newest, R.id.tv_zan_total)));
        assertFalse(reply.praisers.contains(me.userInfoId));
        // a flower plays the particle effect over the window
        int[] particles = particleLayers(detail);
        tap(newest.findViewById(R.id.ll_sahua));
        await(() -> ((CheckBox) newest.findViewById(R.id.cb_sahua)).isChecked());
        assertTrue(reply.flowerers.contains(me.userInfoId));
        // The flower added six children to the window's decor view.
        assertEquals(6, particles[0]);
        tap(newest.findViewById(R.id.ll_sahua));
        await(() -> !((CheckBox) newest.findViewById(R.id.cb_sahua)).isChecked());
        assertFalse(reply.flowerers.contains(me.userInfoId));

        tap(detail.findViewById(R.id.cb_collect));
        awaitToast("收藏成功");
        assertTrue(me.collectQuestions.contains(q.questionId));

        // the answer's own screen: praise and flower there show in the list on return
        tap(newest);
        Intent toAnswer = next(detail, HisAnswerDetailActivity.class);
        assertEquals(reply.replyId, toAnswer.getStringExtra("replyId"));
        // The detail screen is paused and stopped before the answer screen is built, as leaving it
        // would do.
        screen.pause().stop();
        ActivityController<HisAnswerDetailActivity> answerScreen = Robolectric.buildActivity(HisAnswerDetailActivity.class, toAnswer).setup();
        HisAnswerDetailActivity answer = answerScreen.get();
        await(() -> "再定投".equals(text(answer, R.id.tv_my_answer)));
        assertEquals(q.title, text(answer, R.id.tv_question));
        assertEquals(1, ((GridView) answer.findViewById(R.id.gr_pic1)).getAdapter().getCount());
        // Both grids on the answer screen show one picture; the question and this reply each have
        // one.
        assertEquals(1, ((GridView) answer.findViewById(R.id.gr_pic2)).getAdapter().getCount());
        // The praise was taken back on the list, so this tap praises again.
        tap(answer.findViewById(R.id.ll_dianzan));
        await(() -> ((CheckBox) answer.findViewById(R.id.cb_zan)).isChecked());
        int[] flowers = particleLayers(answer);
        tap(answer.findViewById(R.id.ll_sahua));
        await(() -> ((CheckBox) answer.findViewById(R.id.cb_sahua)).isChecked());
        assertEquals(6, flowers[0]);
        assertTrue(reply.praisers.contains(me.userInfoId) && reply.flowerers.contains(me.userInfoId));
        // After the answer screen is destroyed and the detail restarted, the list row must show
        // the praise and flower set elsewhere without another tap.
        answerScreen.pause().stop().destroy();
        screen.restart().resume();
        idle();
        View back = row(rcv, 3, 0);
        assertEquals("1", text(back, R.id.tv_zan_total));
        assertTrue(((CheckBox) back.findViewById(R.id.cb_zan)).isChecked());
        assertTrue(((CheckBox) back.findViewById(R.id.cb_sahua)).isChecked());

        // the asker sees no reply bar and no collect box
        loginAs("yuangong1");
        // No msgReciveId here: the screen is opened without a message to mark read.
        MyTiWenDetailActivity own = Robolectric.buildActivity(MyTiWenDetailActivity.class,
                new Intent().putExtra("questionId", q.questionId)).setup().get();
        await(() -> q.title.equals(text(own, R.id.tv_my_question)));
        assertEquals(View.GONE, own.findViewById(R.id.ll_reply_bottom).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.cb_collect).getVisibility());
    }

    @Test
    public void publishAQuestion() throws Exception {
        String title = "publish-" + System.nanoTime();
        loginAs("yuangong2");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // The third tab's fragment lists the question types to publish under.
        tap(main.findViewById(R.id.rb_home3));
        PullToLoadRecyclerView types = (PullToLoadRecyclerView) fragment(main, CenterFragment.class).getView().findViewById(R.id.rcv);
        // Four type rows plus four other items; row(types, 3, 2) skips three headers, so the third
        // type is read.
        await(() -> types.getAdapter().getItemCount() == 3 + 4 + 1);
        View type = row(types, 3, 2);
        assertEquals("投资", text(type, R.id.tv_fabu));
        tap(type);
        Intent toCompose = next(main, FaBuTiWenActivity.class);
        // The chosen type's id reaches the compose screen as questionTypeId.
        assertEquals("13", toCompose.getStringExtra("questionTypeId"));
        mainScreen.pause().stop();

        ActivityController<FaBuTiWenActivity> composeScreen = Robolectric.buildActivity(FaBuTiWenActivity.class, toCompose).setup();
        FaBuTiWenActivity compose = composeScreen.get();
        // The checks run in order: with an empty form only the title is reported, and once a title
        // is typed the missing content is.
        tap(compose.findViewById(R.id.bt_fabu));
        assertEquals("请输入您要发布问题的标题", ShadowToast.getTextOfLatestToast());
        ((EditText) compose.findViewById(R.id.et_fabu_title)).setText(title);
        tap(compose.findViewById(R.id.bt_fabu));
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        ((EditText) compose.findViewById(R.id.et_fabu_content)).setText("正文");
        // two pictures, then one of the three still allowed
        tap(compose.findViewById(R.id.iv_select_pic_bottom));
        pick(compose, 5, png("p1"), png("p2"));
        tap(compose.findViewById(R.id.iv_select_pic_bottom));
        // After two chosen pictures the picker allows only the rest: 5 - 2 = 3.
        pick(compose, 3, png("p3"));
        assertEquals(3, ((RecyclerView) compose.findViewById(R.id.recycle_choose)).getAdapter().getItemCount());

        // people to @: ticked rows (not one ticked and unticked) stay ticked through another search
        tap(compose.findViewById(R.id.iv_aite_bottom));
        // The compose screen is stopped while the picker of people runs, and restarted after it
        // finishes.
        Intent toPeople = next(compose, AitePersonActivity.class);
        composeScreen.pause().stop();
        ActivityController<AitePersonActivity> peopleScreen = Robolectric.buildActivity(AitePersonActivity.class, toPeople).setup();
        AitePersonActivity people = peopleScreen.get();
        PullToLoadRecyclerView found = (PullToLoadRecyclerView) people.findViewById(R.id.rcv);
        // Four people plus three other items, with two headers before the rows.
        await(() -> found.getAdapter().getItemCount() == 2 + 4 + 1);
        assertEquals("王理财", text(row(found, 2, 0), R.id.tv_zhuanyuan_name));
        // Row 0 is ticked; row 1 is ticked and unticked again, so it must end unticked.
        tap(row(found, 2, 0).findViewById(R.id.ll_aite));
        tap(row(found, 2, 1).findViewById(R.id.ll_aite));
        tap(row(found, 2, 1).findViewById(R.id.ll_aite));
        EditText search = (EditText) people.findViewById(R.id.et_sousuo);
        search.setText("陈");
        // The search narrows the list to one person, who is then ticked from the filtered list.
        await(() -> found.getAdapter().getItemCount() == 2 + 1 + 1);
        tap(row(found, 2, 0).findViewById(R.id.ll_aite));
        search.setText("");
        // With the search cleared the ticks from both lists are kept: rows 0 and 3 ticked, row 1
        // not.
        await(() -> found.getAdapter().getItemCount() == 2 + 4 + 1);
        assertTrue(((CheckBox) row(found, 2, 0).findViewById(R.id.cb_aite)).isChecked());
        assertFalse(((CheckBox) row(found, 2, 1).findViewById(R.id.cb_aite)).isChecked());
        assertTrue(((CheckBox) row(found, 2, 3).findViewById(R.id.cb_aite)).isChecked());
        // typed on before the first answer came: only the rows of the box's text show, once
        search.setText("陈");
        // Two searches are typed before any reply; only the rows for the last text, "王", may show,
        // and only once.
        search.setText("王");
        await(() -> found.getAdapter().getItemCount() > 2 + 1);
        assertEquals(2 + 1 + 1, found.getAdapter().getItemCount());
        assertEquals("王理财", text(row(found, 2, 0), R.id.tv_zhuanyuan_name));
        // This view closes the picker of people, which then finishes.
        tap(people.findViewById(R.id.tv_sousuo));
        assertTrue(people.isFinishing());
        peopleScreen.pause().stop().destroy();
        composeScreen.restart().resume();
        idle();
        // The tag area shows both chosen people as @ tags.
        String tags = screenText(compose.findViewById(R.id.flow));
        assertTrue(tags, tags.contains("@王理财") && tags.contains("@陈大伟"));

        tap(compose.findViewById(R.id.bt_fabu));
        awaitToast("发布成功");
        Store.Question q = Store.find(store().questions, x -> x.title.equals(title));
        assertEquals("13", q.questionTypeId);
        assertEquals("正文", q.content);
        assertEquals(3, q.image.split(",").length);
        // The stored atIds keep the order "1001", "2003", and each of them gets a message whose
        // target is the new question.
        assertEquals(Arrays.asList("1001", "2003"), q.atIds);
        for (String at : q.atIds) {
            assertTrue(at, Store.find(store().messagesOf(at), m -> m.targetId.equals(q.questionId)) != null);
        }
        assertTrue(compose.isFinishing());
        // Publishing finishes the compose screen and starts the type's list with its id and name.
        Intent toType = next(compose, MoreWenTiActivity.class);
        assertEquals("13", toType.getStringExtra("courseTypeId"));
        assertEquals("投资", toType.getStringExtra("name"));

        // the type's list shows it first; back from there, the questions tab shows it too
        MoreWenTiActivity list = Robolectric.buildActivity(MoreWenTiActivity.class, toType).setup().get();
        PullToLoadRecyclerView rows = (PullToLoadRecyclerView) list.findViewById(R.id.rcv);
        await(() -> rows.getAdapter().getItemCount() > 3);
        assertEquals(title, text(row(rows, 2, 0), R.id.tv_my_question));
        assertEquals(3, ((GridView) row(rows, 2, 0).findViewById(R.id.gr_pic)).getAdapter().getCount());
        // On return the main screen has the questions tab selected and showing, with the new
        // question first.
        mainScreen.restart().resume();
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home2)).isChecked());
        View tab = fragment(main, HuDongFragment.class).getView();
        assertTrue(tab.isShown());
        PullToLoadRecyclerView questions = (PullToLoadRecyclerView) tab.findViewById(R.id.rcv);
        await(() -> questions.getAdapter().getItemCount() > 3);
        assertEquals(title, text(row(questions, 2, 0), R.id.tv_hudong_title));

        // each @-mentioned user finds it under "@我的"
        for (String login : new String[]{"zhuanjia1", "yuangong3"}) {
            loginAs(login);
            AtMeActivity atMe = Robolectric.buildActivity(AtMeActivity.class).setup().get();
            PullToLoadRecyclerView at = (PullToLoadRecyclerView) atMe.findViewById(R.id.rcv);
            await(() -> at.getAdapter().getItemCount() > 3);
            assertEquals(title, text(row(at, 2, 0), R.id.tv_my_question));
        }
    }

    @Test
    public void collectElsewhereThenQuestionsTab() {
        // a question collected on a detail screen that the questions tab did not open must not
        // break the tab when it first shows
        Store.Question q = addQuestion("2001", "11", "elsewhere-" + System.nanoTime(), null);
        Store.User me = loginAs("yuangong3");
        MyTiWenDetailActivity detail = Robolectric.buildActivity(MyTiWenDetailActivity.class,
                new Intent().putExtra("questionId", q.questionId)).setup().get();
        await(() -> q.title.equals(text(detail, R.id.tv_my_question)));
        tap(detail.findViewById(R.id.cb_collect));
        awaitToast("收藏成功");
        assertTrue(me.collectQuestions.contains(q.questionId));

        // The main screen is built only after the collect, so the tab's first load must already
        // show it collected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_home2));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) fragment(main, HuDongFragment.class).getView().findViewById(R.id.rcv);
        await(() -> rcv.getAdapter().getItemCount() > 3);
        View first = row(rcv, 2, 0);
        assertEquals(q.title, text(first, R.id.tv_hudong_title));
        assertTrue(((CheckBox) first.findViewById(R.id.cb_collect)).isChecked());
    }

    @Test
    public void replyAndCollectOnDetailShowInQuestionsTab() {
        Store.Question q = addQuestion("2001", "11", "return-" + System.nanoTime(), null);
        Store.User me = loginAs("yuangong3");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        tap(main.findViewById(R.id.rb_home2));
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) fragment(main, HuDongFragment.class).getView().findViewById(R.id.rcv);
        await(() -> rcv.getAdapter().getItemCount() > 3);
        // The newest row is the question just added, so this tap opens its detail.
        tap(row(rcv, 2, 0));
        Intent toDetail = next(main, MyTiWenDetailActivity.class);
        mainScreen.pause().stop();

        MyTiWenDetailActivity detail = Robolectric.buildActivity(MyTiWenDetailActivity.class, toDetail).setup().get();
        await(() -> q.title.equals(text(detail, R.id.tv_my_question)));
        ((EditText) detail.findViewById(R.id.et_reply_content)).setText("回答");
        tap(detail.findViewById(R.id.btn_send));
        await(() -> "1".equals(text(detail, R.id.tv_huida_num)));
        tap(detail.findViewById(R.id.cb_collect));
        awaitToast("收藏成功");
        // On return the tab's row shows the new answer count and the collect state without a
        // manual refresh.
        mainScreen.restart().resume();
        idle();
        View first = row(rcv, 2, 0);
        assertEquals("1", text(first, R.id.tv_huida_num));
        assertTrue(((CheckBox) first.findViewById(R.id.cb_collect)).isChecked());

        // a question opened from the carousel and uncollected there leaves the other rows alone
        if (!me.collectQuestions.contains("301")) {
            me.collectQuestions.add("301");
        }
        View tab = fragment(main, HuDongFragment.class).getView();
        tap(((ViewGroup) tab.findViewById(R.id.daimajia_slider_viewpager)).getChildAt(0));
        Intent toSlide = next(main, MyTiWenDetailActivity.class);
        mainScreen.pause().stop();
        MyTiWenDetailActivity slide = Robolectric.buildActivity(MyTiWenDetailActivity.class, toSlide).setup().get();
        await(() -> store().question("301").title.equals(text(slide, R.id.tv_my_question)));
        tap(slide.findViewById(R.id.cb_collect));
        awaitToast("取消收藏成功");
        mainScreen.restart().resume();
        idle();
        // Uncollecting 301 must not clear the collect box of the first row, which holds a
        // different question.
        assertTrue(((CheckBox) row(rcv, 2, 0).findViewById(R.id.cb_collect)).isChecked());
    }

    /** The detail's collect box works before the detail came; a refused reply sent again with more pictures keeps each. */
    @Test
    public void questionDetailEarlyCollectAndReplyAgain() throws Exception {
        Store.Question q = addQuestion("2001", "11", "again-" + System.nanoTime(), null);
        Store.User me = loginAs("yuangong2");
        ActivityController<MyTiWenDetailActivity> screen;
        // The collect box is tapped inside the lock, before the detail has come; its toast is
        // awaited after the lock is released.
        synchronized (store()) {
            screen = Robolectric.buildActivity(MyTiWenDetailActivity.class,
                    new Intent().putExtra("questionId", q.questionId)).setup();
            tap(screen.get().findViewById(R.id.cb_collect));
        }
        MyTiWenDetailActivity detail = screen.get();
        awaitToast("收藏成功");
        assertTrue(me.collectQuestions.contains(q.questionId));
        await(() -> q.title.equals(text(detail, R.id.tv_my_question)));

        // Marking the user logged out in the store makes the send fail with the re-login toast.
        store().loggedOut.add(me.userInfoId);
        tap(detail.findViewById(R.id.iv_pic_select));
        pick(detail, 5, png("a1"), png("a2"));
        tap(detail.findViewById(R.id.btn_send));
        awaitToast("登录已失效，请重新登录");
        store().loggedOut.remove(me.userInfoId);
        // The two refused pictures stay chosen, so the picker now allows only 5 - 2 = 3 more.
        tap(detail.findViewById(R.id.iv_pic_select));
        pick(detail, 3, png("a3"));
        tap(detail.findViewById(R.id.btn_send));
        await(() -> "1".equals(text(detail, R.id.tv_huida_num)));
        Set<String> sent = new HashSet<>();
        // Each stored path is "upload/" followed by a key into store.uploads; the file contents
        // are compared as strings, and three distinct ones show that none was lost or sent twice.
        for (String path : store().repliesOf(q).get(0).repImage.split(",")) {
            sent.add(Arrays.toString(store().uploads.get(path.substring("upload/".length())).data));
        }
        assertEquals(3, sent.size());
    }

    @Test
    public void pictureViewer() {
        String[] urls = {HttpIp.ImgIp + "img/qpic1.png", HttpIp.ImgIp + "img/qpic2.png", HttpIp.ImgIp + "img/banner1.png"};
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
                .putExtra("image_urls", urls).putExtra("image_index", 1)).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.vp_image_pager);
        // The intent's index 1 opens the second page, so the indicator reads "2/3" and follows
        // each setCurrentItem.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/3", text(pager, R.id.tv_image_indicator));
        pages.setCurrentItem(2);
        assertEquals("3/3", text(pager, R.id.tv_image_indicator));
        pages.setCurrentItem(0);
        assertEquals("1/3", text(pager, R.id.tv_image_indicator));
        // an index past the last picture opens at the last one
        ImagePagerActivity past = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
                .putExtra("image_urls", urls).putExtra("image_index", 7)).setup().get();
        // An index of 7 with three pictures opens at the last one.
        assertEquals("3/3", text(past, R.id.tv_image_indicator));
    }

    // ---- helpers ----

    /** A tap, then the main looper runs (ButterKnife takes one click per frame). */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Data row i of the list (after its header rows), scrolled into view. */
    private static View row(PullToLoadRecyclerView rcv, int headers, int i) {
        // Scrolls first so the layout manager lays out the row; findViewByPosition returns null
        // for a position that is not shown, hence the error.
        rcv.scrollToPosition(i + headers);
        idle();
        View v = rcv.getLayoutManager().findViewByPosition(i + headers);
        if (v == null) {
            throw new AssertionError("row " + i + " not shown");
        }
        return v;
    }

    /** Scrolls the list from its top to its end, as a user asks for the next page. */
    private static void loadMore(PullToLoadRecyclerView rcv) {
        // Starts from the top so the large scrollBy always reaches the end of the list, where the
        // next page is asked for.
        rcv.scrollToPosition(0);
        idle();
        rcv.scrollBy(0, 100000);
        idle();
    }

    /** The screen the activity started last, which must be of the given class. */
    private static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each call sees only what started since
        // the last one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View parent, int id) {
        // Fails with a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Counts the layers laid over the activity's window (a flower's particle effect adds six). */
    private static int[] particleLayers(Activity a) {
        // A one-element array lets the anonymous listener increment the count that the caller
        // reads after its taps; only additions are counted, and the call replaces any listener
        // already set on the decor view.
        final int[] added = {0};
        ((ViewGroup) a.getWindow().getDecorView()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /** A small picture in the app's files, as the picker would offer it; each name has its own colour. */
    private static String png(String name) throws Exception {
        File f = new File(context().getFilesDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The hue is floorMod(hashCode * 47, 360), which keeps even a negative product in 0 to
        // 359, so different names usually give different colours and so different file bytes.
        b.eraseColor(Color.HSVToColor(new float[]{Math.floorMod(name.hashCode() * 47, 360), 1, 1}));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Answers the image picker the activity opened (allowing max pictures) with these paths. */
    private static void pick(Activity a, int max, String... paths) {
        // Checks that the screen opened ImageSelectorActivity for a result and with the expected
        // max_count limit.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(max, request.intent.getIntExtra("max_count", -1));
        // The chosen paths go back under "selected_result", as an ArrayList of strings.
        Intent result = new Intent().putStringArrayListExtra("selected_result", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Inserts at index 0 under the store's lock, so the question is the newest; image may be null
     * for a question without pictures.
     */
    private static Store.Question addQuestion(String author, String type, String title, String image) {
        Store s = store();
        synchronized (s) {
            Store.Question q = new Store.Question();
            q.questionId = s.newId();
            q.userInfoId = author;
            q.questionTypeId = type;
            q.title = title;
            q.content = "内容 " + title;
            q.image = image;
            q.createDate = Store.now();
            s.questions.add(0, q);
            return q;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // The first fragment of the class is returned, the cast following the isInstance check;
        // none found fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
