/*
 * Covers WodeDongtai, the posts page, for the member's own posts and for another member's. The
 * test posts through the dialog shown on opening, replies, and deletes the post, checking that the
 * post and its replies leave the store. It then likes 李娜's post, which is stored as a reply.
 * clickWhenBound waits for a button's tag before clicking, and finally removes 1001's posts and
 * every reply.
 */
package cc.kl.com.Activity.MyField.dongtai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

public class WodeDongtaiTest extends AppTest {

    @Test
    public void iPostReplyAndDeleteMineAndLikeAnotherMembersPost() {
        try {
            login(1001, "13800000001", "123456");
            MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
            // 我想说的's post button opens my posts with the post dialog up
            WodeDongtai.goMyDongtai(a, true);
            WodeDongtai d = Robolectric.buildActivity(WodeDongtai.class, shadowOf(a).getNextStartedActivity()).setup().get();
            // The latest dialog is the post dialog, and the first child of its middle area is the
            // text field.
            KlDialog dialog = (KlDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.middle.getChildAt(0)).setText("今晚去看了一场话剧");
            clickInDialog("发表");
            waitForFrames(() -> text(d.findViewById(R.id.dongtai_list)).contains("今晚去看了一场话剧"));
            // The post's ID is kept to check afterwards that both the post and its replies are
            // gone.
            int id = server.store().find("speaks", "CTxt", "今晚去看了一场话剧").get("ID").getAsInt();

            clickWhenBound(d, R.id.pinglun);
            type(d, R.id.留言悄悄话输入框, "下次一起去");
            d.findViewById(R.id.留言悄悄话发送).performClick();
            waitForFrames(() -> text(d.findViewById(R.id.dongtai_list)).contains("下次一起去"));
            assertTrue(text(d.findViewById(R.id.dongtai_list)).contains("张伟"));

            clickWhenBound(d, R.id.shanchu);
            waitFor(() -> dialogText().contains("删除成功了"));
            // find returning null shows the post row was removed.
            assertNull(server.store().find("speaks", "ID", String.valueOf(id)));
            assertNull(server.store().find("speakReplies", "SpID", String.valueOf(id)));

            // 李娜's posts: no delete, a like is a reply
            WodeDongtai.goOthersDongtai(a, 1002, "李娜", "");
            WodeDongtai o = Robolectric.buildActivity(WodeDongtai.class, shadowOf(a).getNextStartedActivity()).setup().get();
            waitForFrames(() -> text(o.findViewById(R.id.dongtai_list)).contains("希望遇到一个愿意一起去旅行的人"));
            assertTrue(text(o.getWindow().getDecorView()).contains("李娜想说的"));
            clickWhenBound(o, R.id.dianzan);
            waitForFrames(() -> text(o.findViewById(R.id.dongtai_list)).contains("我为你点赞了！"));
            // The deletion removed this post's replies, so the like must be the table's only row.
            assertEquals(1, server.store().table("speakReplies").size());
        } finally {
            synchronized (server.store()) {
                server.store().table("speaks").removeIf(o -> o.get("UserID").getAsInt() == 1001);
                // Every reply is cleared, including the like on 李娜's post.
                server.store().table("speakReplies").clear();
            }
        }
    }

    /** A post's buttons carry their tag once the poster's profile has come and the post is bound again. */
    private static void clickWhenBound(android.app.Activity a, int id) {
        // A click before the tag is set would run without the post's data, so the wait makes sure
        // the click is handled for the post.
        waitForFrames(() -> a.findViewById(id).getTag() != null);
        a.findViewById(id).performClick();
    }
}
