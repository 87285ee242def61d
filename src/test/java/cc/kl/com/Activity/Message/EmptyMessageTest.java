/*
 * Covers two empty cases in the message screens: a whisper reply sent with no text, and a replies
 * list for a member nobody has answered. The first borrows the whisper set-up from
 * LeaveMessageTest and undoes its paid flag and rows in finally.
 */
package cc.kl.com.Activity.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class EmptyMessageTest extends AppTest {

    @Test
    public void anEmptyReplyToAWhisperIsRefusedAndNothingIsSent() {
        JsonObject w = LeaveMessageTest.whisperTo1001("悄悄问一句，周末去看展吗");
        try {
            qiaoqiaohua q = LeaveMessageTest.replyToWhisper("周末去看展吗");
            // The reply count is taken before the tap, so the test can show that the refused reply
            // stored nothing.
            int replies = server.store().table("sayReplies").size();
            q.findViewById(R.id.huifu).performClick();
            waitFor(() -> text(q.getWindow().getDecorView()).contains("发送内容不能为空"));
            assertEquals(replies, server.store().table("sayReplies").size());
        } finally {
            server.store().markPaid("13800000001", false);
            synchronized (server.store()) {
                server.store().table("says").remove(w);
                server.store().table("msgSeen").clear();
            }
        }
    }

    @Test
    public void repliesToMeWithNoneEndInAnEmptyListWithTheSpinnerStopped() {
        // 赵敏 is chosen because no reply to her exists in the seed data, so the list must come back
        // empty.
        login(1052, "13800000052", "yb1052"); // 赵敏: nobody has replied to her
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Huifu h = MessageBoxTest.open(a, 0, 3, Huifu.class);
        RecyclerView rv = h.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = h.findViewById(R.id.super_swipe_refresh_layout);
        // The list must end with its spinner stopped and no rows at all, rather than stay
        // refreshing.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals("", MessageBoxTest.rows(rv));
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
