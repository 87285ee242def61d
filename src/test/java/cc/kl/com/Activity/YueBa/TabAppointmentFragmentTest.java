/*
 * Robolectric tests for the appointments tab on the main screen, run against the shared test
 * server. One test picks a store and checks its member, staff and event panels, the
 * service-supervisor call and the service-record screen. Another books tonight's visit from the
 * tonight list, where a second booking on the same night is refused. A third checks that booking
 * without a login asks the user to log in.
 */
package cc.kl.com.Activity.YueBa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import cc.kl.com.Activity.Appointment.ServiceRecordActivity;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class TabAppointmentFragmentTest extends AppTest {

    /** MainActivity with the appointments tab chosen; returns the tab's view. */
    static View openTab(MainActivity a) {
        // `openTab` is static and not private, so other test classes can call it. Idling the
        // looper runs the fragment transaction the click queued.
        a.findViewById(R.id.main_tab_yueba).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    /** The names shown in a grid's rows. */
    static String names(GridView g) {
        StringBuilder sb = new StringBuilder();
        // Each row is built fresh with `getView(i, null, g)` rather than read from attached
        // children, so every adapter item counts even if it is off screen.
        for (int i = 0; i < g.getAdapter().getCount(); i++) sb.append(text(g.getAdapter().getView(i, null, g).findViewById(R.id.tv_name)));
        return sb.toString();
    }

    @Test
    public void aStoreShowsItsMembersStaffAndEventOfTheDayAndAMemberOpensTheServiceRecord() {
        login(1001, "13800000001", "123456");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openTab(a);
        // This picks store 2, whose seeded data the assertions below expect.
        tab.findViewById(R.id.guomaoqiaogongshe).performClick();
        GridView members = tab.findViewById(R.id.gv_shop_memeber), staff = tab.findViewById(R.id.gv_shop_memeber1);
        TextView act = tab.findViewById(R.id.jinrihuodongInfo);
        // Members, staff and the event text arrive from separate requests, so the test waits until
        // all three have loaded.
        waitFor(() -> members.getAdapter().getCount() > 0 && staff.getAdapter().getCount() > 0 && act.length() > 0);
        // seed: store 2 has 3 members each day (today and yesterday), staff 1 on duty, one event a day
        assertTrue(text(tab), text(tab).contains("到店会员(3人)"));
        assertTrue(names(members), names(members).startsWith("李娜 28岁\n"));
        assertEquals("服务主管小陈\n", names(staff));
        String date = text(tab.findViewById(R.id.tv_select_time)).split(" ")[0];
        // The first word of the date label is compared with today in `yyyy-M-dd`, to decide which
        // day's event should be shown.
        boolean today = date.equals(new SimpleDateFormat("yyyy-M-dd").format(new Date()));
        assertTrue(act.getText().toString(), act.getText().toString().contains(today ? "周末单身派对" : "读书分享会"));
        assertTrue(act.getText().toString().contains("主持人：服务主管小陈（13900000001）"));

        // 1001 came to store 2 today, so today's supervisor shows and can be called
        waitFor(() -> text(tab.findViewById(R.id.fuwuzhuguan_tv)).contains("服务主管小陈"));
        tab.findViewById(R.id.fuwuhujiao_btn).performClick();
        // Submitting the call dialog writes a `yinjian` row for 1001 with the supervisor's staff
        // ID 1.
        clickInDialog("提交");
        waitFor(() -> dialogText().contains("已通知现场服务主管"));
        assertEquals(1, server.store().find("yinjian", "UserID", "1001").get("StaffID").getAsInt());

        // The row view built by the adapter carries the click handler, so clicking it starts the
        // service-record screen with an `attendId` extra.
        members.getAdapter().getView(0, null, members).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceRecordActivity.class.getName(), i.getComponent().getClassName());
        ServiceRecordActivity r = Robolectric.buildActivity(ServiceRecordActivity.class, i).setup().get();
        waitFor(() -> ((TextView) r.findViewById(R.id.tv_desc2)).length() > 0);
        assertEquals("李娜的服务记录\n", text(r.findViewById(R.id.tv_title)));
        // The record is found by `AttendID` stored as a string, so the extra's int is converted
        // before the lookup.
        JsonObject rec = server.store().find("srvrecs", "AttendID", String.valueOf(i.getIntExtra("attendId", -1)));
        assertEquals(rec.get("SrvTxt").getAsString() + "\n", text(r.findViewById(R.id.tv_desc2)));
        assertTrue(text(r.getWindow().getDecorView()).contains("我是第1位到店会员"));
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_mid).getVisibility());

        // a staff member's record button reads the staff list, which holds no member's attendance
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.tv_service_record).performClick();
        // A staff row's record button sends `attendId` 0, since the staff list holds no member
        // attendance.
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("attendId", -1));
    }

    @Test
    public void whoComesTonightListsEachStoreAndBooksOnceANight() {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTab(m).findViewById(R.id.jinwanshuihuilai_ll).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(JWSHLActivity.class.getName(), i.getComponent().getClassName());
        JWSHLActivity a = Robolectric.buildActivity(JWSHLActivity.class, i).setup().get();
        // Each grid lists one store's members coming tonight.
        GridView wgc = a.findViewById(R.id.ldr_wgc_gv), cym = a.findViewById(R.id.ldr_cym_gv), gmq = a.findViewById(R.id.ldr_gmq_gv);
        waitFor(() -> wgc.getAdapter().getCount() > 0 && gmq.getAdapter().getCount() > 0);
        assertEquals("李娜28岁\n", names(wgc));
        assertEquals("陈静27岁\n", names(gmq));
        // The 东直门 grid starts empty, and the booking below fills it.
        assertEquals(0, cym.getAdapter().getCount());

        a.findViewById(R.id.jwwq_cym_tv).performClick();
        assertTrue(dialogText(), dialogText().contains("您今晚要去东直门店吗 ？"));
        clickInDialog("确定");
        waitFor(() -> cym.getAdapter().getCount() > 0);
        assertEquals("张伟32岁\n", names(cym));
        // The booking is stored in `bar_prego` with store ID 9 for 1001.
        assertEquals(9, server.store().find("bar_prego", "UserID", "1001").get("StoreID").getAsInt());

        a.findViewById(R.id.jwwq_gmq_tv).performClick();
        clickInDialog("确定");
        waitFor(() -> dialogText().contains("已经报名"));
        // A second booking the same night is refused, so the 国贸桥 grid still holds only its one
        // seeded member.
        assertEquals(1, gmq.getAdapter().getCount());
    }

    @Test
    public void bookingTonightWithoutALoginAsksToLogIn() {
        // Built with no login, the screen asks the user to log in once the booking dialog is
        // confirmed.
        JWSHLActivity a = Robolectric.buildActivity(JWSHLActivity.class).setup().get();
        a.findViewById(R.id.jwwq_wgc_tv).performClick();
        clickInDialog("确定");
        waitFor(() -> dialogText().contains("请先登录"));
    }
}
