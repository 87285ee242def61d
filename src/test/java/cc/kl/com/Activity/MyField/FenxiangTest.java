/*
 * Walks member 1001 through the share feature end to end. The test opens the share list from
 * MyActivity, posts a text share through the compose screen, replies to it, deletes it, and then
 * views another member's shares. The compose screen's result is handed back to the list by hand
 * with receiveResult, since activities built separately under Robolectric do not pass results to
 * each other. The finally block removes every share of member 1001 and clears all replies, so
 * later tests start from the seeded rows.
 */
package cc.kl.com.Activity.MyField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import cc.kl.com.Activity.yuanquan.UploadingFXActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class FenxiangTest extends AppTest {

    @Test
    public void iShareASongReplyToItAndDeleteItAndSeeAnotherMembersShares() {
        try {
            login(1001, "13800000001", "123456");
            MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
            a.findViewById(R.id.kanZJ).performClick();
            // The share list is built from the intent MyActivity started, so it receives the
            // extras that click put on it.
            FenxiangActivity f = Robolectric.buildActivity(FenxiangActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            waitForFrames(() -> text(f.findViewById(R.id.fenxiang_list)).contains("你听了什么歌曲？"));

            // a text share goes through the compose screen and comes back as its result
            f.findViewById(R.id.fenxiang_wenzi).performClick();
            ShadowActivity.IntentForResult compose = shadowOf(f).getNextStartedActivityForResult();
            UploadingFXActivity u = Robolectric.buildActivity(UploadingFXActivity.class, compose.intent).setup().get();
            type(u, R.id.edittext1, "最近单曲循环朴树的平凡之路");
            u.findViewById(R.id.sendTv).performClick();
            // Feeds the compose screen's result code and data into the list as its activity
            // result.
            shadowOf(f).receiveResult(compose.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
            waitForFrames(() -> text(f.findViewById(R.id.fenxiang_list)).contains("最近单曲循环朴树的平凡之路"));
            assertEquals(1, server.store().find("shares", "MsgText", "最近单曲循环朴树的平凡之路").get("ShareTyp").getAsInt());

            // findViewById returns the first matching view in the activity, so these reply and
            // delete clicks act on the first share row that has these buttons.
            f.findViewById(R.id.pinglun).performClick();
            type(f, R.id.留言悄悄话输入框, "这首歌我也喜欢");
            f.findViewById(R.id.留言悄悄话发送).performClick();
            waitForFrames(() -> text(f.findViewById(R.id.fenxiang_list)).contains("这首歌我也喜欢"));

            f.findViewById(R.id.shanchu).performClick();
            waitForFrames(() -> !text(f.findViewById(R.id.fenxiang_list)).contains("最近单曲循环朴树的平凡之路"));
            // Deleting the share must also remove its reply from the store, leaving the reply
            // table empty.
            assertTrue(server.store().table("shareReplies").isEmpty());

            // 李娜's shares, opened from her space
            Intent i = new Intent(a, FenxiangZJDActivity.class).putExtra("classFrom", "HuiyuanYuandiList")
                    .putExtra("hyydlUserID", 1002).putExtra("UserName", "李娜").putExtra("phoneUrl", "");
            FenxiangZJDActivity z = Robolectric.buildActivity(FenxiangZJDActivity.class, i).setup().get();
            waitForFrames(() -> text(z.findViewById(R.id.recyclerView)).contains("推荐一本好书"));
            String s = text(z.getWindow().getDecorView());
            // The other member's page must hold only that member's shares, not the one posted and
            // deleted above.
            assertTrue(s, s.contains("李娜的共享") && !s.contains("平凡之路"));
        } finally {
            synchronized (server.store()) {
                server.store().table("shares").removeIf(o -> o.get("UserID").getAsInt() == 1001);
                server.store().table("shareReplies").clear();
            }
        }
    }
}
