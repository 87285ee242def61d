/*
 * Runs the flash-gathering flow against the test server. Member 1002 opens the screen from the
 * main tool box, joins gathering 2468 by code after a confirmation dialog, posts a text message
 * and sends an award picture to member 1003. The finally block removes member 1002's flashMembers
 * and flashChats rows so later tests see the shared store unchanged.
 */
package cc.kl.com.Activity.flashtogether;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MainActivityTest;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** A tall screen, so that the chat below the gathering's members is laid out. */
@Config(qualifiers = "h1600dp")
public class FlashtogetherTest extends AppTest {

    @Test
    public void theToolBoxOpensAGatheringThatAMemberJoinsByCodeAndChatsIn() {
        login(1002, "13800000002", "abc123");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_more).performClick();
        // Index 2 of the tool box is the entry whose click starts the gathering screen, which the
        // next assertion checks.
        MainActivityTest.entry(m.findViewById(R.id.main_toolsbox), 2).performClick();
        Intent in = shadowOf(m).getNextStartedActivity();
        assertEquals(Flashtogether.class.getName(), in.getComponent().getClassName());
        Flashtogether a = Robolectric.buildActivity(Flashtogether.class, in).setup().get();
        try {
            waitForFrames(() -> a.findViewById(R.id.edit) != null && a.findViewById(R.id.edit).isEnabled());
            ((EditText) a.findViewById(R.id.edit)).setText("2468");
            waitFor(() -> dialogText().contains("你输入的闪聚号是2468吗？"));
            clickInDialog("确定");
            // Both the member count header and a member's note are waited for, since the list
            // fills only after the join is confirmed.
            waitForFrames(() -> shown(a).contains("全体会员（3）") && shown(a).contains("穿红色外套"));
            assertTrue(shown(a).contains("王芳"));

            a.findViewById(R.id.sendyan).performClick();
            type(a, R.id.留言悄悄话输入框, "我是李娜，刚到门口");
            a.findViewById(R.id.留言悄悄话发送).performClick();
            waitForFrames(() -> shown(a).contains("我是李娜，刚到门口"));

            // an award picture chosen in SendJZ for 王芳 goes with the chat, to her
            a.ToUserID = 1003;
            // ToUserID, set just above, picks the addressee. SendJZ's result is delivered through
            // the shadow with result code 1 and PicName 2.0.
            a.startActivityForResult(new Intent(a, cc.kl.com.Activity.Activity.SendJZ.class), 100);
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 1, new Intent().putExtra("PicName", "2.0"));
            waitFor(() -> {
                // The store is read under its own lock, the same one the cleanup takes, because
                // the server may be writing flashChats meanwhile.
                synchronized (server.store()) {
                    return server.store().table("flashChats").stream().anyMatch(o -> o.has("PicName") && o.get("ToUserID").getAsInt() == 1003);
                }
            });
        } finally {
            synchronized (server.store()) {
                server.store().table("flashMembers").removeIf(o -> o.get("UserID").getAsInt() == 1002);
                server.store().table("flashChats").removeIf(o -> o.get("UserID").getAsInt() == 1002);
            }
        }
    }

    /**
     * Returns the text of the recycler view that holds both the members and the chat.
     */
    static String shown(Flashtogether a) {
        return text(a.findViewById(R.id.recyclerView));
    }
}
