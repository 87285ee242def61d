/*
 * Tests the meeting and event message screens. Each test seeds a request row in one of the store's
 * tables (meets, invitations, blindDates, yinjian, tuijian, likes), logs in as the member it is
 * addressed to, and opens the matching screen with MessageBoxTest.open at a position given by two
 * numbers. Answers are checked twice: in the row text and in the seeded JsonObject itself, which
 * the store updates in place. Every test undoes its rows and clears meetResps and msgSeen in
 * finally, under the store's lock. Where a number is checked, agreeing is recorded as 1 and
 * declining as 2.
 */
package cc.kl.com.Activity.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MeetingMessageTest extends AppTest {

    @Test
    public void aDeclinedMeetingRequestShowsTheAnswerAndItsButtonsGo() {
        // A meeting request from 张伟 to 李娜 with status Y01, which her decline turns into Y06.
        JsonObject y = new JsonObject();
        y.addProperty("UserID", 1001);
        y.addProperty("ToUserID", 1002);
        y.addProperty("YJSt", "Y01");
        server.store().add("meets", y);
        try {
            login(1002, "13800000002", "abc123"); // 李娜, asked by 张伟
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            InternetMessage m = MessageBoxTest.open(a, 1, 1, InternetMessage.class);
            RecyclerView rv = m.findViewById(R.id.recyclerView);
            // The rows arrive after the list loads, so the test waits until the 不同意 button is
            // bound before clicking it.
            waitFor(() -> MessageBoxTest.rows(rv).contains("张伟") && rv.findViewById(R.id.不同意) != null);
            View no = rv.findViewById(R.id.不同意);
            assertTrue(no.isShown());
            no.performClick();
            waitFor(() -> MessageBoxTest.rows(rv).contains("不同意约见"));
            assertEquals("Y06", y.get("YJSt").getAsString());
            // After answering, the button is hidden rather than removed: findViewById still finds
            // it, and only isShown tells the difference.
            assertTrue(!rv.findViewById(R.id.不同意).isShown());
        } finally {
            synchronized (server.store()) {
                server.store().table("meets").remove(y);
                server.store().table("meetResps").clear();
                server.store().table("msgSeen").clear();
            }
        }
    }

    @Test
    public void opensFromTheBoxGoBackInTheAppAndOtherwiseToTheSplash() {
        login(1001, "13800000001", "123456");
        AttentionMessage inApp = Robolectric.buildActivity(AttentionMessage.class,
                new android.content.Intent().putExtra("0", 1)).setup().get();
        // With extra "0" set to 1, the screen counts as opened inside the app, so back just
        // finishes it.
        inApp.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(inApp.isFinishing());

        // Without that extra, back starts SplashActivity with FLAG_ACTIVITY_CLEAR_TOP and leaves
        // this screen running.
        AttentionMessage fromOutside = Robolectric.buildActivity(AttentionMessage.class).setup().get();
        fromOutside.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(fromOutside).getNextStartedActivity();
        assertEquals("cc.kl.com.Once.SplashActivity", next.getComponent().getClassName());
        assertTrue((next.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(!fromOutside.isFinishing());
    }

    @Test
    public void anEventInvitationListsWithItsBadgeAndJoiningSignsUp() {
        JsonObject iv = new JsonObject();
        iv.addProperty("ActID", 1);
        iv.addProperty("ToUserID", 1002);
        iv.addProperty("StaffID", 2);
        iv.addProperty("St", 0);
        server.store().add("invitations", iv);
        try {
            login(1002, "13800000002", "abc123"); // 李娜, invited by 服务主管小周
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            a.findViewById(R.id.main_xiaoxi).performClick();
            // The badge is read after the messages button is tapped, and the test waits until it
            // reads "1" for the single invitation.
            waitFor(() -> "1".equals(MessageBoxTest.badge(a, 2, 2)));
            ZhutijiaoyouMessage m = MessageBoxTest.open(a, 2, 2, ZhutijiaoyouMessage.class);
            RecyclerView rv = m.findViewById(R.id.recycleview_list);
            waitFor(() -> MessageBoxTest.rows(rv).contains("春季户外徒步联谊") && rv.findViewById(R.id.同意) != null);
            rv.findViewById(R.id.同意).performClick();
            waitFor(() -> MessageBoxTest.rows(rv).contains("已报名参加"));
            // Joining sets St on the seeded invitation to 1.
            assertEquals(1, iv.get("St").getAsInt());
            // the reply's head photo opens its sender (here 李娜 herself, whom it leaves where she is)
            assertEquals(1002, ((JumptoHuiyuanYuandiHelper.Hymodel) rv.findViewById(R.id.headPhoto).getTag(R.id.head_tag)).getID().intValue());
            assertTrue(!rv.findViewById(R.id.同意).isShown());
            // Joining must add a signup for event 1 and member 1002 with IsCame false; finally
            // removes rows matching the same test.
            assertTrue(server.store().table("eventSignups").stream().anyMatch(u -> u.get("EvtID").getAsInt() == 1
                    && u.get("UserID").getAsInt() == 1002 && !u.get("IsCame").getAsBoolean()));
        } finally {
            synchronized (server.store()) {
                server.store().table("invitations").remove(iv);
                server.store().table("eventSignups").removeIf(u -> u.get("EvtID").getAsInt() == 1
                        && u.get("UserID").getAsInt() == 1002 && !u.get("IsCame").getAsBoolean());
                server.store().table("meetResps").clear();
                server.store().table("msgSeen").clear();
            }
        }
    }

    @Test
    public void aGatheringInvitationCountsInItsBadgeAndADeclineShowsTheAnswer() {
        // Invitation 902 is part of the seed data, so it is found rather than added. Finally puts
        // its St back to 0 instead of removing it.
        JsonObject iv = server.store().find("invitations", "ID", "902"); // 小型茶话会 for 赵敏
        try {
            login(1052, "13800000052", "yb1052");
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            a.findViewById(R.id.main_xiaoxi).performClick();
            // This invitation counts in the badge at (2, 3) and leaves the badge at (2, 2) empty.
            // Its list must not show 春季户外徒步联谊 from the other invitation screen.
            waitFor(() -> "1".equals(MessageBoxTest.badge(a, 2, 3))); // counted as a small gathering's
            assertEquals("", MessageBoxTest.badge(a, 2, 2));
            XiaoxingshanjuhuodongMessage m = MessageBoxTest.open(a, 2, 3, XiaoxingshanjuhuodongMessage.class);
            RecyclerView rv = m.findViewById(R.id.recyclerView);
            waitFor(() -> MessageBoxTest.rows(rv).contains("小型茶话会") && rv.findViewById(R.id.不同意) != null);
            assertTrue(!MessageBoxTest.rows(rv).contains("春季户外徒步联谊"));
            rv.findViewById(R.id.不同意).performClick();
            waitFor(() -> MessageBoxTest.rows(rv).contains("不参加") && !rv.findViewById(R.id.不同意).isShown());
            // Declining the gathering sets its St to 2, matching the 不参加 text in the row.
            assertEquals(2, iv.get("St").getAsInt());
        } finally {
            synchronized (server.store()) {
                iv.addProperty("St", 0);
                server.store().table("meetResps").clear();
                server.store().table("msgSeen").clear();
            }
        }
    }

    @Test
    public void aBlindDateWishListsWithItsBadge() {
        JsonObject b = new JsonObject();
        b.addProperty("UserID", 1001);
        b.addProperty("ToUserID", 1002);
        // A blind-date wish from 张伟 to 李娜; its badge sits at (2, 0).
        server.store().add("blindDates", b);
        try {
            login(1002, "13800000002", "abc123"); // 李娜, wished for by 张伟
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            a.findViewById(R.id.main_xiaoxi).performClick();
            waitFor(() -> "1".equals(MessageBoxTest.badge(a, 2, 0)));
            MangyuexiangjianMessage m = MessageBoxTest.open(a, 2, 0, MangyuexiangjianMessage.class);
            RecyclerView rv = m.findViewById(R.id.recyclerview);
            waitFor(() -> MessageBoxTest.rows(rv).contains("张伟"));
        } finally {
            synchronized (server.store()) {
                server.store().table("blindDates").remove(b);
                server.store().table("msgSeen").clear();
            }
        }
    }

    @Test
    public void anOnSiteIntroductionListsWithItsStaffAndBadge() {
        JsonObject y = new JsonObject();
        y.addProperty("UserID", 1002);
        y.addProperty("ToUserID", 1001);
        y.addProperty("StaffID", 2);
        // An introduction row for 张伟 with staff 2, whose name 服务主管小周 must show next to 李娜's.
        server.store().add("yinjian", y);
        try {
            login(1001, "13800000001", "123456"); // 张伟, introduced to 李娜 by 服务主管小周
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            a.findViewById(R.id.main_xiaoxi).performClick();
            waitFor(() -> "1".equals(MessageBoxTest.badge(a, 2, 1)));
            XianchangyinjianMessage m = MessageBoxTest.open(a, 2, 1, XianchangyinjianMessage.class);
            RecyclerView rv = m.findViewById(R.id.recyclerView);
            waitFor(() -> MessageBoxTest.rows(rv).contains("李娜") && MessageBoxTest.rows(rv).contains("服务主管小周"));
        } finally {
            synchronized (server.store()) {
                server.store().table("yinjian").remove(y);
                server.store().table("msgSeen").clear();
            }
        }
    }

    @Test
    public void aStaffIntroductionIsAgreedToAndTheRowShowsIt() {
        JsonObject tj = new JsonObject();
        tj.addProperty("UserID", 1001);
        tj.addProperty("ToUserID", 1002);
        tj.addProperty("StaffID", 2);
        // An introduction of 张伟 to 李娜 by staff 2, answered from the entry at (1, 3).
        server.store().add("tuijian", tj);
        try {
            login(1002, "13800000002", "abc123"); // 李娜, introduced to 张伟 by 服务主管小周
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            ManualMessage m = MessageBoxTest.open(a, 1, 3, ManualMessage.class);
            RecyclerView rv = m.findViewById(R.id.recyclerview);
            waitFor(() -> MessageBoxTest.rows(rv).contains("张伟") && rv.findViewById(R.id.同意) != null
                    && rv.findViewById(R.id.同意).isShown());
            rv.findViewById(R.id.同意).performClick();
            waitFor(() -> MessageBoxTest.rows(rv).contains("同意见面") && !rv.findViewById(R.id.同意).isShown());
            // The answer is stored on the row under Op plus the answering member's ID, here Op1002
            // for 李娜, with 1 meaning agreed.
            assertEquals(1, tj.get("Op1002").getAsInt());
            assertTrue(dialogText().contains("提交成功了"));
        } finally {
            synchronized (server.store()) {
                server.store().table("tuijian").remove(tj);
                server.store().table("meetResps").clear();
                server.store().table("msgSeen").clear();
            }
        }
    }

    @Test
    public void aMutualLikeIsDeclinedAndTheRowShowsIt() {
        // Two likes, one each way, make the like mutual.
        JsonObject l1 = new JsonObject(), l2 = new JsonObject();
        l1.addProperty("ByUserID", 1001);
        l1.addProperty("UserID", 1002);
        l2.addProperty("ByUserID", 1002);
        l2.addProperty("UserID", 1001);
        server.store().add("likes", l1);
        server.store().add("likes", l2);
        try {
            login(1001, "13800000001", "123456"); // 张伟 and 李娜 liked each other
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            WriteMessage m = MessageBoxTest.open(a, 1, 2, WriteMessage.class);
            RecyclerView rv = m.findViewById(R.id.recycleView);
            waitFor(() -> MessageBoxTest.rows(rv).contains("李娜") && rv.findViewById(R.id.不同意) != null
                    && rv.findViewById(R.id.不同意).isShown());
            rv.findViewById(R.id.不同意).performClick();
            waitFor(() -> MessageBoxTest.rows(rv).contains("不同意见面") && !rv.findViewById(R.id.不同意).isShown());
            // 张伟's decline is recorded on l1, where he is ByUserID, as Op1001 set to 2.
            assertEquals(2, l1.get("Op1001").getAsInt());
        } finally {
            synchronized (server.store()) {
                server.store().table("likes").remove(l1);
                server.store().table("likes").remove(l2);
                server.store().table("meetResps").clear();
                server.store().table("msgSeen").clear();
            }
        }
    }
}
