/*
 * Drives the account and settings screens under Robolectric against the server shared by every
 * test in this JVM. It checks toasts, saved preferences, started intents and the server's Store.
 * Each test builds activities directly, fills fields with type(), taps with click() so the main
 * looper runs, and waits for network answers with awaitAnswer() or awaitToast(). The Store is one
 * object that the server thread also uses, so tests lock it when they change it or want to hold
 * the server's replies. The @After method restores the one account whose password and session the
 * tests alter.
 */
package com.selnolin.jrjz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.selnolin.jrjz.jianrenjianzhi.AboutUsActivity;
import com.selnolin.jrjz.jianrenjianzhi.ChangePswActivity;
import com.selnolin.jrjz.jianrenjianzhi.FindPswActivity;
import com.selnolin.jrjz.jianrenjianzhi.HelpCenterActivity;
import com.selnolin.jrjz.jianrenjianzhi.LoginActivity;
import com.selnolin.jrjz.jianrenjianzhi.SetActivity;
import com.selnolin.jrjz.jianrenjianzhi.YiaJianFanKuiActivity;
import com.selnolin.jrjz.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account and settings jobs (issue 4): log in, find a lost password, change the password,
 * log out, the push switch, clearing the cache, the help centre, feedback and about us. Passwords
 * are changed only for yuangong3 (mobile 13800000013), and put back to 123456 after each test.
 */
public class AccountJobsTest extends AppTest {

    /**
     * Mobile number of yuangong3, the only account whose password these tests change; the SMS code
     * sent to it is read back from the Store.
     */
    private static final String MOBILE3 = "13800000013";

    /**
     * Runs after every test, even a failed one, so a changed password or a server-side logout of
     * user 2003 does not leak into later tests that log in as yuangong3.
     */
    @After
    public void restoreYuangong3() {
        // Locked because the server thread reads and writes the same Store object.
        synchronized (store()) {
            store().userByLogin("yuangong3").password = "123456";
            store().loggedOut.remove("2003");
        }
    }

    // ---- log in ---------------------------------------------------------------------------

    @Test
    public void logIn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The defaults passed to getBoolean here and below are the opposite of the expected value,
        // so a key that was never written fails the check.
        assertTrue(push().getBoolean("stopped", false));
        // A wrong password keeps the login screen open and leaves isLogin at 0.
        LoginActivity wrong = logIn("zhuanjia1", "654321");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertEquals(0, PreferencesUtils.getInt(context(), "isLogin"));

        // On success the screen finishes and starts MainActivity, and the token and expert flag
        // come from zhuanjia1's record, user 1001.
        LoginActivity right = logIn("zhuanjia1", "123456");
        assertTrue(right.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PreferencesUtils.getInt(context(), "isLogin"));
        assertEquals("1001", PreferencesUtils.getString(context(), "token"));
        assertEquals("1", PreferencesUtils.getString(context(), "isExpert"));
        // The push alias is the token with the prefix jrjz_.
        assertEquals("jrjz_1001", push().getString("alias", null));
        // A second main screen start, now logged in, turns push back on.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(push().getBoolean("stopped", true));
    }

    @Test
    public void loginButtonAndClearIconsFollowTheFields() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button login = (Button) a.findViewById(R.id.bt_login);
        View clearName = a.findViewById(R.id.iv_closed_user_name);
        View clearPsw = a.findViewById(R.id.iv_closed_user_psw);
        // With both fields empty the login button is not clickable.
        assertFalse(login.isClickable());

        type(a, R.id.et_user_name, "yuangong2");
        // One filled field is still not enough; each field's clear icon shows only while that
        // field has text.
        assertFalse(login.isClickable());
        assertEquals(View.VISIBLE, clearName.getVisibility());
        assertEquals(View.GONE, clearPsw.getVisibility());

        type(a, R.id.et_user_psw, "123456");
        assertTrue(login.isClickable());
        // The enabled button is painted mainColor; the cast assumes the background is a plain
        // ColorDrawable.
        assertEquals(ContextCompat.getColor(a, R.color.mainColor), ((ColorDrawable) login.getBackground()).getColor());
        assertEquals(View.VISIBLE, clearPsw.getVisibility());

        // Clearing the name empties the field and hides its icon, and the button goes back to
        // disabled and black3 even though the password is still set.
        click(clearName);
        assertEquals("", text(a, R.id.et_user_name));
        assertEquals(View.GONE, clearName.getVisibility());
        assertFalse(login.isClickable());
        assertEquals(ContextCompat.getColor(a, R.color.black3), ((ColorDrawable) login.getBackground()).getColor());
    }

    // ---- find a lost password ---------------------------------------------------------------

    @Test
    public void findLostPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget_psw));
        // Built from the intent that the login screen's link starts, so the link itself is
        // checked.
        FindPswActivity a = Robolectric.buildActivity(FindPswActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Button getCode = (Button) a.findViewById(R.id.btn_yzm);
        type(a, R.id.et_phone, MOBILE3);
        click(getCode);
        awaitToast("请注意查收");
        // The code the server generated is read from the Store.
        String code = store().smsCode(MOBILE3);
        assertNotNull(code);
        // Right after sending, the button shows a 60-second countdown and is disabled; idling 61
        // seconds of looper time runs the countdown out and restores the label.
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        type(a, R.id.et_zhuce_yzm, code);
        type(a, R.id.et_new_psw1, "zhaohui88");
        type(a, R.id.et_new_psw2, "zhaohui88");
        click(a.findViewById(R.id.btn_ok));
        awaitToast("密码重置成功，请使用新密码登录");
        assertTrue(a.isFinishing());
        // The reset password is in the Store and works for login; @After puts 123456 back.
        assertEquals("zhaohui88", store().userByLogin("yuangong3").password);
        assertTrue(logIn("yuangong3", "zhaohui88").isFinishing());
    }

    @Test
    public void findPasswordRefusesBadNumbersCodesAndPasswords() {
        FindPswActivity a = Robolectric.buildActivity(FindPswActivity.class).setup().get();
        Button getCode = (Button) a.findViewById(R.id.btn_yzm);
        // Ten digits only, so the screen refuses it itself: a toast and no loading dialog.
        type(a, R.id.et_phone, "1380000001");
        click(getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(hudShowing());

        // An 11-digit number without an account: the request is answered, but the Store keeps no
        // code and the button does not start its countdown.
        type(a, R.id.et_phone, "13900000099");
        click(getCode);
        awaitAnswer();
        assertNull(store().smsCode("13900000099"));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        type(a, R.id.et_phone, MOBILE3);
        click(getCode);
        awaitToast("请注意查收");
        String code = store().smsCode(MOBILE3);
        View ok = a.findViewById(R.id.btn_ok);
        // The checks run in order: code missing, first password under six characters, passwords
        // differing; each is refused before any request.
        click(ok);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that is sure to differ from the real one.
        type(a, R.id.et_zhuce_yzm, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.et_new_psw1, "abc12");
        click(ok);
        assertEquals("请输入长度至少为六位的密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_new_psw1, "abc123");
        type(a, R.id.et_new_psw2, "abc124");
        click(ok);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_new_psw2, "abc123");
        click(ok);
        // Only the server rejects the wrong code, and the password stays 123456.
        awaitToast("验证码错误或已过期");
        assertFalse(a.isFinishing());
        assertEquals("123456", store().userByLogin("yuangong3").password);
    }

    // ---- change the password ----------------------------------------------------------------

    @Test
    public void changePassword() {
        // loginAs saves the login directly, without going through the login screen.
        loginAs("yuangong3");
        ChangePswActivity a = Robolectric.buildActivity(ChangePswActivity.class, fromSettings(R.id.ll_change_psw)).setup().get();
        type(a, R.id.et_old_psw, "123456");
        type(a, R.id.et_new_psw1, "gaimima9");
        type(a, R.id.et_new_psw2, "gaimima9");
        click(a.findViewById(R.id.btn_ok));
        // A successful change logs the user out: isLogin drops to 0, the login screen is started
        // and the server records 2003 as logged out.
        awaitToast("请重新登录");
        assertTrue(a.isFinishing());
        assertEquals(0, PreferencesUtils.getInt(context(), "isLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store().loggedOut.contains("2003"));

        // The old password is now refused and the new one accepted.
        assertFalse(logIn("yuangong3", "123456").isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("yuangong3", "gaimima9").isFinishing());
    }

    @Test
    public void changePasswordChecksEachFieldAndTheOldPassword() {
        loginAs("yuangong3");
        ChangePswActivity a = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
        View ok = a.findViewById(R.id.btn_ok);
        // Each tap adds one more field and checks the next refusal in order: old missing, new
        // missing, new under six, repeat missing, mismatch.
        click(ok);
        assertEquals("请输入原始密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_old_psw, "000000");
        click(ok);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_new_psw1, "gai12");
        click(ok);
        assertEquals("请输入至少六位密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_new_psw1, "gai123");
        click(ok);
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_new_psw2, "gai124");
        click(ok);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // No loading dialog, so none of these refusals reached the server.
        assertFalse(hudShowing());

        type(a, R.id.et_new_psw2, "gai123");
        click(ok);
        // The server refuses a wrong old password; the user stays logged in and the stored
        // password is unchanged.
        awaitToast("原密码错误");
        assertFalse(hudShowing());
        assertFalse(a.isFinishing());
        assertEquals(1, PreferencesUtils.getInt(context(), "isLogin"));
        assertEquals("123456", store().userByLogin("yuangong3").password);
    }

    // ---- log out ----------------------------------------------------------------------------

    @Test
    public void logOut() {
        loginAs("yuangong3");
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Logout asks for confirmation in a dialog; only its exit item sends the request.
        click(a.findViewById(R.id.btn_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit));
        awaitAnswer();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferencesUtils.getInt(context(), "isLogin"));
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store().loggedOut.contains("2003"));
    }

    @Test
    public void logOutCancelledOrRefusedKeepsTheUserHere() {
        loginAs("yuangong3");
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(a.findViewById(R.id.btn_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and sends nothing; a second of looper time runs before the
        // checks.
        click(dialog.findViewById(R.id.tv_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertFalse(hudShowing());

        // The server no longer knows the session: it refuses, the screen stays and is usable.
        store().loggedOut.add("2003");
        click(a.findViewById(R.id.btn_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit));
        awaitAnswer();
        assertFalse(a.isFinishing());
        assertEquals(1, PreferencesUtils.getInt(context(), "isLogin"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // ---- the push switch --------------------------------------------------------------------

    @Test
    public void pushSwitch() {
        loginAs("yuangong3");
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The checkbox is checked while push is off, so with push on it starts unchecked.
        CheckBox off = (CheckBox) a.findViewById(R.id.btn_tuisong);
        assertFalse(off.isChecked());
        assertEquals("jrjz_2003", push().getString("alias", null));
        assertFalse(push().getBoolean("stopped", true));

        click(off);
        assertEquals("消息推送已关闭", ShadowToast.getTextOfLatestToast());
        // The open preference holds 1 while push is off and 0 while it is on.
        assertEquals(1, PreferencesUtils.getInt(context(), "open"));
        assertEquals("", push().getString("alias", null));
        assertTrue(push().getBoolean("stopped", false));
        // Starting the main screen again must keep the switch: no alias is set and push stays
        // stopped.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", push().getString("alias", null));
        assertTrue(push().getBoolean("stopped", false));

        click(off);
        assertEquals("消息推送已打开", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferencesUtils.getInt(context(), "open"));
        // Turned back on, push resumes at once, and the alias returns once the main screen starts
        // again.
        assertFalse(push().getBoolean("stopped", true));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("jrjz_2003", push().getString("alias", null));
    }

    // ---- clear the cache --------------------------------------------------------------------

    @Test
    public void clearCache() throws Exception {
        loginAs("yuangong3");
        // Puts 1.5 MB in a subfolder and 0.5 MB at the top of the cache dir, 2 MB together, so the
        // size count must descend into folders for the label to read 2MB.
        File inner = new File(context().getCacheDir(), "pics");
        inner.mkdirs();
        write(new File(inner, "a.jpg"), 1536 * 1024);
        write(new File(context().getCacheDir(), "b.txt"), 512 * 1024);
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("2MB", text(a, R.id.tv_qingchu_huancun));

        click(a.findViewById(R.id.ll_qingchu_huancun));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("确认清除缓存?"));
        clickText(dialog, "确定");
        // After confirming, the label reads 0k and the cache dir is empty, the subfolder included.
        assertEquals("0k", text(a, R.id.tv_qingchu_huancun));
        assertEquals(0, context().getCacheDir().list().length);
    }

    // ---- help centre ------------------------------------------------------------------------

    @Test
    public void helpCentreLoadsPageAfterPage() throws Exception {
        HelpCenterActivity a = Robolectric.buildActivity(HelpCenterActivity.class, fromSettings(R.id.ll_help_center)).setup().get();
        awaitAnswer();
        PullToLoadRecyclerView rcv = (PullToLoadRecyclerView) a.findViewById(R.id.rcv);
        // The first page ends at help item 9: item 9 is listed and item 10 is not.
        String first = rows(rcv);
        assertTrue(first.contains(store().helps.get(9).question));
        assertFalse(first.contains(store().helps.get(10).question));

        // A fast upward drag that flings on. The server holds its answers until the fling has run
        // and a second call, if any, has had time to arrive.
        List<String> calls = server().calls;
        // Calls logged before the fling are skipped, so only the fling's calls are compared.
        int asked = calls.size();
        // While the lock is held the server cannot answer; the wait ends at the first new call,
        // and the half-second sleep gives a repeated load request time to arrive before the lock
        // is released.
        synchronized (store()) {
            flingUp(rcv);
            await(() -> calls.size() > asked);
            Thread.sleep(500);
        }
        awaitAnswer();
        // Exactly one more call, for page 2.
        assertEquals(Collections.singletonList("help_center {page=2}"), calls.subList(asked, calls.size()));
        String all = rows(rcv);
        for (Store.Help h : store().helps) {
            // Splitting with limit -1 yields one piece more than the number of matches: a text
            // holding the question once splits into 2 pieces, and 2 - 1 = 1.
            assertEquals(h.question, 1, all.split(Pattern.quote(h.question), -1).length - 1);
            assertTrue(all.contains(h.answer));
        }
        assertEquals("帮助中心", text(a, R.id.tv_nav_title));
    }

    // ---- feedback ---------------------------------------------------------------------------

    @Test
    public void feedback() {
        loginAs("yuangong2");
        YiaJianFanKuiActivity a = Robolectric.buildActivity(YiaJianFanKuiActivity.class, fromSettings(R.id.ll_yijian_fankui)).setup().get();
        // An empty submit is refused on the screen and adds nothing to the Store.
        int before = store().feedbacks.size();
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store().feedbacks.size());

        // nanoTime makes the text unique, so the newest feedback, expected at index 0, cannot
        // match an earlier run's.
        String text = "希望增加夜间模式 " + System.nanoTime();
        type(a, R.id.et_fankui_content, text);
        click(a.findViewById(R.id.btn_submit));
        awaitToast("提交成功，感谢您的反馈");
        assertTrue(a.isFinishing());
        Store.Feedback kept = store().feedbacks.get(0);
        assertEquals(text, kept.content);
        // The feedback carries the logged-in user's id, 2002 for yuangong2.
        assertEquals("2002", kept.userInfoId);
    }

    // ---- about us ---------------------------------------------------------------------------

    @Test
    public void aboutUs() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Waits until the title from the server is shown; the content is checked after it.
        await(() -> text(a, R.id.tv_title).equals(store().about.title));
        assertEquals(store().about.content, text(a, R.id.tv_content));
        ImageView image = (ImageView) a.findViewById(R.id.iv_about_us);
        // The layout's placeholder is 64 px wide; the server's img/about.png is 200 x 100.
        await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Types into the login screen and taps the button; answers the screen after the server's answer. */
    private static LoginActivity logIn(String name, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_user_name, name);
        type(a, R.id.et_user_psw, password);
        click(a.findViewById(R.id.bt_login));
        // awaitAnswer returns once the loading dialog is gone, whether the login worked or not.
        awaitAnswer();
        return a;
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the settings screen and taps the row; answers the intent the row starts. */
    private static Intent fromSettings(int row) {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.findViewById(row));
        return shadowOf(set).getNextStartedActivity();
    }

    /**
     * setText runs the field's text watchers, which update the login button and clear icons.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until the loading HUD that a request shows has gone, i.e. the answer was handled. */
    private static void awaitAnswer() {
        await(() -> !hudShowing());
    }

    private static boolean hudShowing() {
        // Only a showing dialog whose text includes the loading label counts; other dialogs such
        // as the logout confirmation do not.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && screenText(d.getWindow().getDecorView()).contains("加载中...")) {
                return true;
            }
        }
        return false;
    }

    /** What the push stand-in keeps: the alias and whether push is stopped. */
    private static SharedPreferences push() {
        return context().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    private static void clickText(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Taps the first view whose text contains the label; get(0) throws if there is none.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** Drags the list up by 300 px in 50 ms, lets go, and runs the frames of the fling. */
    private static void flingUp(View list) {
        // Starts at the horizontal centre, 10 px above the bottom of the list.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        // Seven events: DOWN at i = 0, MOVE at i = 1 to 5, each 60 px higher, and UP at i = 6 at
        // the same point 300 px up, with 10 ms of looper time after each.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y - 60 * Math.min(i, 5), 0);
            list.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Five seconds of looper time let the fling and any load it starts run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The texts of all rows of the list, laid out at once. */
    private static String rows(PullToLoadRecyclerView rcv) {
        // Keeps the real size, lays the list out 1080 by 20000 px so every row is bound and shown,
        // reads the texts, then lays it out at its own size again.
        int width = rcv.getWidth();
        int height = rcv.getHeight();
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 20000);
        String shown = screenText(rcv);
        rcv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, width, height);
        return shown;
    }

    private static void write(File f, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Zero bytes of the given length; only the size matters to the cache count.
            out.write(new byte[bytes]);
        }
    }
}
