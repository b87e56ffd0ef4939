package com.selnolin.jrjz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.jrjz.jianrenjianzhi.MyCollectActivity;
import com.selnolin.jrjz.jianrenjianzhi.RankActivity;
import com.selnolin.jrjz.jianrenjianzhi.SouSuo2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every screen's layout inflates and binds: each activity of the manifest opens with no extras
 * (and lets the server's answers arrive), and every tab shows its fragment.
 */
public class ScreensTest extends AppTest {

    @Test
    public void everyScreenOpensWithoutExtras() throws Exception {
        loginAs("yuangong1");
        ActivityInfo[] declared = context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> crashed = new ArrayList<>();
        int opened = 0;
        for (ActivityInfo info : declared) {
            if (!info.name.startsWith("com.selnolin.jrjz.")) continue; // the stand-in picker is no screen of the app
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                if (cls == SouSuo2Activity.class) {
                    // its code needs the search type extra ("1" courses, "2" questions, "3" experts)
                    for (String type : new String[]{"1", "2", "3"}) {
                        open(new Intent(context(), cls).putExtra("etSousuo", "").putExtra("etSouSuoLeiXing", type));
                    }
                } else {
                    open(new Intent(context(), cls));
                }
                opened++;
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                crashed.add(info.name + ": " + trace);
            }
        }
        assertEquals(String.join("\n", crashed), 0, crashed.size());
        assertTrue(opened >= 37);
    }

    @Test
    public void everyTabShowsItsFragment() {
        loginAs("yuangong1");
        assertTabsShowFragments(MainActivity.class,
                R.id.rb_home1, R.id.rb_home2, R.id.rb_home3, R.id.rb_home4, R.id.rb_home5);
        assertTabsShowFragments(RankActivity.class, R.id.rb_rank_expert, R.id.rb_rank_staff);
        assertTabsShowFragments(MyCollectActivity.class,
                R.id.rb_collect_kecheng, R.id.rb_collect_question, R.id.rb_collect_expert);
    }

    /** Clicks each tab in turn; each time one fragment's page is on screen, the others hidden. */
    private static void assertTabsShowFragments(Class<? extends FragmentActivity> cls, int... tabs) {
        FragmentActivity a = Robolectric.buildActivity(cls).setup().get();
        for (int tab : tabs) {
            a.findViewById(tab).performClick();
            settle();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f != null && !f.isHidden()) shown.add(f);
            }
            String name = a.getResources().getResourceEntryName(tab);
            assertEquals(name, 1, shown.size());
            assertTrue(name, shown.get(0).getView().isShown());
        }
        assertFalse(a.isFinishing());
    }

    /** Opens the screen, lets the server's answers arrive and prints its title. */
    private static void open(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        assertTrue("no layout", content.getChildCount() > 0);
        TextView title = (TextView) a.findViewById(R.id.tv_nav_title);
        System.out.println(a.getClass().getSimpleName() + (title != null ? ": " + title.getText() : ""));
    }

    /** Runs the main looper for a while, so that the server's answers arrive and are shown. */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
