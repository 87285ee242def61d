/*
 * Resets a password through the SMS code path. The test asks for a code for a known mobile and
 * waits until the server's store holds it. It types that code back with a new password, then
 * checks that the member's stored Pwd became Store.md5_16 of that password.
 */
package cc.kl.com.Activity.Login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;
import stubserver.Store;

public class ChangePwdActivityTest extends AppTest {

    @Test
    public void resettingThePasswordBySmsCode() {
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(a, R.id.手机号, "13800000004");
        a.findViewById(R.id.获取验证码按钮).performClick();
        waitFor(() -> server.store().smsCode("13800000004") != null);
        type(a, R.id.验证码, server.store().smsCode("13800000004"));
        type(a, R.id.密码, "newpw1");
        a.findViewById(R.id.注册).performClick();
        waitFor(() -> dialogText().contains("重置密码成功了"));
        assertEquals(Store.md5_16("newpw1"), server.store().memberByMobile("13800000004").get("Pwd").getAsString());
    }
}
