/*
 * Checks two compose screens that hand their text back as a result instead of posting it.
 * UploadingQZFYActivity is started from a tag group screen, and UploadingFXActivity from the share
 * screen. Each test captures the start-for-result intent, builds the compose screen from it and
 * sends. It then passes the result code and intent back to the opener with receiveResult, because
 * separately built Robolectric activities do not deliver results to each other.
 */
package cc.kl.com.Activity.yuanquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cc.kl.com.Activity.FaxianActivity;
import cc.kl.com.Activity.MyField.FenxiangActivity;
import cc.kl.com.Activity.qunzu.LikeYuanfenQunzuA;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** The compose screens that hand their text back: a tag group's post (发言) and a share (共享). */
public class ComposeTest extends AppTest {

    @Test
    public void aPostComposedForATagGroupIsSentToItsChat() {
        login(1002, "13800000002", "abc123");
        // as TagSearchActivity opens the tag's group
        LikeYuanfenQunzuA q = Robolectric.buildActivity(LikeYuanfenQunzuA.class, new Intent(RuntimeEnvironment.getApplication(),
                LikeYuanfenQunzuA.class).putExtra("title", "游泳").putExtra("mSTag", "游泳")).setup().get();
        // isHave is a static flag on the group screen, and the test waits for it before looking
        // for the compose button.
        waitFor(() -> LikeYuanfenQunzuA.isHave);
        try {
            waitForFrames(() -> q.findViewById(R.id.item_lyqqz_wenzi) != null);
            q.findViewById(R.id.item_lyqqz_wenzi).performClick();
            ShadowActivity.IntentForResult form = shadowOf(q).getNextStartedActivityForResult();
            UploadingQZFYActivity u = Robolectric.buildActivity(UploadingQZFYActivity.class, form.intent).setup().get();
            u.findViewById(R.id.sendTv).performClick();
            // Sending with the field empty raises the reminder dialog and keeps the form open.
            // Only after text is typed does the result intent carry it back under msg.
            assertTrue(dialogText().contains("请填写文字说明 ！") && !u.isFinishing());
            type(u, R.id.edittext1, "周三我也去，带上泳镜");
            u.findViewById(R.id.sendTv).performClick();
            assertEquals("周三我也去，带上泳镜", shadowOf(u).getResultIntent().getStringExtra("msg"));
            shadowOf(q).receiveResult(form.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
            waitForFrames(() -> text(q.findViewById(R.id.swipe_target)).contains("周三我也去，带上泳镜"));
        } finally {
            synchronized (server.store()) {
                // Keeps only the tagGroupChats row with ID 2201 and drops the others, including
                // the post this test sent.
                server.store().table("tagGroupChats").removeIf(c -> c.get("ID").getAsInt() != 2201);
            }
        }
    }

    @Test
    public void aShareComposedFromMySharesComesBackBrokenAtItsPunctuation() {
        login(1001, "13800000001", "123456");
        FaxianActivity f = Robolectric.buildActivity(FaxianActivity.class).setup().get();
        f.findViewById(R.id.分享).performClick();
        FenxiangActivity s = Robolectric.buildActivity(FenxiangActivity.class, shadowOf(f).getNextStartedActivity()).setup().get();
        s.findViewById(R.id.fenxiang_wenzi).performClick();
        ShadowActivity.IntentForResult form = shadowOf(s).getNextStartedActivityForResult();
        UploadingFXActivity u = Robolectric.buildActivity(UploadingFXActivity.class, form.intent).setup().get();
        assertTrue(text(u.getWindow().getDecorView()).contains("共享"));
        type(u, R.id.edittext1, "推荐一部电影，很好看！");
        u.findViewById(R.id.sendTv).performClick();
        // The share form finishes itself on send and sets result code 2.
        assertTrue(u.isFinishing());
        assertEquals(2, shadowOf(u).getResultCode());
        // A line break is put after the full-width comma: 推荐一部电影，很好看！ comes back as 推荐一部电影，\n很好看！.
        assertEquals("推荐一部电影，\n很好看！", shadowOf(u).getResultIntent().getStringExtra("msg"));
        shadowOf(s).receiveResult(form.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        // The share screen stays open after receiving the result.
        assertFalse(s.isFinishing());
    }
}
