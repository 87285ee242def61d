/*
 * Tests leaving, answering and deleting messages between 张伟 (1001) and 李娜 (1002). Several helpers
 * are shared with other tests in the package: edit finds the input in a dialog, row picks a
 * visible list row by text, whisperTo1001 seeds a whisper and replyToWhisper opens it for
 * answering. Tests switch members with login and open screens through MessageBoxTest.open. Each
 * test resets paid flags and removes its rows in finally.
 */
package cc.kl.com.Activity.Message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class LeaveMessageTest extends AppTest {

    static EditText edit(View v) {
        // Searches depth-first over the tree and returns the first EditText found, or null when
        // there is none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    static View row(RecyclerView rv, String s) {
        // Only rows attached as children are searched, so a row scrolled out of view counts as
        // missing. The error carries the whole list text to show what was there.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i)).contains(s)) return rv.getChildAt(i);
        throw new AssertionError("no row " + s + " in " + text(rv));
    }

    /** 李娜's whisper to 张伟, who is marked paid so that he may answer it. */
    static com.google.gson.JsonObject whisperTo1001(String text) {
        // The paid flag stays set after this returns; callers clear it with markPaid(..., false)
        // in their finally.
        server.store().markPaid("13800000001", true);
        com.google.gson.JsonObject w = new com.google.gson.JsonObject();
        w.addProperty("UserID", 1002);
        w.addProperty("ToUserID", 1001);
        w.addProperty("IsPrivate", 1);
        w.addProperty("PubFrom", 2);
        w.addProperty("CTxt", text);
        // Callers keep the object handed back, since it is what they later remove from says.
        return server.store().add("says", w);
    }

    /** 张伟 opens his whispers from the message box and taps the reply button of the one that shows shown. */
    static qiaoqiaohua replyToWhisper(String shown) {
        login(1001, "13800000001", "123456");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        qiaoqiaohua q = MessageBoxTest.open(a, 0, 2, qiaoqiaohua.class);
        RecyclerView rv = q.findViewById(R.id.recycleview_list);
        waitFor(() -> MessageBoxTest.rows(rv).contains(shown));
        row(rv, shown).findViewById(R.id.reply_button).performClick();
        return q;
    }

    @Test
    public void aMessageLeftInMySpaceIsListedRepliedToAndDeleted() {
        // Both members are marked paid so that each can write and answer; both flags are reset in
        // finally.
        server.store().markPaid("13800000001", true);
        server.store().markPaid("13800000002", true);
        try {
            // 李娜 leaves a message in 张伟's space.
            login(1002, "13800000002", "abc123");
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // goOthers only starts LeaveMessage for member 1001. The test builds that activity
            // from the started intent, and the text to leave is typed into the latest dialog.
            LeaveMessage.goOthers(a, 1001, "张伟的留言", "留言板");
            LeaveMessage other = Robolectric.buildActivity(LeaveMessage.class, shadowOf(a).getNextStartedActivity()).setup().get();
            edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("你好，周末有空吗");
            clickInDialog("留言");
            waitFor(() -> dialogText().contains("发送留言成功了"));

            // 张伟 opens his left messages from the message box.
            login(1001, "13800000001", "123456");
            MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
            LeaveMessage mine = MessageBoxTest.open(b, 0, 1, LeaveMessage.class);
            RecyclerView rv = mine.findViewById(R.id._liuyan_RecycleView);
            waitFor(() -> MessageBoxTest.rows(rv).contains("你好，周末有空吗"));
            assertTrue(text(mine.getWindow().getDecorView()).contains("别人给我的留言"));
            assertTrue(MessageBoxTest.rows(rv).contains("李娜"));

            row(rv, "你好，周末有空吗").findViewById(R.id.reply_button).performClick();
            // The reply button must make layout_edit visible before the reply can be typed.
            assertTrue(mine.findViewById(R.id.layout_edit).getVisibility() == View.VISIBLE);
            type(mine, R.id._liuyan_悄悄话, "有空，一起去公园");
            mine.findViewById(R.id._liuyan_悄悄话发送).performClick();
            waitFor(() -> MessageBoxTest.rows(rv).contains("有空，一起去公园"));

            // Deleting the message takes its reply away with it, as the next assertion checks.
            row(rv, "你好，周末有空吗").findViewById(R.id.delete_button).performClick();
            clickInDialog("删除");
            waitFor(() -> !MessageBoxTest.rows(rv).contains("你好，周末有空吗"));
            assertFalse(MessageBoxTest.rows(rv).contains("有空，一起去公园"));
        } finally {
            server.store().markPaid("13800000001", false);
            server.store().markPaid("13800000002", false);
            synchronized (server.store()) {
                // The left message is kept in the says table, so it is removed by matching its
                // text.
                server.store().table("says").removeIf(o -> o.get("CTxt").getAsString().contains("周末有空吗"));
                server.store().table("msgSeen").clear();
            }
        }
    }

    @Test
    public void aWhisperIsRepliedToAndTheReplyReachesItsSenderAndAlertsList() {
        com.google.gson.JsonObject w = whisperTo1001("悄悄告诉你，我很喜欢你的照片");
        try {
            qiaoqiaohua q = replyToWhisper("我很喜欢你的照片");
            RecyclerView rv = q.findViewById(R.id.recycleview_list);
            type(q, R.id.liuyaocontent, "谢谢，有空聊聊");
            q.findViewById(R.id.huifu).performClick();
            waitFor(() -> MessageBoxTest.rows(rv).contains("谢谢，有空聊聊"));

            // Tishi, opened with extra "0" set to 1, shows the alerts list, which holds a seeded
            // staff notice.
            Tishi t = Robolectric.buildActivity(Tishi.class, new Intent().putExtra("0", 1)).setup().get();
            RecyclerView alerts = t.findViewById(R.id.recycleView);
            waitFor(() -> MessageBoxTest.rows(alerts).contains("您预约的周六见面已安排在东城店"));
            assertTrue(MessageBoxTest.rows(alerts).contains("服务主管小陈"));

            // Switching to 李娜 shows the reply reaching its sender in her Huifu list.
            login(1002, "13800000002", "abc123");
            MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
            Huifu h = MessageBoxTest.open(b, 0, 3, Huifu.class);
            RecyclerView replies = h.findViewById(R.id.recyclerView);
            waitFor(() -> MessageBoxTest.rows(replies).contains("谢谢，有空聊聊"));
            assertTrue(MessageBoxTest.rows(replies).contains("李娜"));
        } finally {
            server.store().markPaid("13800000001", false);
            synchronized (server.store()) {
                server.store().table("says").remove(w);
                // All replies are cleared, not only this one, because the test holds no reference
                // to the reply row.
                server.store().table("sayReplies").clear();
                server.store().table("msgSeen").clear();
            }
        }
    }
}
