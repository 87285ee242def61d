/*
 * Checks that from a member's space, a man and a woman get ChatActivity with the member's name and
 * id, and the date button opens YuehuiActivity for that member. Two women get a dialog and no
 * started activity. tapChat keeps tapping until either happens, then waits half a second so
 * answers to extra taps have landed before the caller reads anything.
 */
package cc.kl.com.Activity.HuiyuanField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cc.kl.com.Activity.HuiyuanField.yuehui.YuehuiActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class ChatFromSpaceTest extends AppTest {
    /** Taps 聊天 in the space of member id until the space has loaded and the tap is answered. */
    static HuiyuanActivity tapChat(int id) {
        HuiyuanActivity h = Robolectric.buildActivity(HuiyuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiyuanActivity.class).putExtra("0", id)).setup().get();
        // Taps repeat because a tap made before the space has loaded goes unanswered; each round
        // runs 50 ms of the main looper.
        waitFor(() -> {
            h.findViewById(R.id.chat).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(h).peekNextStartedActivity() != null || !dialogText().isEmpty();
        });
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until); // the answer to a second tap comes too
        return h;
    }

    @Test
    public void theSpaceOpensTheChatOnlyBetweenAManAndAWomanAndOpensTheDate() {
        login(1001, "13800000001", "123456"); // 张伟, a man
        HuiyuanActivity lina = tapChat(1002);
        // The chat intent is taken before the date tap, so the later getNextStartedActivity call
        // can only return the date screen's intent.
        Intent chat = shadowOf(lina).getNextStartedActivity();
        started(lina);
        lina.findViewById(R.id.shuxiangPhoto).performClick(); // 约会
        Intent date = shadowOf(lina).getNextStartedActivity();
        assertEquals(YuehuiActivity.class.getName(), date.getComponent().getClassName());
        assertEquals(1002, date.getIntExtra("UserID", -1));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("李娜", chat.getStringExtra("0"));
        assertEquals(1002, chat.getIntExtra("2", 0));

        login(1002, "13800000002", "abc123"); // 李娜 and 陈静 are both women
        HuiyuanActivity h = tapChat(1051);
        assertEquals("", started(h));
        assertTrue(dialogText().contains("同性之间不能聊天哦！"));
    }
}
