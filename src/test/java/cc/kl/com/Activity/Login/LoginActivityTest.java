/*
 * Logs in through LoginActivity against the test server, by password and by SMS code, and checks
 * where each login leads. Success is judged by the user ID that UserInfor reads back, 1001 to 1003
 * for the seeded members; failures are judged by the message text shown. The incomplete-profile
 * test edits a shared member record and puts it back in finally, so other tests see the seed data
 * unchanged.
 */
package cc.kl.com.Activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.AppTest;
import cc.kl.com.Once.SplashActivity;
import cc.kl.com.kl.R;
import valdaTor.UserInfor;

public class LoginActivityTest extends AppTest {

    /**
     * Builds a fresh login screen for each attempt and fills both fields. An empty string leaves a
     * field blank, which the SMS and missing-mobile cases rely on.
     */
    private LoginActivity open(String mob, String pwd) {
        SplashActivity.from_yuanquan_btn = false; // a tap on the splash's circle would send the login to the circle
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.手机号, mob);
        type(a, R.id.密码, pwd);
        ((CheckBox) a.findViewById(R.id.login_checkbox)).setChecked(true);
        return a;
    }

    @Test
    public void passwordLoginStoresTheMemberAndOpensTheirPage() {
        LoginActivity a = open("13800000001", "123456");
        a.findViewById(R.id.登陆).performClick();
        waitFor(() -> UserInfor.getUserID(a) == 1001);
        assertTrue(started(a).contains("cc.kl.com.Activity.MyField.MyActivity"));
    }

    /** The editor opened after login shows age, height, education and marriage, so only those are asked for. */
    @Test
    public void anIncompleteProfileOpensTheEditorAfterLogin() {
        // Removing Marry from 李娜's record makes her profile incomplete. The removed element is
        // kept so it can be added back in finally.
        com.google.gson.JsonElement marry = server.store().member(1002).remove("Marry");
        try {
            LoginActivity a = open("13800000003", "qwerty"); // 王芳 gives no income, which that editor hides
            a.findViewById(R.id.登陆).performClick();
            waitFor(() -> UserInfor.getUserID(a) == 1003);
            LoginActivity b = open("13800000002", "abc123"); // 李娜 without her marriage state
            b.findViewById(R.id.登陆).performClick();
            // Each poll appends what started(b) returns, so starts seen on earlier polls stay in s
            // and are counted too.
            StringBuilder s = new StringBuilder();
            waitFor(() -> s.append(started(b)).toString().contains("cc.kl.com.Activity.MyField.Editor.EditorZiliao"));
            // Splitting with limit -1 keeps a trailing empty piece, so "X EditorZiliao" gives 2
            // pieces and a count of 1; the editor must have opened exactly once.
            assertEquals(s.toString(), 1, s.toString().split("EditorZiliao", -1).length - 1);
        } finally {
            // The record is restored while holding the store's monitor, the same lock the other
            // tests take when they change its tables.
            synchronized (server.store()) {
                server.store().member(1002).add("Marry", marry);
            }
        }
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity a = open("13800000002", "");
        a.findViewById(R.id.获取验证码按钮).performClick();
        waitFor(() -> server.store().smsCode("13800000002") != null);
        type(a, R.id.验证码, server.store().smsCode("13800000002"));
        a.findViewById(R.id.登陆).performClick();
        waitFor(() -> UserInfor.getUserID(a) == 1002);
    }

    @Test
    public void failuresShowTheirMessages() {
        LoginActivity a = open("13800000001", "wrong");
        a.findViewById(R.id.登陆).performClick();
        waitFor(() -> dialogText().contains("手机或密码不正确"));

        LoginActivity b = open("13800000001", "wrong");
        type(b, R.id.验证码, "0000");
        b.findViewById(R.id.登陆).performClick();
        waitFor(() -> dialogText().contains("你输入的验证码不正确"));
        // A wrong SMS code leaves the stored user ID at -1, the value read when nobody is logged
        // in.
        assertEquals(-1, (int) UserInfor.getUserID(b));

        LoginActivity c = open("", "");
        c.findViewById(R.id.获取验证码按钮).performClick();
        // The missing-mobile notice is looked for in the activity's own window text, not through
        // dialogText.
        waitFor(() -> text(c.getWindow().getDecorView()).contains("还未填写手机号"));
    }
}
