/*
 * Opens the memo page, Mybeiwanglu, from MyActivity's jianzhi view. It checks that a blank memo is
 * refused, and that a memo is stored, listed, and deleted by its row's del button. The list helper
 * advances the looper and lays out the RecyclerView before reading its text.
 */
package cc.kl.com.Activity.MyField.beiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MybeiwangluTest extends AppTest {

    private static String list(Mybeiwanglu b) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView rv = b.findViewById(R.id.我的留言悄悄话_recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, and the fixed layout of 480 by 2000
        // then gives the rows room to bind.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        return text(rv);
    }

    @Test
    public void aMemoIsAddedListedAndDeletedAndAnEmptyOneIsRefused() {
        login(1001, "13800000001", "123456");
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        a.findViewById(R.id.jianzhi).performClick();
        Mybeiwanglu b = Robolectric.buildActivity(Mybeiwanglu.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(text(b.getWindow().getDecorView()).contains("交友备忘录"));
        // Spaces alone count as empty, so the send must show the 不能发送空的消息 toast.
        type(b, R.id.留言悄悄话输入框, "   ");
        b.findViewById(R.id.留言悄悄话发送).performClick();
        assertEquals("不能发送空的消息", ShadowToast.getTextOfLatestToast());
        type(b, R.id.留言悄悄话输入框, "周六下午三点见李娜");
        b.findViewById(R.id.留言悄悄话发送).performClick();
        waitFor(() -> list(b).contains("周六下午三点见李娜"));
        // Exactly one memo after the send means the table held none before this test.
        assertEquals(1, server.store().table("memos").size());
        RecyclerView rv = b.findViewById(R.id.我的留言悄悄话_recyclerView);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del).performClick();
        waitFor(() -> server.store().table("memos").isEmpty() && !list(b).contains("周六下午三点见李娜"));
        // After the send and the delete, the input box must be empty.
        assertEquals("", ((android.widget.EditText) b.findViewById(R.id.留言悄悄话输入框)).getText().toString());
    }
}
