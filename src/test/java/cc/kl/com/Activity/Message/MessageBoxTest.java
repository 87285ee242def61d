/*
 * Robolectric tests of the main screen's message box. Helpers find a cell of the tool box grid and
 * read its badge, open a cell and build the activity it starts, and find or click views by their
 * visible text. One test logs in as the member who receives a seeded chat line, checks that the
 * badge counts it, opens the chat list and then a chat, and waits for the badge to clear. The
 * other opens the notices and the sent-chats list reached from the received one. Each test removes
 * its chat and the member's msgSeen rows in finally, holding the store's lock.
 */
package cc.kl.com.Activity.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MyField.ChatListActivity;
import cc.kl.com.Activity.MyField.ChatListActivity2;
import cc.kl.com.Activity.HuiyuanField.ChatActivityTest;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MessageBoxTest extends AppTest {

    /** The box's cell of grid row i, column j (the top item when i is -1). */
    static ViewGroup cell(Activity a, int i, int j) {
        ViewGroup box = (ViewGroup) ((ViewGroup) a.findViewById(R.id.main_toolsbox)).getChildAt(0);
        // Child 0 of the box is the top item, and grid rows sit at even indexes from 2 on with
        // their cells at even indexes, so odd children are skipped; for example i=1, j=2 reads row
        // child 4 and then cell child 4.
        return i < 0 ? (ViewGroup) box.getChildAt(0) : (ViewGroup) ((ViewGroup) box.getChildAt(i * 2 + 2)).getChildAt(j * 2);
    }

    /**
     * The badge is the cell's second child, and it counts only while visible, so a hidden badge
     * reads as "" whatever text it still holds; callers rely on this for isEmpty and parseInt.
     */
    static String badge(Activity a, int i, int j) {
        TextView t = (TextView) cell(a, i, j).getChildAt(1);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    static String rows(RecyclerView rv) {
        // Idles the main looper for 20 ms so that posted and delayed list updates run before the
        // text is read; callers poll this inside waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return text(rv);
    }

    /** Opens the entry of the message box as a member does and returns the screen it starts. */
    static <T extends Activity> T open(MainActivity a, int i, int j, Class<T> c) {
        // The message box is shown first so that the cell exists to be clicked; the started intent
        // is checked against c and then used to build c, so its extras reach the new screen.
        a.findViewById(R.id.main_xiaoxi).performClick();
        cell(a, i, j).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(c, in).setup().get();
    }

    @Test
    public void chatToMeRaisesTheChatBadgeAndItsListClearsIt() {
        login(1002, "13800000002", "abc123"); // 李娜
        // The line goes from member 1001 to the logged-in member 1002, so it counts as received.
        JsonObject c = ChatActivityTest.line(1001, 1002, "周末一起去爬山吧");
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            a.findViewById(R.id.main_xiaoxi).performClick();
            // The badge fills in asynchronously, and parseInt would throw on the "" that badge
            // returns while it is hidden, so the test waits for text first.
            waitFor(() -> !badge(a, 0, 0).isEmpty());
            int before = Integer.parseInt(badge(a, 0, 0));
            assertTrue(before >= 1);

            ChatListActivity list = open(a, 0, 0, ChatListActivity.class);
            RecyclerView rv = list.findViewById(R.id.recyclerView);
            waitFor(() -> rows(rv).contains("周末一起去爬山吧"));
            assertTrue(rows(rv).contains("张伟"));
            rv.getChildAt(0).findViewById(R.id.chat_tv).performClick();
            assertTrue(started(list).contains("ChatActivity"));

            // Back in the box, the test requires the badge to be GONE with its text reset to "0",
            // so reading the list must clear the count and not only hide it.
            a.findViewById(R.id.main_xiaoxi).performClick();
            waitFor(() -> badge(a, 0, 0).isEmpty() && cell(a, 0, 0).getChildAt(1).getVisibility() == View.GONE
                    && "0".equals(((TextView) cell(a, 0, 0).getChildAt(1)).getText().toString()));
        } finally {
            synchronized (server.store()) {
                server.store().table("chats").remove(c);
                // Drops the msgSeen rows of the logged-in member so that later tests start from an
                // unread state.
                server.store().table("msgSeen").removeIf(o -> o.get("UserID").getAsInt() == 1002);
            }
        }
    }

    /** Clicks the view of the screen whose text, trimmed, is label. */
    public static void click(Activity a, String label) {
        // On a miss, the error carries all the text on the screen, so a failing test shows what
        // was there instead of the label.
        View v = find(a.getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError("no " + label + " in " + text(a.getWindow().getDecorView()));
        v.performClick();
    }

    public static View find(View v, String label) {
        // Depth-first in child order: the first shown TextView (subclasses included) whose trimmed
        // text equals label wins, and null comes back when nothing matches.
        if (v instanceof TextView && v.isShown() && label.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void noticesAndTheChatsISentList() {
        login(1001, "13800000001", "123456"); // 张伟
        // Here the logged-in member is the sender, so the line belongs in the sent list, not the
        // received one.
        JsonObject c = ChatActivityTest.line(1001, 1002, "你好，很高兴认识你");
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Row -1 selects the box's top item, which opens the notices screen.
            NotifationActivity n = open(a, -1, 0, NotifationActivity.class);
            RecyclerView notices = n.findViewById(R.id.recycleViewWRZCDR);
            waitFor(() -> rows(notices).contains("欢迎加入，完善资料后更容易遇到有缘人"));
            assertTrue(rows(notices).contains("2024-05-02 10:00:00"));

            ChatListActivity toMe = open(a, 0, 0, ChatListActivity.class);
            // The tab in the received list starts ChatListActivity2, which is built from that same
            // intent so that it gets its extras.
            click(toMe, "我说的");
            Intent in = shadowOf(toMe).getNextStartedActivity();
            ChatListActivity2 mine = Robolectric.buildActivity(ChatListActivity2.class, in).setup().get();
            RecyclerView rv = mine.findViewById(R.id.recyclerView);
            waitFor(() -> rows(rv).contains("你好，很高兴认识你"));
            assertTrue(rows(rv).contains("李娜"));
            rv.getChildAt(0).findViewById(R.id.chat_tv).performClick();
            Intent chat = shadowOf(mine).getNextStartedActivity();
            assertEquals("cc.kl.com.Activity.HuiyuanField.ChatActivity", chat.getComponent().getClassName());
        } finally {
            synchronized (server.store()) {
                server.store().table("chats").remove(c);
                server.store().table("msgSeen").removeIf(o -> o.get("UserID").getAsInt() == 1001);
            }
        }
    }
}
