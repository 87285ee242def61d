/*
 * Drives an event's detail screen the way a user reaches it from the events tab of MainActivity.
 * open() taps an event row, builds ActivityDetail from the intent that tap started, and scrolls
 * the detail's list to one section row. The tests check the event's text, paging of its comments,
 * sending an award picture chosen in SendJZ, who may post a comment, and signing up. The comments
 * test holds the server store's lock while it adds rows and while it removes them.
 */
package cc.kl.com.Activity.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** An event's detail, opened from the events tab: its members, comments, sign-up and awards. */
public class ActivityDetailTest extends AppTest {

    /** Taps the event in row position of the events tab, opens the detail it starts and scrolls to row. */
    static ActivityDetail open(int position, int row, String shows) {
        // eventsTab returns only once the events list has rows, so the row at position exists or
        // can be scrolled to.
        MainActivity a = ActivityFragmentTest.eventsTab();
        RecyclerView rv = a.findViewById(R.id.fragment_guangchang_rv);
        ActivityFragmentTest.show(rv, position);
        // Position 0 of the list is the header row, the one rows() in ActivityFragmentTest leaves
        // out, so position 1 is the first event.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Under Robolectric the click only records the started intent, so the detail is built by
        // hand from that intent to receive the extras the list put in it.
        ActivityDetail d = Robolectric.buildActivity(ActivityDetail.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The detail holds four section rows, which the tests use as 0 for the event's data, 1 for
        // the host, 2 for the members who came or signed up, and 3 for the comments; row must be
        // one of these.
        waitFor(() -> d.mAdapter.getItemCount() == 4);
        ActivityFragmentTest.show(d.findViewById(R.id.recyclerView), row);
        // A section's text can arrive after it is laid out, so open() returns only once the
        // expected text is shown.
        waitForFrames(() -> shown(d).contains(shows));
        return d;
    }

    /**
     * Text of every view under the activity's decor view, which the tests search with contains.
     */
    static String shown(android.app.Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** The view with id in the member card whose number line names the member. */
    static View inCard(View v, String member, int id) {
        // A card is found by its SNo line containing the member's name; the SNo view's parent
        // counts as the card, so id must sit under that parent.
        if (v.getId() == R.id.SNo && ((TextView) v).getText().toString().contains(member))
            return ((View) v.getParent()).findViewById(id);
        // Searches depth first; the first match in child order wins, and null means no card for
        // that member is laid out yet.
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = inCard(((ViewGroup) v).getChildAt(i), member, id);
            if (f != null) return f;
        }
        return null;
    }

    private static List<JsonObject> table(String name) {
        return server.store().table(name);
    }

    @Test
    public void anEventShowsItsDetailCommentsAndTheMembersWhoCame() {
        // First event of the list, detail row 0, once its title is shown.
        ActivityDetail d = open(1, 0, "春季户外徒步联谊");
        String s = shown(d);
        // Passing s as the message makes a failure print all the shown text.
        assertTrue(s, s.contains("活动代码：8801") && s.contains("举办日期：2024-05-04（周六）"));
        ActivityFragmentTest.show(d.findViewById(R.id.recyclerView), 1);
        assertTrue(shown(d).contains("主持人：服务主管小周"));
        ActivityFragmentTest.show(d.findViewById(R.id.recyclerView), 2);
        // The member section fills after its own load, so it is waited for rather than asserted at
        // once.
        waitFor(() -> shown(d).contains("到场参加的会员 (2人)"));
        assertTrue(shown(d).contains("1号 (张伟)") && shown(d).contains("2号 (李娜)"));
        ActivityFragmentTest.show(d.findViewById(R.id.recyclerView), 3);
        waitFor(() -> shown(d).contains("很高兴认识你") && shown(d).contains("这次徒步路线很美，期待下次活动"));
    }

    @Test
    public void theNextPageOfAnEventsCommentsLoadsAtTheBottom() {
        // Twenty comments by member 1002 on event 1, numbered 0 to 19 in their text, so the detail
        // has more than one page of comments.
        List<JsonObject> added = new java.util.ArrayList<>();
        synchronized (server.store()) {
            for (int i = 0; i < 20; i++) {
                JsonObject say = new JsonObject();
                say.addProperty("EvtID", 1);
                say.addProperty("UserID", 1002);
                say.addProperty("CTxt", "第" + i + "条");
                added.add(server.store().add("eventSays", say));
            }
        }
        try {
            // The first page of comments is expected to show the last one added (i = 19); the
            // comment that was there before is looked for only after scrolling to the end loads
            // the next page.
            ActivityDetail d = open(1, 3, "第19条");
            ((RecyclerView) d.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
            waitForFrames(() -> shown(d).contains("很高兴认识你"));
        } finally {
            synchronized (server.store()) {
                // Only the objects that add returned are removed, so the store's own comments
                // stay.
                table("eventSays").removeAll(added);
            }
        }
    }

    @Test
    public void anAwardPictureChosenInSendJZIsSentToTheMember() {
        // The award is sent as member 1001, which is the UserID checked at the end.
        login(1001, "13800000001", "123456");
        ActivityDetail d = open(1, 2, "到场参加的会员");
        waitFor(() -> inCard(d.getWindow().getDecorView(), "李娜", R.id.send) != null);
        inCard(d.getWindow().getDecorView(), "李娜", R.id.send).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
        // ActivityDetail starts SendJZ with request code 100 and SendJZ answers with result code
        // 1; the result is passed back by hand with receiveResult.
        assertEquals(100, pick.requestCode);
        SendJZ jz = Robolectric.buildActivity(SendJZ.class, pick.intent).setup().get();
        RecyclerView rv = jz.findViewById(R.id.recyclerView);
        ActivityFragmentTest.show(rv, 1);
        ((ViewGroup) rv.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        assertTrue(jz.isFinishing());
        Intent chosen = shadowOf(jz).getResultIntent();
        assertEquals(1, shadowOf(jz).getResultCode());
        // replace(".0", "") accepts both "2" and "2.0" for the picture name.
        assertEquals("2", chosen.getStringExtra("PicName").replace(".0", ""));

        // The size before sending lets get(before) read the award as the next row added to
        // eventSays.
        int before = table("eventSays").size();
        shadowOf(d).receiveResult(pick.intent, 1, chosen);
        waitFor(() -> dialogText().contains("发送成功 ！"));
        JsonObject sent = table("eventSays").get(before);
        // Sender, receiver and picture name joined with spaces, so 1001, 1002 and "2" give "1001
        // 1002 2".
        assertEquals("1001 1002 2", sent.get("UserID") + " " + sent.get("ToUserID") + " " + sent.get("PicName").getAsString());
    }

    @Test
    public void onlyAMemberWhoSignedUpMayCommentAndNotWithEmptyText() {
        // With nobody logged in, the comment button opens LoginActivity instead of the input bar.
        ActivityDetail guest = open(1, 3, "很高兴认识你");
        guest.findViewById(R.id.sendyan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Member 1003 has not signed up: an empty text is refused first, then a real text is
        // refused for lack of sign-up.
        login(1003, "13800000003", "qwerty");
        ActivityDetail d = open(1, 3, "很高兴认识你");
        d.findViewById(R.id.sendyan).performClick();
        d.findViewById(R.id.留言悄悄话发送).performClick();
        waitFor(() -> dialogText().contains("发送内容不能为空 ！"));
        type(d, R.id.留言悄悄话输入框, "我也想参加");
        d.findViewById(R.id.留言悄悄话发送).performClick();
        waitFor(() -> dialogText().contains("没有报名这场活动不能发言喔 ！"));

        // Member 1002 is one of the members who came to event 1, so the comment is sent and shows
        // in the list.
        login(1002, "13800000002", "abc123");
        ActivityDetail m = open(1, 3, "很高兴认识你");
        m.findViewById(R.id.sendyan).performClick();
        type(m, R.id.留言悄悄话输入框, "照片什么时候发？");
        m.findViewById(R.id.留言悄悄话发送).performClick();
        waitFor(() -> dialogText().contains("发送成功 ！") && shown(m).contains("照片什么时候发？"));
    }

    @Test
    public void signingUpAddsTheMemberToTheListOnce() {
        login(1001, "13800000001", "123456");
        // The event at list position 2 starts with two signed-up members; the first tap makes
        // three, the second gets the already-signed-up reply.
        ActivityDetail d = open(2, 2, "报名参加的会员 (2人)");
        d.findViewById(R.id.iwantbaoming).performClick();
        waitFor(() -> dialogText().contains("报名成功了") && shown(d).contains("报名参加的会员 (3人)"));
        d.findViewById(R.id.iwantbaoming).performClick();
        waitFor(() -> dialogText().contains("已报名过了 ！"));
    }
}
