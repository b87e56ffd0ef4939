package com.selnolin.jrjz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selnolin.jrjz.utils.PreferencesUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.Store;
import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs under Robolectric against the one stand-in server of this JVM.
 */
@RunWith(JrjzRunner.class)
public abstract class AppTest {

    protected static StubServer server() {
        return (StubServer) System.getProperties().get("jrjz.stub");
    }

    protected static Store store() {
        return server().store();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores what LoginActivity stores after a successful login, for the user with this login name. */
    protected static Store.User loginAs(String login) {
        Store.User u = store().userByLogin(login);
        store().loggedOut.remove(u.userInfoId);
        PreferencesUtils.putInt(context(), "isLogin", 1);
        PreferencesUtils.putString(context(), "token", u.userInfoId);
        PreferencesUtils.putString(context(), "isExpert", u.isExpert);
        return u;
    }

    /**
     * Lets ButterKnife's click guard, which is static and shared by all tests, open again after a
     * test's last click: it is re-enabled by a message on the main looper.
     */
    @After
    public void releaseClickGuard() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the tab at this position of a tabbed screen (rankings, collections), once its page is on screen. */
    protected static RecyclerView tab(FragmentActivity a, int position) {
        await(() -> a.getSupportFragmentManager().findFragmentByTag("tab" + position) != null
                && a.getSupportFragmentManager().findFragmentByTag("tab" + position).getView() != null);
        return (RecyclerView) a.getSupportFragmentManager().findFragmentByTag("tab" + position).getView().findViewById(R.id.rcv);
    }

    /** Runs the main looper, so that the server's answers arrive, until the condition holds. */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    // The server changes its state before its answer reaches the app: let the
                    // answer arrive too, when the condition was the server's.
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views under v, one per line. */
    protected static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    protected static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/screenshots/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
