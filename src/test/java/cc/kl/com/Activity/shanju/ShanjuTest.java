/*
 * Runs one member's whole session on the Shanju screen under Robolectric: joining by code from the
 * events tab, sending a chat line, replying to another member's line, deleting their own line and
 * leaving the group. Each step acts through the screen and then checks the rendered list through
 * chat and line. Deleting and leaving also check the server store's row counts through count. The
 * finally block removes every row of user 1001 from the three flash tables, however far the test
 * got.
 */
package cc.kl.com.Activity.shanju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** A tall screen, so that the chat lines below the meeting's header are laid out. */
@Config(qualifiers = "h1600dp")
public class ShanjuTest extends AppTest {

    static String chat(Shanju a) {
        return text(a.findViewById(R.id.recyclerView));
    }

    /** The chat line (a row of the list) whose text contains s. */
    static View line(Shanju a, String s) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Scans the laid-out rows from the last down to index 1, so the lowest matching row wins
        // and child 0 is never checked. Only rows attached to the RecyclerView are seen, and when
        // none matches the test fails with the whole list's text.
        for (int i = rv.getChildCount() - 1; i > 0; i--) if (text(rv.getChildAt(i)).contains(s)) return rv.getChildAt(i);
        throw new AssertionError("no line " + s + " in " + text(rv));
    }

    @Test
    public void fromTheEventsTabAMemberJoinsByCodeChatsRepliesDeletesAndExits() {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_tab_huodong).performClick();
        waitFor(() -> m.findViewById(R.id.huodong_shanju) != null);
        m.findViewById(R.id.huodong_shanju).performClick();
        Intent in = shadowOf(m).getNextStartedActivity();
        assertEquals(Shanju.class.getName(), in.getComponent().getClassName());
        Shanju a = Robolectric.buildActivity(Shanju.class, in).setup().get();
        try {
            // Setting the code is what raises the confirm dialog, so the field must exist and be
            // enabled first.
            waitForFrames(() -> a.findViewById(R.id.editText) != null && a.findViewById(R.id.editText).isEnabled());
            ((EditText) a.findViewById(R.id.editText)).setText("2468");
            waitFor(() -> dialogText().contains("你输入的闪聚号是2468吗？"));
            clickInDialog("确定");
            waitForFrames(() -> chat(a).contains("大家好，我在朝阳店门口") && chat(a).contains("我马上到"));
            // The header counts three members here; after leaving, count must find two member rows
            // for meeting 5101.
            assertTrue(chat(a).contains("全体会员（3）"));

            a.findViewById(R.id.sendyan).performClick();
            type(a, R.id.send_et, "我也到了，在二楼");
            a.findViewById(R.id.send_tv).performClick();
            waitForFrames(() -> chat(a).contains("我也到了，在二楼"));

            line(a, "穿红色外套").findViewById(R.id.pinglun).performClick();
            type(a, R.id.留言悄悄话输入框, "看到你了");
            a.findViewById(R.id.留言悄悄话发送).performClick();
            waitForFrames(() -> text(line(a, "穿红色外套")).contains("看到你了"));

            View mine = line(a, "我也到了，在二楼");
            // The delete button is hidden on another member's line but shown on the member's own
            // line, which the next click relies on.
            assertEquals(View.GONE, line(a, "穿红色外套").findViewById(R.id.shanchu).getVisibility());
            mine.findViewById(R.id.shanchu).performClick();
            waitForFrames(() -> dialogText().contains("删除成功了") && !chat(a).contains("我也到了，在二楼"));
            ShadowDialog.getLatestDialog().dismiss();
            // The server store is checked as well as the list, so the deletion must have reached
            // the server.
            assertEquals(1, count("flashChats", 5101));

            a.findViewById(R.id.p_out).performClick();
            waitFor(() -> dialogText().contains("你想退出这个闪聚群吗？"));
            clickInDialog("确定");
            waitFor(a::isFinishing);
            assertEquals(2, count("flashMembers", 5101));
        } finally {
            // Holds the store's lock, as count does, so these removals and the counting never
            // interleave on it.
            synchronized (server.store()) {
                server.store().table("flashMembers").removeIf(o -> o.get("UserID").getAsInt() == 1001);
                server.store().table("flashReplies").removeIf(o -> o.get("UserID").getAsInt() == 1001);
                server.store().table("flashChats").removeIf(o -> o.get("UserID").getAsInt() == 1001);
            }
        }
    }

    /**
     * Scans one table linearly under the store's lock and counts the rows whose MeetingID equals
     * meeting. A row without MeetingID makes get return null, and the getAsInt call then throws.
     */
    static int count(String table, int meeting) {
        synchronized (server.store()) {
            int n = 0;
            for (JsonObject o : server.store().table(table)) if (o.get("MeetingID").getAsInt() == meeting) n++;
            return n;
        }
    }
}
