/*
 * Robolectric tests for the settings screen and the screens it leads to: visibility switch,
 * password change, family binding, points cash-out, check-in barcode, logout and account closing.
 * Each test logs in, reaches settings through `settings`, which walks home → 我的 → settings, and
 * opens child screens with `row`. Robolectric never launches started activities itself, so each
 * hop builds the next activity from the intent the previous one started. Tests that change the
 * shared server store put it back in `finally`, so later tests see the seed data.
 */
package cc.kl.com.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cc.kl.com.Activity.Login.ChangePwdActivity;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;
import valdaTor.UserInfor;

public class ShezhiTest extends AppTest {

    /** 我的 from the home screen, then its settings button. */
    private static Shezhi settings(MyActivity[] my) {
        // `my` is an out-parameter that hands back the `MyActivity` on the way, so the logout test
        // can feed it the settings result.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_wode).performClick();
        my[0] = Robolectric.buildActivity(MyActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        my[0].findViewById(R.id.right_top).performClick();
        return Robolectric.buildActivity(Shezhi.class, shadowOf(my[0]).getNextStartedActivity()).setup().get();
    }

    /** The screen a settings row (the label's row) opens. */
    private static Intent row(Shezhi s, int label) {
        ((View) s.findViewById(label).getParent().getParent()).performClick();
        // Returns the intent the row click started; a caller builds the child screen from it.
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void settingsShowAndSwitchMySpaceToHiddenAndOpenThePasswordChange() {
        try {
            login(1001, "13800000001", "123456");
            Shezhi s = settings(new MyActivity[1]);
            String t = text(s.getWindow().getDecorView());
            assertTrue(t, t.contains("设置") && t.contains("绑定家人") && t.contains("积分提现") && t.contains("退出登录") && t.contains("V1.0"));
            Switch sw = s.findViewById(R.id.开关);
            // the switch answers only once the member's current setting has loaded
            waitFor(() -> ReflectionHelpers.getField(sw, "mOnCheckedChangeListener") != null);
            sw.setChecked(true);
            waitFor(() -> dialogText().contains("修改隐身状态成功了"));
            // Checking the switch sets `MyShowSt` to 1 on the server; `finally` sets it back to 0.
            assertEquals(1, server.store().member(1001).get("MyShowSt").getAsInt());
            assertEquals(ChangePwdActivity.class.getName(), row(s, R.id.重置密码).getComponent().getClassName());
        } finally {
            server.store().member(1001).addProperty("MyShowSt", 0);
        }
    }

    @Test
    public void bindAFamilyAccountSeeItAndUnbindItButNotWithoutAMobileOrWithAMembersOne() {
        try {
            login(1001, "13800000001", "123456");
            Bangdingjiaren b = Robolectric.buildActivity(Bangdingjiaren.class, row(settings(new MyActivity[1]), R.id.绑定家人)).setup().get();
            type(b, R.id.bdjr_mima_et, "jia123");
            b.findViewById(R.id.bdjr_send_tv).performClick();
            // An empty phone number is rejected on the device before any request, so no wait is
            // needed.
            assertTrue(dialogText().contains("请输入手机号 ！"));
            type(b, R.id.bdjr_shouji_et, "13800000002");
            b.findViewById(R.id.bdjr_send_tv).performClick();
            // This number already belongs to a member, so the server refuses to bind it.
            waitFor(() -> dialogText().contains("手机号码已注册，不能绑定！"));
            type(b, R.id.bdjr_shouji_et, "13912345678");
            b.findViewById(R.id.bdjr_send_tv).performClick();
            waitFor(() -> dialogText().contains("绑定家人成功了"));
            assertEquals("13912345678", server.store().find("bindAccounts", "UserID", "1001").get("Mob").getAsString());

            // Built with no intent, the screen loads the existing binding: it fills in the number
            // and turns the send button into an unbind button.
            Bangdingjiaren again = Robolectric.buildActivity(Bangdingjiaren.class).setup().get();
            waitFor(() -> "解除绑定".contentEquals(((TextView) again.findViewById(R.id.bdjr_send_tv)).getText()));
            assertEquals("13912345678", ((TextView) again.findViewById(R.id.bdjr_shouji_et)).getText().toString());
            again.findViewById(R.id.bdjr_send_tv).performClick();
            waitFor(() -> dialogText().contains("解除绑定成功了"));
            assertNull(server.store().find("bindAccounts", "UserID", "1001"));
        } finally {
            // Clearing the table removes any binding left behind if an assertion fails partway.
            server.store().table("bindAccounts").clear();
        }
    }

    @Test
    public void pointsShowWhatCanBeCashedOutAndACashOutAboveItIsRefused() {
        login(1001, "13800000001", "123456");
        Jifentixian j = Robolectric.buildActivity(Jifentixian.class, row(settings(new MyActivity[1]), R.id.积分提现)).setup().get();
        waitFor(() -> text(j.getWindow().getDecorView()).contains("总积分：50"));
        String t = text(j.getWindow().getDecorView());
        // Worked numbers: 50 total minus 10 already cashed leaves 40 that can be cashed, shown as
        // 4 yuan, i.e. 10 points per yuan.
        assertTrue(t, t.contains("已提现积分：10") && t.contains("可提现积分：40") && t.contains("可提现金额：4元"));
        JsonObject points = server.store().find("userPoints", "UserID", "1001");
        try {
            ((TextView) j.findViewById(R.id.jftx_point)).setText("41");
            j.findViewById(R.id.jftx_submit).performClick();
            waitFor(() -> "可提现积分不足".equals(ShadowToast.getTextOfLatestToast()));
            ((TextView) j.findViewById(R.id.jftx_point)).setText("20");
            j.findViewById(R.id.jftx_submit).performClick();
            // A cash-out of 20 leaves 40 − 20 = 20 available, so `HadCash` becomes 30; `finally`
            // puts it back to 10.
            waitFor(() -> text(j.getWindow().getDecorView()).contains("可提现积分：20"));
            assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        } finally {
            points.addProperty("HadCash", 10);
        }
    }

    @Test
    public void aCashOutOfMorePointsThanAnIntHoldsIsRefused() {
        login(1001, "13800000001", "123456");
        Jifentixian j = Robolectric.buildActivity(Jifentixian.class, row(settings(new MyActivity[1]), R.id.积分提现)).setup().get();
        waitFor(() -> text(j.getWindow().getDecorView()).contains("可提现积分：40"));
        ((TextView) j.findViewById(R.id.jftx_point)).setText("99999999999");
        j.findViewById(R.id.jftx_submit).performClick();
        waitFor(() -> "可提现积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCheckInBarcodeOpensLarge() {
        login(1001, "13800000001", "123456");
        FaxianActivity f = Robolectric.buildActivity(FaxianActivity.class).setup().get();
        f.findViewById(R.id.进社签到).performClick();
        JinsheqiandaoActivity q = Robolectric.buildActivity(JinsheqiandaoActivity.class, shadowOf(f).getNextStartedActivity()).setup().get();
        // The check-in screen shows the member's ID, 1001.
        assertTrue(text(q.getWindow().getDecorView()).contains("1001"));
        q.findViewById(R.id.jsqd_tiaoxingma).performClick();
        TiaoxingmaActivity big = Robolectric.buildActivity(TiaoxingmaActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
        // shown turned upright: the 600 x 200 code stands 600 high
        assertEquals(600, ((BitmapDrawable) ((ImageView) big.findViewById(R.id.tiaoxingma_iv)).getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void afterLoggingOutMyPageOpensTheLogin() {
        login(1001, "13800000001", "123456");
        MyActivity[] my = new MyActivity[1];
        Shezhi s = settings(my);
        s.findViewById(R.id.退出登陆).performClick();
        // Logging out sets the stored user ID to −1.
        assertEquals(-1, (int) UserInfor.getUserID(s));
        // Settings' result code is handed back to `MyActivity` by hand, which must then finish
        // itself.
        shadowOf(my[0]).receiveResult(new Intent(my[0], Shezhi.class), shadowOf(s).getResultCode(), null);
        assertTrue(my[0].isFinishing());
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_wode).performClick();
        // After logout, tapping 我的 on a new home screen starts the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClosedAccountCannotLogInAnyMore() {
        // The member record is kept before the account is closed so that `finally` can put it
        // back.
        JsonObject zhao = server.store().member(1052);
        try {
            login(1052, "13800000052", "yb1052");
            Shezhi s = settings(new MyActivity[1]);
            s.findViewById(R.id.注销账号).performClick();
            // Closing asks for confirmation first; the request is sent only after the dialog
            // button is clicked.
            assertTrue(dialogText().contains("账号注销后，你的所有信息将被清除！"));
            clickInDialog("注销账号");
            waitFor(s::isFinishing);
            assertEquals(-1, (int) UserInfor.getUserID(s));

            LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(l, R.id.手机号, "13800000052");
            type(l, R.id.密码, "yb1052");
            ((android.widget.CheckBox) l.findViewById(R.id.login_checkbox)).setChecked(true);
            l.findViewById(R.id.登陆).performClick();
            // After closing, logging in with the same phone and password is refused as an
            // unregistered number.
            waitFor(() -> dialogText().contains("你输入的手机号码未在本站注册！"));
        } finally {
            synchronized (server.store()) {
                // The record is re-added only if it is missing, under the store's lock, so it is
                // never added twice.
                if (server.store().member(1052) == null) server.store().table("members").add(zhao);
            }
        }
    }
}
