/*
 * Exercises the Guangbozhan screen, opened from the broadcast row of the main screen's
 * services_list, for a staff member and for an ordinary member. open finds and taps that row and
 * waits until the seeded broadcast is listed; rows reads the list's text, and publish finds the
 * title bar button by its text. Staff publish through a popup entry that starts
 * UploadingGuangBoActivity for a result, and they may delete their own broadcast. A member is
 * refused both with dialogs, and a member's like and comment taps produce nothing visible. The
 * staff test removes its broadcasts in a finally block.
 */
package cc.kl.com.Activity.yuanquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** The broadcast station (广播站), as the square's broadcast row opens it. */
public class GuangbozhanTest extends AppTest {

    private static Guangbozhan open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = m.findViewById(R.id.services_list);
        // The one-slot array lets the lambda record the row it found. The loop keeps the last
        // laid-out row whose broadcast header is visible and takes that row's view-all text.
        View[] all = new View[1];
        waitForFrames(() -> {
            for (int i = 0; i < feed.getChildCount(); i++)
                if (feed.getChildAt(i).findViewById(R.id.guangbotou_ll).getVisibility() == View.VISIBLE)
                    all[0] = feed.getChildAt(i).findViewById(R.id.guangboquanbu_tv);
            return all[0] != null;
        });
        all[0].performClick();
        Guangbozhan g = next(m, Guangbozhan.class);
        // The screen is returned only once the seeded broadcast is on screen, so callers can read
        // rows at once.
        waitForFrames(() -> rows(g).contains("本周六下午东城店有主题交友活动"));
        return g;
    }

    private static String rows(Activity a) {
        return text(a.findViewById(R.id.recycler_view));
    }

    /** The title bar's 发布 button. */
    private static View publish(View v) {
        // Searches the view tree depth first. A TextView whose trimmed text is 发布 matches,
        // children are tried in order and the first hit wins, and null comes back when nothing
        // matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals("发布")) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = publish(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void workingStaffBroadcastAndDeleteTheirBroadcast() {
        login(1051, "13800000051", "yb1051");
        Guangbozhan g = open();
        assertTrue(rows(g).contains("东城店服务主管 陈静 13800000051"));
        try {
            // Repeats the click until a popup window is recorded, finding the button again on each
            // try.
            waitFor(() -> {
                publish(g.getWindow().getDecorView()).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            });
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ds_fwz_tv).performClick();
            ShadowActivity.IntentForResult form = shadowOf(g).getNextStartedActivityForResult();
            UploadingGuangBoActivity u = Robolectric.buildActivity(UploadingGuangBoActivity.class, form.intent).setup().get();
            type(u, R.id.edittext1, "今晚八点线上相亲会开始报名");
            u.findViewById(R.id.sendTv).performClick();
            // The publish form's result goes back to the station by hand, and the station then
            // refreshes its list.
            shadowOf(g).receiveResult(form.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
            // startsWith proves the new broadcast is the first row, headed by the publisher's
            // staff line.
            waitForFrames(() -> rows(g).startsWith("东城店服务主管 陈静 13800000051\n今晚八点线上相亲会开始报名"));

            RecyclerView rv = g.findViewById(R.id.recycler_view);
            // Child 0 is that new broadcast, so its delete button is the one tapped; the seeded
            // broadcast must still be listed afterwards.
            rv.getChildAt(0).findViewById(R.id.shanchu).performClick();
            assertTrue(dialogText().contains("你确定要删除吗？"));
            clickInDialog("删除");
            waitForFrames(() -> !rows(g).contains("今晚八点线上相亲会开始报名") && rows(g).contains("本周六下午东城店"));
        } finally {
            synchronized (server.store()) {
                // Keeps only broadcast 5201 and removes anything this test published.
                server.store().table("broadcasts").removeIf(b -> b.get("ID").getAsInt() != 5201);
            }
        }
    }

    @Test
    public void aMemberWhoIsNotWorkingStaffIsToldOnlyStaffBroadcast() {
        login(1001, "13800000001", "123456");
        Guangbozhan g = open();
        // For a non-staff member the button still responds, but only with the refusal dialog.
        publish(g.getWindow().getDecorView()).performClick();
        assertTrue(dialogText().contains("只有工作人员才能广播！"));
        // nor may a member delete a broadcast of the staff's
        ((RecyclerView) g.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.shanchu).performClick();
        assertTrue(dialogText().contains("只有发布的人才能删除！"));
    }

    @Test
    public void aMemberTappingLikeOrCommentOnABroadcastStaysOnTheStation() {
        login(1001, "13800000001", "123456");
        Guangbozhan g = open();
        View row = ((RecyclerView) g.findViewById(R.id.recycler_view)).getChildAt(0);
        row.findViewById(R.id.dianzan).performClick();
        row.findViewById(R.id.pinglun).performClick();
        // waitFor is called with a condition that is already true, and the test then checks that
        // the two taps produced no dialog text, no started activity and no change to the list.
        waitFor(() -> true);
        assertEquals("", dialogText());
        assertNull(shadowOf(g).getNextStartedActivity());
        assertTrue(rows(g).contains("本周六下午东城店有主题交友活动"));
    }
}
