/*
 * Robolectric tests for the main screen's card-swiping tab, run against the shared test server,
 * whose store tables are read while holding the store's lock. `openTab` builds the home screen and
 * returns the tab's card view. `swipe` plays one drag gesture on a card and then advances the
 * clock. `top` and `liked` read the top card and the server's likes table. One test covers a
 * logged-in member paging, skipping, liking and tapping the like button; the other checks that
 * without a login the stack stays empty.
 */
package cc.kl.com.Activity.SelectKiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import RaldaTor.evnotec.online.PicUserBean;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.YueBa.TabAppointmentFragmentTest;
import cc.kl.com.AppTest;
import cc.kl.com.CusView.flingswipe.SwipeFlingAdapterView;
import cc.kl.com.kl.R;

public class TabChooseFragmentTest extends AppTest {

    /**
     * Clicking the tab only queues the fragment transaction. Idling the main looper runs it, so
     * `findFragmentById` on `main_content` finds the fragment and its view.
     */
    private static SwipeFlingAdapterView openTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.main_tab_xuanqin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.sf_adapterview);
    }

    /**
     * `idleFor` moves the Robolectric clock forward as well as running due tasks, so delayed posts
     * and animations scheduled within `ms` also run.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags the top card by dx and lets it go. */
    private static void swipe(View v, float dx) {
        // All four events share down time `t`, so the view reads them as one gesture. The event
        // times step by 50 ms and the finger moves half of `dx` and then all of it, so the release
        // happens at `x + dx`.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y, 0));
        // The 500 ms wait lets work the release scheduled run before the caller reads the stack
        // again.
        idle(500);
    }

    private static int top(SwipeFlingAdapterView v) {
        // Item 0 of the adapter is taken as the visible top card.
        return ((PicUserBean) v.getAdapter().getItem(0)).UserID;
    }

    private static boolean liked(int by, int to) {
        // The store's monitor is held for the whole scan so it does not interleave with other code
        // that synchronizes on the store, as these tests do when they change tables.
        synchronized (server.store()) {
            for (JsonObject l : server.store().table("likes"))
                if (l.get("ByUserID").getAsInt() == by && l.get("UserID").getAsInt() == to) return true;
        }
        return false;
    }

    @Test
    public void cardsShowTheFewLastAskForMoreAndARightSwipeIsALike() {
        login(1001, "13800000001", "123456");
        SwipeFlingAdapterView cards = openTab();
        // the first batch is 3 women; a stack of 4 or fewer asks for the next batch (赵敏)
        waitFor(() -> {
            // Each poll advances 50 ms, so responses posted back to the main thread get a chance
            // to land between checks.
            idle(50);
            return cards.getAdapter().getCount() >= 4 && cards.getSelectedView() != null;
        });
        assertEquals("李娜  28岁  163公分  硕士\n", text(cards.getSelectedView().findViewById(R.id.tv_name)));
        boolean second = false;
        // Member 1052 belongs to the next batch, so finding it anywhere in the stack shows the
        // follow-up request was made and appended.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) second |= ((PicUserBean) cards.getAdapter().getItem(i)).UserID == 1052;
        assertTrue(second);

        int first = top(cards);
        // A negative `dx` is a left swipe, which must move to the next card without writing a
        // like.
        swipe(cards, -cards.getWidth() * 0.6f);
        assertTrue(top(cards) != first && !liked(1001, first));
        int second2 = top(cards);
        swipe(cards, cards.getWidth() * 0.6f);
        // The like is written by a server request, so it is polled for rather than checked at
        // once.
        waitFor(() -> liked(1001, second2));
        waitFor(() -> dialogText().contains("点击「心动」成功了！"));
        // The card skipped to the left is expected second from the end, so it was put back into
        // the stack rather than dropped.
        assertEquals(first, ((PicUserBean) cards.getAdapter().getItem(cards.getAdapter().getCount() - 2)).UserID);

        // The like button on the top card likes it without a swipe, giving the same dialog and a
        // like for whatever card is now on top.
        cards.getSelectedView().findViewById(R.id.iv_attention).performClick();
        waitFor(() -> dialogText().contains("点击「心动」成功了！") && liked(1001, top(cards)));
    }

    @Test
    public void withoutALoginTheTabSaysTheBackendRefused() {
        // With no member logged in, the server refuses the list request; the tab shows a toast and
        // leaves the adapter empty.
        SwipeFlingAdapterView cards = openTab();
        waitFor(() -> "后台返回数据错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cards.getAdapter().getCount());
    }
}
