package com.selnolin.jrjz;

import android.content.Intent;
import android.widget.EditText;

import com.selnolin.jrjz.jianrenjianzhi.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher screen sends a user who is not logged in to the login screen; logging in
 * with an account of the server's data opens the main screen with its five tabs. Prints what each
 * screen shows and writes screenshots under target/screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void notLoggedInSeesLoginThenMainScreen() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLogin = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        System.out.println("== login screen ==\n" + screenText(login.getWindow().getDecorView()));
        System.out.println("screenshot: " + screenshot(login, "login"));
        ((EditText) login.findViewById(R.id.et_user_name)).setText("yuangong1");
        ((EditText) login.findViewById(R.id.et_user_psw)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        await(login::isFinishing);

        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        await(() -> !main.isFinishing());
        String shown = screenText(main.getWindow().getDecorView());
        System.out.println("== main screen ==\n" + shown);
        System.out.println("screenshot: " + screenshot(main, "main"));
        for (String tab : new String[]{"首页", "互动", "发布", "测试", "我的"}) {
            assertTrue(tab, shown.contains(tab));
        }
    }
}
