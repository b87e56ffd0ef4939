/*
 * Robolectric tests that log in as a stored user, drive the Mine tab of MainActivity and the
 * personal data screen with its editors, and compare what the views show or start against that
 * user's record in the shared store. Asynchronous results are waited for with await until a view's
 * text, a toast or isFinishing matches, and clicks usually follow an idle of the main looper.
 * Tests that edit a user field through the app put the old value back in a finally block, so a
 * failed assertion still restores it. The private helpers click a view and check the started
 * intent, type into an editor and press its OK button, search a view tree by class, and read a URL
 * into bytes.
 */
package com.selnolin.jrjz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolin.jrjz.jianrenjianzhi.AtMeActivity;
import com.selnolin.jrjz.jianrenjianzhi.ChangeNiCheng;
import com.selnolin.jrjz.jianrenjianzhi.ChangePhone;
import com.selnolin.jrjz.jianrenjianzhi.ChangeQianming;
import com.selnolin.jrjz.jianrenjianzhi.ChangeShanChangActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyAnswerActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyCollectActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenActivity;
import com.selnolin.jrjz.jianrenjianzhi.PersonalDataActivity;
import com.selnolin.jrjz.jianrenjianzhi.SetActivity;
import com.selnolin.jrjz.jianrenjianzhi.StudyRemindActivity;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2 of issue 7: the Mine tab and the personal data screen with its editors.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends AppTest {

    // ---- job 1: the Mine tab ------------------------------------------------------------------

    @Test
    public void mineTabShowsStaffProfileAndOpensItsRows() {
        // The counts below are read from the store rather than written as fixed numbers, so they
        // stay right when other tests add questions or replies for this user.
        Store.User u = loginAs("yuangong2");
        MainActivity main;
        // While this thread holds the store's lock, the question row is clicked on a Mine tab
        // whose profile has not arrived yet; it must still start MyTiWenActivity with the
        // logged-in user's id.
        synchronized (store()) {
            // A counter opens its list while the profile is still loading.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // This radio button switches MainActivity to the tab whose rows and counters are
            // checked below.
            main.findViewById(R.id.rb_home5).performClick();
            assertEquals(u.userInfoId, assertOpens(main, R.id.ll_my_question, MyTiWenActivity.class)
                    .getStringExtra("userInfoId"));
        }
        // The nickname is the sign that the profile reply has been applied; the text checks after
        // this line depend on it.
        await(() -> u.nickName.equals(text(main, R.id.tv_user_name)));

        // For a staff user the three counter slots read question, answer, praise in that order;
        // the expert test reads the same views in another order.
        assertEquals("我的提问", text(main, R.id.tv_myquestion));
        assertEquals("" + store().questionCount(u), text(main, R.id.tv_myquestion_total));
        assertEquals("我的回答", text(main, R.id.tv_myanswer));
        assertEquals("" + store().replyCount(u), text(main, R.id.tv_myanswer_total));
        assertEquals("收到的赞", text(main, R.id.tv_getzan));
        assertEquals("" + store().praiseReceived(u), text(main, R.id.tv_getzan_total));
        assertEquals(u.typeName, text(main, R.id.tv_biaoqian));
        assertEquals(u.compName, text(main, R.id.tv_suozai_danwei));
        assertEquals(u.deptName, text(main, R.id.tv_suozai_bumen));
        assertEquals(u.positionName, text(main, R.id.tv_suoshu_zhiwei));
        assertEquals(u.goodAt, text(main, R.id.tv_shanchang_lingyu));
        assertEquals(u.motto, text(main, R.id.tv_geren_qianming));
        // No public telephone and the mobile not open.
        assertEquals("暂未公开", text(main, R.id.tv_connection_phone));

        // Each assertOpens call clicks one row and checks the class of the screen it started; for
        // a staff user the praise row is expected to start nothing, so null is passed.
        assertOpens(main, R.id.personal_set, SetActivity.class);
        assertOpens(main, R.id.iv_my_photo, PersonalDataActivity.class);
        assertEquals(u.userInfoId, assertOpens(main, R.id.ll_my_question, MyTiWenActivity.class)
                .getStringExtra("userInfoId"));
        assertEquals(u.userInfoId, assertOpens(main, R.id.ll_my_answer, MyAnswerActivity.class)
                .getStringExtra("userInfoId"));
        assertOpens(main, R.id.ll_get_zan, null);
        assertOpens(main, R.id.ll_my_collect, MyCollectActivity.class);
        assertOpens(main, R.id.ll_aite_me, AtMeActivity.class);
        assertOpens(main, R.id.ll_study_remind, StudyRemindActivity.class);
    }

    /** An expert's slots show answers, praise, questions; the praise slot opens nothing. */
    @Test
    public void mineTabSwapsCountersForAnExpert() {
        Store.User u = loginAs("zhuanjia1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home5).performClick();
        await(() -> u.nickName.equals(text(main, R.id.tv_user_name)));

        // For an expert the same three slot views carry the reply count, the praise count and the
        // question count, so labels and totals are read from the swapped positions.
        assertEquals("我的回答", text(main, R.id.tv_myquestion));
        assertEquals("" + store().replyCount(u), text(main, R.id.tv_myquestion_total));
        assertEquals("收到的赞", text(main, R.id.tv_myanswer));
        assertEquals("" + store().praiseReceived(u), text(main, R.id.tv_myanswer_total));
        assertEquals("我的提问", text(main, R.id.tv_getzan));
        assertEquals("" + store().questionCount(u), text(main, R.id.tv_getzan_total));
        // A public telephone wins over the mobile.
        assertEquals(u.telephone, text(main, R.id.tv_connection_phone));

        // Clicks follow the swapped slots: the first opens MyAnswerActivity, the praise slot opens
        // nothing, and the third opens MyTiWenActivity, each started screen getting the user's id.
        assertEquals(u.userInfoId, assertOpens(main, R.id.ll_my_question, MyAnswerActivity.class)
                .getStringExtra("userInfoId"));
        assertOpens(main, R.id.ll_my_answer, null);
        assertEquals(u.userInfoId, assertOpens(main, R.id.ll_get_zan, MyTiWenActivity.class)
                .getStringExtra("userInfoId"));
    }

    // ---- job 2: personal data -----------------------------------------------------------------

    @Test
    public void personalDataEditsTheNickname() {
        Store.User u = loginAs("yuangong2");
        // Kept so the finally block can put the shared store record back after the rename below.
        String old = u.nickName;
        try {
            ActivityController<PersonalDataActivity> c;
            // Before the profile has come, its rows open no editor.
            synchronized (store()) {
                // setup runs create, start and resume inside the lock, so the nickname row is
                // clicked before the profile has come and must start no editor.
                c = Robolectric.buildActivity(PersonalDataActivity.class).setup();
                assertOpens(c.get(), R.id.ll_nicheng, null);
            }
            PersonalDataActivity data = c.get();
            // The other rows come from the same reply as the nickname, so once it shows they can
            // be checked without waiting again.
            await(() -> old.equals(text(data, R.id.tv_nicheng)));
            assertEquals(u.motto, text(data, R.id.tv_geren_qianming));
            assertEquals(u.goodAt, text(data, R.id.tv_geren_shancahng));
            assertEquals(u.compName, text(data, R.id.tv_suozai_danwei));

            data.findViewById(R.id.ll_nicheng).performClick();
            // The editor receives the current nickname through the "tvNicheng" extra, which the
            // next lines check both on the intent and in the editor's field.
            Intent toEdit = shadowOf(data).getNextStartedActivity();
            assertEquals(old, toEdit.getStringExtra("tvNicheng"));
            // Pausing and stopping the data screen stands for leaving it, so the later restart
            // exercises its return path.
            c.pause().stop();
            // The editor is built from the captured intent, as the system would have started it.
            ChangeNiCheng edit = Robolectric.buildActivity(ChangeNiCheng.class, toEdit).setup().get();
            assertEquals(old, text(edit, R.id.tv_change_nicheng));
            ((EditText) edit.findViewById(R.id.tv_change_nicheng)).setText("小红新名");
            edit.findViewById(R.id.btn_ok).performClick();
            // A successful save finishes the editor; only then are the toast and the store record
            // checked.
            await(edit::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("小红新名", store().user(u.userInfoId).nickName);

            // Returning to the data screen must show the new name, so the screen has to refresh on
            // return rather than keep its first text.
            c.restart().start().resume();
            await(() -> "小红新名".equals(text(data, R.id.tv_nicheng)));
        } finally {
            u.nickName = old;
        }
    }

    /** Each editor refuses empty text without asking the server; the phone must be a mobile number. */
    @Test
    public void editorsCheckTheirInput() {
        Store.User u = loginAs("yuangong2");
        // Only these three fields are saved because only their editors get an accepted input
        // below; the nickname editor is only refused.
        String oldMotto = u.motto, oldGoodAt = u.goodAt, oldPhone = u.telephone;
        try {
            ChangeNiCheng nick = Robolectric.buildActivity(ChangeNiCheng.class,
                    new Intent().putExtra("tvNicheng", u.nickName)).setup().get();
            // Two spaces count as empty for the nickname editor: the toast appears and the screen
            // stays open.
            refused(nick, R.id.tv_change_nicheng, "  ", "请输入您的昵称");
            ChangeQianming motto = Robolectric.buildActivity(ChangeQianming.class,
                    new Intent().putExtra("tvGerenQianming", u.motto)).setup().get();
            assertEquals(oldMotto, text(motto, R.id.et_qianming));
            refused(motto, R.id.et_qianming, "", "请输入您的个性签名");
            ChangeShanChangActivity goodAt = Robolectric.buildActivity(ChangeShanChangActivity.class,
                    new Intent().putExtra("tvGerenShancahng", u.goodAt)).setup().get();
            assertEquals(oldGoodAt, text(goodAt, R.id.et_shanchang));
            refused(goodAt, R.id.et_shanchang, "", "请输入您所擅长的");
            ChangePhone phone = Robolectric.buildActivity(ChangePhone.class).setup().get();
            // A landline-style string and a twelve-digit number are both refused, while the
            // eleven-digit "13912345678" is accepted further down.
            refused(phone, R.id.et_connection_phone, "010-8888", "请输入正确的手机号码");
            refused(phone, R.id.et_connection_phone, "139123456789", "请输入正确的手机号码");
            // The refusals must not have reached the store: all three fields still hold their old
            // values.
            assertEquals(oldMotto, u.motto);
            assertEquals(oldGoodAt, u.goodAt);
            assertEquals(oldPhone, u.telephone);

            // accepted waits for each editor to finish; the store fields are checked after all
            // three saves.
            accepted(motto, R.id.et_qianming, "稳中求进");
            accepted(goodAt, R.id.et_shanchang, "预算编制");
            accepted(phone, R.id.et_connection_phone, "13912345678");
            assertEquals("稳中求进", u.motto);
            assertEquals("预算编制", u.goodAt);
            assertEquals("13912345678", u.telephone);
        } finally {
            u.motto = oldMotto;
            u.goodAt = oldGoodAt;
            u.telephone = oldPhone;
        }
    }

    /** The switch asks the server to flip mobile_open; the label and the private phone follow. */
    @Test
    public void phoneSwitchFlipsWhetherTheMobileIsPublic() {
        Store.User u = loginAs("yuangong2");
        String old = u.isOpen;
        try {
            // Forcing "0" makes the screen start in the private state whatever the seeded value
            // was.
            u.isOpen = "0";
            PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
            await(() -> "不公开".equals(text(data, R.id.tv_is_gongkai)));
            CheckBox cb = (CheckBox) data.findViewById(R.id.cb_is_gongkai);
            assertFalse(cb.isChecked());
            // While the mobile is private, the private phone view shows a fixed mask instead of
            // the number.
            assertEquals("***********", text(data, R.id.tv_siren_phone));

            // The label, the check state and the store field are all checked after the reply,
            // since the switch waits for the server.
            cb.performClick();
            await(() -> "公开".equals(text(data, R.id.tv_is_gongkai)));
            assertEquals("1", u.isOpen);
            assertTrue(cb.isChecked());
            assertEquals(u.mobile, text(data, R.id.tv_siren_phone));

            // Lets queued main-thread work from the first toggle run before the second click.
            shadowOf(Looper.getMainLooper()).idle();
            cb.performClick();
            await(() -> "不公开".equals(text(data, R.id.tv_is_gongkai)));
            assertEquals("0", u.isOpen);
            assertFalse(cb.isChecked());
            assertEquals("***********", text(data, R.id.tv_siren_phone));
        } finally {
            u.isOpen = old;
        }
    }

    /** Picked from the gallery, cropped, uploaded as userhead: the server keeps and serves it. */
    @Test
    public void newProfilePictureIsUploadedAndShown() throws Exception {
        Store.User u = loginAs("yuangong2");
        String old = u.userhead;
        try {
            PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
            await(() -> u.nickName.equals(text(data, R.id.tv_nicheng)));

            // The avatar row opens a choice sheet; idling lets the dialog show before
            // ShadowDialog.getLatestDialog reads it.
            data.findViewById(R.id.ll_touxiang).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The sheet's items are found by searching the dialog window's view tree for its
            // ListView; item 0 is the choice that starts ACTION_PICK.
            ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
            items.performItemClick(items.getChildAt(0), 0, 0);
            Intent pick = shadowOf(data).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());

            // Returning a content URI as the picked image makes the screen ask for a crop next.
            shadowOf(data).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
            Intent crop = shadowOf(data).getNextStartedActivity();
            assertEquals("com.android.camera.action.CROP", crop.getAction());

            // The crop writes its file where the screen reads it, and returns the bitmap.
            Bitmap picture = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
            // A 48x32 picture in one colour, encoded as PNG; these bytes are later compared with
            // what the server serves.
            picture.eraseColor(0xff3366cc);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            File file = new File(Environment.getExternalStorageDirectory(), "crop.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png.toByteArray());
            }
            // The returned bitmap is 150x150, a size unlike the 48x32 file, so the final check can
            // tell the served picture from the local preview.
            shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data",
                    Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
            awaitToast("头像上传成功");

            // The uploaded path is saved in preferences under "Image"; it must be a relative
            // "upload/" path equal to the store's userhead.
            String path = PreferencesUtils.getString(data, "Image");
            assertTrue(path, path.startsWith("upload/"));
            assertEquals(path, u.userhead);
            // Fetching HttpIp.ImgIp plus that path must return exactly the bytes written to
            // crop.png, so the upload sent the file's contents, not the returned bitmap.
            assertArrayEquals(png.toByteArray(), get(HttpIp.ImgIp + path));
            // The view shows the served picture (48x32) in place of the 150x150 local preview.
            ImageView photo = (ImageView) data.findViewById(R.id.img_geren_photo);
            // Waits until the image view holds a bitmap 48 pixels wide, that is, the picture
            // loaded from the server.
            await(() -> {
                Drawable d = photo.getDrawable();
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 48;
            });
        } finally {
            u.userhead = old;
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Clicks the view and returns what it started, checking the class (null: nothing started). */
    private static Intent assertOpens(Activity a, int id, Class<?> target) {
        // Idles first so queued main-thread work is done and the click lands on the current state
        // of the screen.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what this click
        // started; with a non-null target and nothing started, next.getComponent fails with a
        // NullPointerException instead of an assertion message.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (target == null) {
            assertNull(next);
        } else {
            assertEquals(target.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    /**
     * Clears earlier toasts first, so a leftover toast with the same text cannot satisfy the
     * check; the editor must then show the given toast and stay open.
     */
    private static void refused(Activity a, int field, String input, String toast) {
        ShadowToast.reset();
        ((EditText) a.findViewById(field)).setText(input);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /**
     * Success is judged only by the editor finishing; the caller checks the stored value.
     */
    private static void accepted(Activity a, int field, String input) {
        ((EditText) a.findViewById(field)).setText(input);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_ok).performClick();
        await(a::isFinishing);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null when no view of the class exists; the picture test uses it to reach the sheet's
     * ListView through the dialog's decor view.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole response in 4096-byte chunks; the loop stops when read returns -1 at the end
     * of the stream.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
