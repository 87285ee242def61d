/*
 * Tests the Yuanquan screen in its two uses: the logged-in member's own circle, reached from
 * FaxianActivity, and another member's circle, opened with HuiyuanYuandiList's extras. shown reads
 * the whole window's text, and inPost finds a view inside a post row. myCircle walks MainActivity
 * to FaxianActivity to Yuanquan, building each screen from the intent the previous one started.
 * Posting goes through popup entries, an image pick and UploadingYuanQuanActivity, whose result is
 * passed back by hand, and the server store is then checked for the stored moment and group chat.
 * Tests that write to the store undo their rows in a finally block.
 */
package cc.kl.com.Activity.yuanquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cc.kl.com.Activity.Album.PhotoAlbumTest;
import cc.kl.com.Activity.FaxianActivity;
import cc.kl.com.Activity.HuiyuanField.ChatActivity;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** The circle (缘圈): mine from the discover menu, another member's from their space. */
public class YuanquanTest extends AppTest {

    static String shown(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** The view with id in the post (a row of the outer list, scrolled to the last) whose text contains caption. */
    static View inPost(Activity a, String caption, int id) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Scrolls to the last adapter position first, so only the rows laid out near the end are
        // searched. It returns the id view from the first attached row whose text contains caption
        // and that holds such a view, or null, which callers poll on.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (text(row).contains(caption) && row.findViewById(id) != null) return row.findViewById(id);
        }
        return null;
    }

    /** My circle as the discover menu opens it. */
    public static Yuanquan myCircle() {
        // Each hop builds the next activity from the intent the previous one started, so the
        // extras are the ones the app itself sets.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_faxian).performClick();
        FaxianActivity f = Robolectric.buildActivity(FaxianActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        f.findViewById(R.id.缘圈).performClick();
        return Robolectric.buildActivity(Yuanquan.class, shadowOf(f).getNextStartedActivity()).setup().get();
    }

    @Test
    public void iPostAPhotoToAGroupReplyToItAndDeleteIt() throws Exception {
        login(1001, "13800000001", "123456");
        // The camera and storage permissions are granted up front for the photo flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Yuanquan a = myCircle();
        assertTrue(shown(a).contains("我的缘圈"));
        try {
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            waitForFrames(() -> rv.findViewHolderForAdapterPosition(0) != null);
            // Position 0 holds the compose buttons. After the photo button, two popup entries are
            // tapped in turn, each looked up in the latest popup window, before the pick intent is
            // started.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iylh_zhaopian).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ds_ftp_tv).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ds_fwz_tv).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The pick result is a file Uri for PhotoAlbumTest's picture, after which the circle
            // starts the upload form for a result.
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PhotoAlbumTest.picture())));

            ShadowActivity.IntentForResult form = shadowOf(a).getNextStartedActivityForResult();
            UploadingYuanQuanActivity u = Robolectric.buildActivity(UploadingYuanQuanActivity.class, form.intent).setup().get();
            RecyclerView groups = u.findViewById(R.id.group_recyclerview);
            waitForFrames(() -> groups.getChildCount() > 0);
            // Exactly one group is offered, with its member count in brackets.
            assertEquals("北京户外徒步群（2人）", text(groups).trim());
            groups.getChildAt(0).findViewById(R.id.group_checkBox).performClick();
            type(u, R.id.edittext1, "周末去香山看红叶");
            u.findViewById(R.id.sendTv).performClick();
            shadowOf(a).receiveResult(form.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
            waitForFrames(() -> inPost(a, "周末去香山看红叶", R.id.pinglun) != null);
            synchronized (server.store()) {
                // The post is stored as a moment with a Pic field. Because that group was ticked,
                // it is also stored as a chat line in group 2001.
                assertTrue(server.store().find("moments", "MsgText", "周末去香山看红叶").has("Pic"));
                assertEquals(2001, server.store().find("qgroupChats", "SayCtxt", "周末去香山看红叶").get("GrpID").getAsInt());
            }

            inPost(a, "周末去香山看红叶", R.id.pinglun).performClick();
            type(a, R.id.留言悄悄话输入框, "一起去吧");
            a.findViewById(R.id.留言悄悄话发送).performClick();
            waitForFrames(() -> inPost(a, "一起去吧", R.id.info3) != null);

            // Like is hidden on the member's own post, while the delete button next to it works.
            assertEquals(View.GONE, inPost(a, "周末去香山看红叶", R.id.dianzan).getVisibility());
            inPost(a, "周末去香山看红叶", R.id.shanchu).performClick();
            waitForFrames(() -> dialogText().contains("删除成功了") && !shown(a).contains("周末去香山看红叶"));
        } finally {
            synchronized (server.store()) {
                // Removes everything user 1001 wrote to moments and momentReplies, but only this
                // test's line from qgroupChats.
                server.store().table("moments").removeIf(p -> p.get("UserID").getAsInt() == 1001);
                server.store().table("momentReplies").removeIf(p -> p.get("UserID").getAsInt() == 1001);
                server.store().table("qgroupChats").removeIf(c -> c.get("UserID").getAsInt() == 1001 && c.get("SayCtxt").getAsString().equals("周末去香山看红叶"));
            }
        }
    }

    @Test
    public void aMembersCircleListsTheirPostsAndOpensAChatWithThem() {
        login(1001, "13800000001", "123456");
        // as HuiyuanYuandiList opens it from the member's space
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Yuanquan.class).putExtra("classFrom", "HuiyuanYuandiList")
                .putExtra("hyydlUserID", 1002).putExtra("UserName", "李娜").putExtra("phoneUrl", server.baseUrl() + "/files/head1002.png");
        Yuanquan a = Robolectric.buildActivity(Yuanquan.class, i).setup().get();
        waitForFrames(() -> inPost(a, "周末在西湖边骑车", R.id.pinglun) != null);
        assertTrue(shown(a).contains("李娜的缘圈") && shown(a).contains("李娜"));
        // On another member's circle, the chat button starts ChatActivity, and only the target
        // class is checked.
        a.findViewById(R.id.聊天).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aNewPostOfAMemberIFollowDotsTheCircleInTheDiscoverMenuUntilIOpenIt() {
        login(1001, "13800000001", "123456");
        JsonObject follow = new JsonObject();
        follow.addProperty("UserID", 1001);
        follow.addProperty("ToUserID", 1002);
        // A follow of member 1002, whose post the other tests find in their circle, is added
        // before MainActivity starts.
        server.store().add("follows", follow);
        // hasYuanquan is static and outlives earlier screens, so it is reset first; the wait below
        // then shows that this MainActivity set it.
        MainActivity.hasYuanquan = false;
        try {
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> MainActivity.hasYuanquan);
            m.findViewById(R.id.main_faxian).performClick();
            ActivityController<FaxianActivity> fc = Robolectric.buildActivity(FaxianActivity.class, shadowOf(m).getNextStartedActivity()).setup();
            FaxianActivity f = fc.get();
            assertEquals(View.VISIBLE, f.findViewById(R.id.yuanquan_dot).getVisibility());
            f.findViewById(R.id.缘圈).performClick();
            Yuanquan y = Robolectric.buildActivity(Yuanquan.class, shadowOf(f).getNextStartedActivity()).setup().get();
            waitForFrames(() -> inPost(y, "周末在西湖边骑车", R.id.pinglun) != null);
            // Pausing and resuming FaxianActivity runs its lifecycle again, and after the circle
            // was opened the dot must be gone.
            fc.pause().resume();
            assertEquals(View.GONE, f.findViewById(R.id.yuanquan_dot).getVisibility());
        } finally {
            synchronized (server.store()) {
                server.store().table("follows").remove(follow);
                // Removes the added follow and every msgSeen row of kind Moment.
                server.store().table("msgSeen").removeIf(o -> o.get("Kind").getAsString().equals("Moment"));
            }
        }
    }

    @Test
    public void anEmptyCirclePostIsRefusedWithAskingForItsText() {
        login(1001, "13800000001", "123456");
        Yuanquan a = myCircle();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitForFrames(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iylh_wenzi).performClick();
        UploadingYuanQuanActivity u = Robolectric.buildActivity(UploadingYuanQuanActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        // A text of only spaces counts as empty: the form shows the reminder dialog, sets no
        // result intent and stays open.
        type(u, R.id.edittext1, "   ");
        u.findViewById(R.id.sendTv).performClick();
        assertTrue(dialogText().contains("请填写文字说明 ！"));
        assertTrue(!u.isFinishing() && shadowOf(u).getResultIntent() == null);
    }
}
