package cc.kl.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs each test against the backend stand-in, started once on a loopback port, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("app.server", server.baseUrl());
        }
    }

    /** GSP keeps one SharedPreferences for the process, so a stored login would outlive its test. */
    @Before
    public void forgetLogin() {
        valdaTor.GSP.getSp(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /**
     * Glide is one for the process and joins a load to the same load under way. A load whose result reached the main
     * looper as a test ended is dropped with that looper's queue and never ends, so each later load of that picture at
     * that size would wait for it: each test starts with a Glide of its own.
     */
    @After
    public void forgetPictureLoads() {
        com.bumptech.glide.Glide.tearDown();
    }

    /** Logs in as LoginActivity leaves it: UserID, mob and pwm = Md5_16(pwd). */
    protected static void login(int id, String mob, String pwd) {
        valdaTor.GSP.getSp(RuntimeEnvironment.getApplication()).edit().putInt("UserID", id).putString("mob", mob)
                .putString("pwm", valdaTor.MD5.Md5_16(pwd)).commit();
    }

    /** Lets the main looper and the background requests run until done holds (at most 15 s). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As waitFor, letting 20 ms pass on each round, so that rows loaded late are laid out on a frame. */
    protected static void waitForFrames(BooleanSupplier done) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** All text shown in the view tree, joined by newlines. */
    protected static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    /** Clicks the view in the latest dialog whose text is label. */
    protected static void clickInDialog(String label) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError("no " + label + " in " + dialogText());
        v.performClick();
    }

    /** Clicks the view of a's window whose text is label. */
    protected static void clickText(Activity a, String label) {
        View v = find(a.getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError("no " + label);
        v.performClick();
    }

    /** The first view under v whose text is label, or null. */
    protected static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Starts the activity that a started, with its intent, and returns it created and shown. */
    protected static <T extends Activity> T next(Activity a, Class<T> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        org.junit.Assert.assertEquals(c.getName(), i.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(c, i).setup().get();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The class names of the activities started, newest first, emptying the queue. */
    protected static String started(Activity a) {
        StringBuilder sb = new StringBuilder();
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) sb.append(i.getComponent().getClassName()).append(' ');
        return sb.toString();
    }
}
