/*
 * Robolectric tests for the chat screen and the screens it starts: sending text and a gallery
 * photo, deleting a line, flowers, date requests, the send button for empty input, and a refused
 * send between two women. Each test signs in with login, reads or seeds rows in the shared server
 * store, and drives views with clicks and typed text. markStore takes an id from the store before
 * each test, and undo then removes rows above it from four tables. This keeps rows one test adds
 * in those tables from reaching the next.
 */
package cc.kl.com.Activity.HuiyuanField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cc.kl.com.Activity.HuiyuanField.yuehui.YuehuiActivity;
import cc.kl.com.Activity.MyField.ChatListActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.wxapi.PayFlower;
import cc.kl.com.kl.R;

public class ChatActivityTest extends AppTest {
    /** Rows with a higher ID were added by the test and are removed after it. */
    private int mark;

    @Before
    public void markStore() {
        // undo keeps every row whose ID is at most this value, so only rows given larger ids
        // during the test are removed.
        mark = server.store().newId();
    }

    @After
    public void undo() {
        synchronized (server.store()) {
            // Only these four tables are cleaned here; rows a test adds to any other table stay
            // unless that test removes them itself.
            for (String t : new String[]{"chats", "flowers", "payOrders", "says"})
                server.store().table(t).removeIf(o -> o.get("ID").getAsInt() > mark);
        }
    }

    /** The chat with 李娜 (1002) as ChatActivity's callers open it: name, head picture, user id. */
    static ChatActivity chatWithLina() {
        // Extras "0", "1" and "2" carry the member's name, head-picture URL and user id. The URL
        // points into the test server's files path so the picture can load.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("0", "李娜").putExtra("1", server.baseUrl() + "/files/head1002.png").putExtra("2", 1002);
        return Robolectric.buildActivity(ChatActivity.class, i).setup().get();
    }

    static String rows(Activity a) {
        // Runs 20 ms of the main looper's posted work so adapter changes reach the RecyclerView
        // before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return text(a.findViewById(R.id.chatRv));
    }

    static View row(Activity a, String s) {
        RecyclerView rv = a.findViewById(R.id.chatRv);
        // Only attached children are searched, so a row scrolled out of the layout is reported
        // missing, with the list's current text in the message.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i)).contains(s)) return rv.getChildAt(i);
        throw new AssertionError("no row " + s + " in " + rows(a));
    }

    /**
     * Matching is by substring of the field's string form, so "1002" in ToUserID would also match
     * 10020. Rows without the field are skipped.
     */
    static List<JsonObject> stored(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonObject o : server.store().table(table))
                if (o.has(field) && o.get(field).getAsString().contains(value)) out.add(o);
        }
        return out;
    }

    /** A chat line from one member to another, stored as the chat screen sends it. */
    public static JsonObject line(int from, int to, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("UserID", from);
        c.addProperty("ToUserID", to);
        // The returned object is what store.add gives back for the chats table; callers use this
        // only to seed incoming lines.
        c.addProperty("CTxt", text);
        synchronized (server.store()) {
            return server.store().add("chats", c);
        }
    }

    @Test
    public void theChatShowsTheConversationSendsATextAndAPhotoAndDeletesALine() throws Exception {
        login(1001, "13800000001", "123456");
        line(1002, 1001, "你好，周末有空吗");
        line(1051, 1001, "别的会员的话");
        ChatActivity a = chatWithLina();
        // The line from 1051 is seeded so that the screen can be shown to list only the
        // conversation with 1002.
        waitFor(() -> rows(a).contains("你好，周末有空吗"));
        assertTrue(rows(a).contains("李娜\t\t28岁\t\t硕士"));
        assertFalse(rows(a).contains("别的会员的话"));

        type(a, R.id.chatEt, "我们去看电影吧");
        a.findViewById(R.id.sendTv).performClick();
        waitFor(() -> rows(a).contains("我们去看电影吧"));
        // get(0) throws when no row matched, so this also proves the typed text reached the store
        // with 1002 as receiver.
        assertEquals(1002, stored("chats", "CTxt", "我们去看电影吧").get(0).get("ToUserID").getAsInt());

        // A photo from the gallery: the plus button, 拍照 in its row, 本地照片 in the popup, then the pick is answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.jiahao).performClick();
        a.findViewById(R.id.chat_cz_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ds_fwz_tv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40x30 PNG is written so the picked Uri decodes to an image; its .png suffix is
        // what the photo's big-picture path is checked for below.
        File png = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        RecyclerView rv = a.findViewById(R.id.chatRv);
        // Three items: the seeded line from 1002, the sent text, and the photo at index 2, marked
        // IsOwn.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rows(a).contains("我们去看电影吧"));
        ChatEntity.Entity photo = ((ChatAdapter) rv.getAdapter()).getData().get(2);
        assertTrue(photo.IsOwn && photo.Pic.getBigPic().endsWith(".png"));
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.msgIv).getVisibility());
        // Deleting the sent line must keep the seeded incoming line on screen and remove the row
        // from the chats table.
        row(a, "我们去看电影吧").findViewById(R.id.deleteIv).performClick();
        waitFor(() -> !rows(a).contains("我们去看电影吧") && rows(a).contains("你好，周末有空吗"));
        assertTrue(stored("chats", "CTxt", "我们去看电影吧").isEmpty());
    }

    @Test
    public void aFlowerFromTheChatIsRecordedAndItsLineShowsInTheChat() {
        login(1001, "13800000001", "123456");
        ChatActivity a = chatWithLina();
        a.findViewById(R.id.jiahao).performClick();
        a.findViewById(R.id.chat_sh_iv).performClick();
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        // The flower screen is built from the intent ChatActivity started for a result, so it
        // receives whatever target the chat passed.
        SendFlowerActivity f = Robolectric.buildActivity(SendFlowerActivity.class, i).setup().get();
        type(f, R.id.contentEt, "送你一束玫瑰");
        f.findViewById(R.id.submitTv).performClick();
        // The chats row holds the typed text with a bracketed flower suffix appended. The chat
        // below must show the text without that suffix and with the flower marker visible.
        waitFor(() -> f.isFinishing() && !stored("chats", "CTxt", "送你一束玫瑰[送花:送朵花]").isEmpty());
        assertEquals(1002, stored("flowers", "CText", "送你一束玫瑰").get(0).get("ToUserID").getAsInt());
        assertEquals(666, shadowOf(f).getResultCode());
        // Code 666 is the result the flower screen set above. Handing it back to ChatActivity is
        // what the next wait expects to bring the flower line into the chat.
        shadowOf(a).receiveResult(i, 666, null);
        waitFor(() -> rows(a).contains("送你一束玫瑰"));
        assertFalse(rows(a).contains("[送花:送朵花]"));
        assertEquals(View.VISIBLE, row(a, "送你一束玫瑰").findViewById(R.id.chat_flower).getVisibility());

        // 李娜's chat list (别人说的), opened from the message box, has 张伟's flower line.
        login(1002, "13800000002", "abc123");
        // Signed in as the receiver, ChatListActivity opened with extra "0" set to 1 must list the
        // incoming flower line with the sender's name.
        ChatListActivity l = Robolectric.buildActivity(ChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class).putExtra("0", 1)).setup().get();
        waitForFrames(() -> text(l.findViewById(R.id.recyclerView)).contains("送你一束玫瑰"));
        assertTrue(text(l.findViewById(R.id.recyclerView)).contains("张伟"));
    }

    @Test
    public void payingForAFlowerIsAnsweredUnpaidAndGivesNoFlower() {
        login(1001, "13800000001", "123456");
        // PayFlower is opened directly with the receiver under "user". The server answers the
        // order unpaid, so the screen stays open, no flowers row is added and the payOrders row
        // has Paid false.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayFlower.class).putExtra("user", 1002);
        PayFlower p = Robolectric.buildActivity(PayFlower.class, i).setup().get();
        p.findViewById(R.id.queding).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(p.isFinishing());
        assertTrue(stored("flowers", "ToUserID", "1002").isEmpty());
        assertFalse(stored("payOrders", "ToUserID", "1002").get(0).get("Paid").getAsBoolean());
    }

    @Test
    public void aDateAskedFromTheChatOrTheSpaceSendsTheChosenKind() {
        login(1001, "13800000001", "123456");
        // The sender is marked paid only for this test and reset in finally, so later tests see
        // the unpaid state again.
        server.store().markPaid("13800000001", true);
        try {
            ChatActivity a = chatWithLina();
            a.findViewById(R.id.jiahao).performClick();
            a.findViewById(R.id.chat_yh_iv).performClick();
            YuehuiActivity y = Robolectric.buildActivity(YuehuiActivity.class,
                    shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
            RecyclerView kinds = y.findViewById(R.id.recycleViewxxdtx);
            waitFor(() -> text(kinds).contains("我想请你「看电影」,可以吗?"));
            // Every attached kind row whose text contains the movie kind is clicked; a second
            // match would be clicked too.
            for (int n = 0; n < kinds.getChildCount(); n++)
                if (text(kinds.getChildAt(n)).contains("看电影")) kinds.getChildAt(n).performClick();
            clickInDialog("发送");
            waitFor(y::isFinishing);
            // The stored text is the chosen kind's sentence followed by contact details ending in
            // the signed-in phone number, and IsPrivate is 1 for this request.
            JsonObject say = stored("says", "CTxt", "我想请你「看电影」,可以吗?如同意请联系我：").get(0);
            assertEquals(1002, say.get("ToUserID").getAsInt());
            assertTrue(say.get("CTxt").getAsString().endsWith("手机13800000001"));
            assertEquals(1, say.get("IsPrivate").getAsInt());

            // The space starts it with the member's id alone; a kind of one's own goes in the last row.
            YuehuiActivity s = Robolectric.buildActivity(YuehuiActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), YuehuiActivity.class).putExtra("UserID", 1051)).setup().get();
            RecyclerView rv = s.findViewById(R.id.recycleViewxxdtx);
            // Scrolling to position 11 brings the last row, which has the free-text field, into
            // the layout; the wait is on that field's id existing.
            rv.scrollToPosition(11);
            waitFor(() -> s.findViewById(R.id.yuehuineirong) != null);
            s.findViewById(R.id.kllllll).performClick();
            // Submitting with the field empty must raise a dialog; it is dismissed before typing
            // so that clickInDialog later finds the send dialog.
            waitFor(() -> dialogText().contains("请填写约会内容！"));
            ShadowDialog.getLatestDialog().dismiss();
            type(s, R.id.yuehuineirong, "一起去听音乐会");
            s.findViewById(R.id.kllllll).performClick();
            clickInDialog("发送");
            waitFor(s::isFinishing);
            assertEquals(1051, stored("says", "CTxt", "一起去听音乐会").get(0).get("ToUserID").getAsInt());
        } finally {
            server.store().markPaid("13800000001", false);
        }
    }

    @Test
    public void anEmptyMessageIsNotSentAndTheSendButtonGivesWayToThePlus() {
        login(1001, "13800000001", "123456");
        ChatActivity a = chatWithLina();
        // The send button starts hidden and follows the field: one character shows it, while
        // clearing the field hides it and shows the plus button.
        assertEquals(View.GONE, a.findViewById(R.id.sendTv).getVisibility());
        type(a, R.id.chatEt, "你");
        assertEquals(View.VISIBLE, a.findViewById(R.id.sendTv).getVisibility());
        type(a, R.id.chatEt, "");
        assertEquals(View.GONE, a.findViewById(R.id.sendTv).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.jiahao).getVisibility());
        // Clicking the hidden button anyway must store nothing and open no dialog.
        a.findViewById(R.id.sendTv).performClick();
        waitFor(() -> true);
        assertTrue(stored("chats", "ToUserID", "1002").isEmpty());
        assertEquals("", dialogText());
    }

    @Test
    public void twoWomenMayNotChatSoTheLineIsRefusedAndStaysInTheBox() {
        login(1002, "13800000002", "abc123");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("0", "陈静").putExtra("1", "").putExtra("2", 1051)).setup().get();
        type(a, R.id.chatEt, "你好");
        a.findViewById(R.id.sendTv).performClick();
        // A fixed one-second wait, since a refused send changes nothing on screen; afterwards the
        // typed text must still be in the field.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("你好", text(a.findViewById(R.id.chatEt)).trim());
        assertTrue(stored("chats", "ToUserID", "1051").isEmpty());
        assertEquals("", dialogText());
    }
}
