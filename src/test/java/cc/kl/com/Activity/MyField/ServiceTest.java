/*
 * Covers the staff pages a member reaches from MyActivity's yinshen view. ServiceActivity lists
 * the member's staff and their messages, SelectServiceActivity picks and submits staff, and
 * ServiceConfirm confirms today's on-site service. The private helpers find a view by its label,
 * read the staff list's text, and run the open-pick-submit flow that the first two tests share.
 * The tests change the srvStaffs, yinjian, memberStaff and srvrecs tables and undo those changes
 * in their finally blocks.
 */
package cc.kl.com.Activity.MyField;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

@Config(qualifiers = "h900dp") // the staff head row and the messages under it at once
public class ServiceTest extends AppTest {

    /**
     * Depth-first search for the first TextView whose trimmed text equals label exactly. It
     * returns null when nothing matches, so calling performClick on the result throws if the label
     * is missing.
     */
    private static View labelled(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = labelled(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Reads the text of the kl_rv list as the shared text helper renders it.
     */
    private static String list(ServiceActivity s) {
        return text(s.findViewById(R.id.kl_rv));
    }

    /** Picks the first staff member of the first store, who holds that position, and submits, as SelectServiceActivity opens from the staff row. */
    private static void choose(ServiceActivity s, int button, String name, String posi) {
        s.findViewById(button).performClick();
        SelectServiceActivity c = Robolectric.buildActivity(SelectServiceActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        RecyclerView rv = c.findViewById(R.id.fwxg_rv);
        // Waits until the list has rows and shows the store name, so the checks below see a filled
        // list.
        waitForFrames(() -> rv.getChildCount() > 0 && text(c.getWindow().getDecorView()).contains("青松交友会馆(东城店)"));
        String t = text(rv);
        // The two splits compare how often "职务：" occurs with how often "职务：" + posi occurs. Equal
        // lengths mean every listed person holds posi. For example, three 服务协管 rows give 4 pieces
        // both ways, but one 服务主管 among them makes the second split give 3.
        assertTrue(t, t.contains(name + "\n职务：" + posi) && t.split("职务：", -1).length == t.split("职务：" + posi, -1).length);
        // Only the first row is ticked, so the chosen person is whoever the page lists first.
        rv.getChildAt(0).findViewById(R.id.select_fwxg_cb).performClick();
        c.findViewById(R.id.fwxg_tj_tv).performClick();
        // The toast is read only after the page has finished, which follows a successful submit.
        waitFor(c::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myStaffTheirMessagesTodaysStaffAndChoosingAndChangingStaff() {
        // A one-element array lets the finally block reach the call row, which is assigned only
        // partway through the try.
        JsonObject[] call = new JsonObject[1];
        try {
            login(1001, "13800000001", "123456");
            MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
            a.findViewById(R.id.yinshen).performClick();
            ActivityController<ServiceActivity> sc = Robolectric.buildActivity(ServiceActivity.class, shadowOf(a).getNextStartedActivity()).setup();
            ServiceActivity s = sc.get();
            // 张伟 came to the 海淀 store today, and 小陈 left him a message
            waitForFrames(() -> list(s).contains("我是你今天的现场服务主管") && list(s).contains("您预约的周六见面已安排在东城店"));
            assertTrue(list(s).contains("服务主管小陈"));
            // asking today's staff for an introduction on site
            int asked = server.store().table("yinjian").size();
            s.findViewById(R.id.xczg_hjfw_tv).performClick();
            clickInDialog("提交");
            waitFor(() -> dialogText().contains("已通知现场服务主管"));
            call[0] = server.store().table("yinjian").get(asked);
            // The stored request must name staff 1 as the one called.
            assertEquals(1, call[0].get("StaffID").getAsInt());

            // The licence entry is found by its visible text. If no view shows exactly 营业执照, the
            // lookup returns null and the click throws.
            labelled(s.getWindow().getDecorView(), "营业执照").performClick();
            Intent licence = shadowOf(s).getNextStartedActivity();
            assertTrue(text(Robolectric.buildActivity(BusinessActivity.class, licence).setup().get().getWindow().getDecorView()).contains("营业执照"));

            // The helper is chosen first and the supervisor second. Each choice must end with the
            // 提交成功！ toast.
            choose(s, R.id.xuanzefuwuxieguan, "服务协管小王", "服务协管");
            choose(s, R.id.genghuanfuwuzhuguan, "服务主管小周", "服务主管");
            // Pausing and resuming runs the activity's resume path, after which both new staff
            // greetings are expected in the list.
            sc.pause().resume();
            waitForFrames(() -> list(s).contains("我是你的服务协管") && list(s).contains("我是你的服务主管"));
            // memberStaff for 1001 must now point at staff 2, the supervisor just chosen.
            assertEquals(2, server.store().find("memberStaff", "UserID", "1001").get("StaffID").getAsInt());

            // The click confirmed with 确定 must leave the srvStaffs table empty.
            s.findViewById(R.id.fwxg1_sc_tv).performClick();
            clickInDialog("确定");
            waitFor(() -> server.store().table("srvStaffs").isEmpty());
        } finally {
            // srvStaffs is cleared outright and every memberStaff row for 1001 is dropped, so the
            // staff choices are undone whichever step failed.
            synchronized (server.store()) {
                server.store().table("srvStaffs").clear();
                server.store().table("yinjian").remove(call[0]);
                server.store().table("memberStaff").removeIf(o -> o.get("UserID").getAsInt() == 1001);
            }
        }
    }

    @Test
    public void submittingTheManagerPageWithoutTappingARowKeepsTheCurrentManager() {
        try {
            login(1001, "13800000001", "123456");
            MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
            a.findViewById(R.id.yinshen).performClick();
            ServiceActivity s = Robolectric.buildActivity(ServiceActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            // Waits until the change-supervisor button exists before using it.
            waitForFrames(() -> s.findViewById(R.id.genghuanfuwuzhuguan) != null);
            // Unlike the first test, this one chooses the supervisor before the helper.
            choose(s, R.id.genghuanfuwuzhuguan, "服务主管小周", "服务主管");
            choose(s, R.id.xuanzefuwuxieguan, "服务协管小王", "服务协管");
            s.findViewById(R.id.genghuanfuwuzhuguan).performClick();
            SelectServiceActivity c = Robolectric.buildActivity(SelectServiceActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
            waitForFrames(() -> text(c.findViewById(R.id.fwxg_rv)).contains("服务主管小周"));
            // Submitting with no row tapped must leave the stored StaffID at 2.
            c.findViewById(R.id.fwxg_tj_tv).performClick();
            waitFor(c::isFinishing);
            assertEquals(2, server.store().find("memberStaff", "UserID", "1001").get("StaffID").getAsInt());
            // the helper chosen, ticked off again, is no longer the one submitted
            s.findViewById(R.id.xuanzefuwuxieguan).performClick();
            SelectServiceActivity x = Robolectric.buildActivity(SelectServiceActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
            RecyclerView rv = x.findViewById(R.id.fwxg_rv);
            waitForFrames(() -> text(rv).contains("服务协管小王"));
            // Tapping the first row's checkbox again unticks the helper already chosen. The test
            // then only waits for the 提交失败！ toast and does not require the page to close.
            rv.getChildAt(0).findViewById(R.id.select_fwxg_cb).performClick();
            x.findViewById(R.id.fwxg_tj_tv).performClick();
            waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (server.store()) {
                server.store().table("srvStaffs").clear();
                server.store().table("memberStaff").removeIf(o -> o.get("UserID").getAsInt() == 1001);
            }
        }
    }

    @Test
    public void todaysOnSiteServiceIsConfirmedOnce() {
        try {
            // Member 1002 is used for the confirmation.
            login(1002, "13800000002", "abc123");
            ServiceConfirm c = Robolectric.buildActivity(ServiceConfirm.class).setup().get();
            waitFor(() -> text(c.findViewById(R.id.confirm_tv)).contains("已为李娜引见两位会员"));
            c.findViewById(R.id.confirm_ok_tv).performClick();
            waitFor(c::isFinishing);
            assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
            // A second ServiceConfirm must show no_confirm, so the confirmation is kept and cannot
            // be given twice.
            ServiceConfirm again = Robolectric.buildActivity(ServiceConfirm.class).setup().get();
            waitFor(() -> again.findViewById(R.id.no_confirm).getVisibility() == View.VISIBLE);
        } finally {
            // Removing IsTrue from the record with AttendID 1 takes away the field the
            // confirmation leaves, so later runs can confirm again.
            server.store().find("srvrecs", "AttendID", "1").remove("IsTrue");
        }
    }
}
