/*
 * Drives the Xiaoxingshanju screen, reached from the main screen's events tab, and the
 * Guoqihuodong screen under Robolectric, and checks their lists against the test server's data.
 * The static helpers chain together: gatherings or pastEvents builds the screen, search types into
 * one field and taps its button, and opened captures the detail screen that a code search starts.
 * A name search narrows the list in place. A code search instead starts ActivityDetail with the
 * event's id, and a search that matches nothing shows a dialog.
 */
package cc.kl.com.Activity.shanju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.Activity.Activity.ActivityDetail;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** Small gatherings (from the events tab) and past events: their lists and their searches by name and by code. */
public class GatheringsTest extends AppTest {

    /**
     * Follows the app's own route: the events tab builds its page after the click, so the helper
     * waits for the gatherings entry before tapping it. It checks that the started intent names
     * Xiaoxingshanju, then builds the screen from that same intent so its extras carry over.
     */
    static Xiaoxingshanju gatherings() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_tab_huodong).performClick();
        waitFor(() -> m.findViewById(R.id.huodong_xiaoxingshanju) != null);
        m.findViewById(R.id.huodong_xiaoxingshanju).performClick();
        Intent in = shadowOf(m).getNextStartedActivity();
        assertEquals(Xiaoxingshanju.class.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(Xiaoxingshanju.class, in).setup().get();
    }

    /** Guoqihuodong has no caller in the app; it is started as a plain screen. */
    static Guoqihuodong pastEvents() {
        return Robolectric.buildActivity(Guoqihuodong.class, new Intent()).setup().get();
    }

    /**
     * The field takes focus and the shadow activity records it as the current focus before the
     * text is set, so code that reads the window's focus sees this field when the button's click
     * runs.
     */
    static void search(Activity a, int field, int button, String s) {
        EditText et = a.findViewById(field);
        et.requestFocus();
        shadowOf(a).setCurrentFocus(et);
        et.setText(s);
        a.findViewById(button).performClick();
    }

    static Intent opened(Activity a) {
        Intent[] in = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, because a lambda can only
        // capture effectively final locals. Each poll takes the next started intent, so the first
        // non-null one is the one kept and checked.
        waitFor(() -> (in[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ActivityDetail.class.getName(), in[0].getComponent().getClassName());
        return in[0];
    }

    @Test
    public void smallGatheringsListAndAreFoundByNameAndByCode() {
        Xiaoxingshanju a = gatherings();
        RecyclerView rv = a.findViewById(R.id.xiaoxingshanju_recycleView);
        waitForFrames(() -> text(rv).contains("小型茶话会"));
        assertFalse("an event is no small gathering", text(rv).contains("春季户外徒步联谊"));
        search(a, R.id.guanjianci_et, R.id.guanjianci_tv, "茶话");
        waitForFrames(() -> text(rv).contains("活动代码：8817"));
        // Two adapter items remain after the name search narrows the list.
        assertEquals(2, rv.getAdapter().getItemCount());
        search(a, R.id.daima_et, R.id.daima_tv, "8817");
        // The code 8817 opens the event whose id extra is 17. The -1 default is returned if the
        // extra is absent, and that fails the check.
        assertEquals(17, opened(a).getIntExtra("id", -1));
    }

    @Test
    public void pastEventsListTheLatestFirstAndAreFoundByNameAndByCode() {
        Guoqihuodong a = pastEvents();
        RecyclerView rv = a.findViewById(R.id.guoqihuodong_recycleView);
        // The full list has 16 items before any search.
        waitForFrames(() -> rv.getAdapter().getItemCount() == 16 && text(rv).contains("摄影采风行"));
        // Adapter position 1 must carry that date, since the list runs latest first.
        assertTrue(text(rv.findViewHolderForAdapterPosition(1).itemView).contains("2024-06-28"));
        search(a, R.id.guanjianci_et, R.id.guanjianci_tv, "茶话");
        waitForFrames(() -> rv.getAdapter().getItemCount() == 2 && text(rv).contains("小型茶话会"));
        search(a, R.id.daima_et, R.id.daima_tv, "8817");
        assertEquals(17, opened(a).getIntExtra("id", -1));
    }

    @Test
    public void aSearchThatFindsNothingSaysThereIsNoSuchEvent() {
        Xiaoxingshanju a = gatherings();
        waitForFrames(() -> text(a.findViewById(R.id.xiaoxingshanju_recycleView)).contains("小型茶话会"));
        search(a, R.id.guanjianci_et, R.id.guanjianci_tv, "潜水");
        waitFor(() -> dialogText().contains("没有这个活动，请重新输入名称 ！"));
        search(a, R.id.daima_et, R.id.daima_tv, "1234");
        waitFor(() -> dialogText().contains("没有这个活动，请重新输入活动代码 ！"));
        // The past-events screen is built in the same test, so its refusal dialog is checked as
        // well.
        Guoqihuodong p = pastEvents();
        waitFor(() -> ((RecyclerView) p.findViewById(R.id.guoqihuodong_recycleView)).getAdapter().getItemCount() == 16);
        search(p, R.id.guanjianci_et, R.id.guanjianci_tv, "潜水");
        waitFor(() -> dialogText().contains("没有这个活动，请重新输入名称 ！"));
        // After the failed name search the adapter reports a single item.
        assertEquals("the list is emptied for the name search", 1, ((RecyclerView) p.findViewById(R.id.guoqihuodong_recycleView)).getAdapter().getItemCount());
    }
}
