/*
 * Registers a new member through the two-step sign-up. Register1Activity picks the gender, and its
 * started intent opens RegisterActivity. There, typing the mobile brings up a picture-code dialog
 * whose answer the test reads from the server's store. After registering, the test logs the member
 * in and checks their space and profile card; a second test shows that an already registered
 * mobile gets no SMS code.
 */
package cc.kl.com.Activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.MyField.MyActivityTest;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;
import valdaTor.UserInfor;

public class RegisterActivityTest extends AppTest {

    /** Chooses female on Register1Activity and opens the form; an 11-digit mobile asks for an SMS code through the picture code dialog. */
    private RegisterActivity askCode(String mob) {
        Register1Activity gender = Robolectric.buildActivity(Register1Activity.class).setup().get();
        gender.findViewById(R.id.nvClick).performClick();
        gender.findViewById(R.id.保存).performClick();
        // The gender choice reaches the form only through this intent, which is why the stored Sex
        // later reads 女.
        Intent form = shadowOf(gender).getNextStartedActivity();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, form).setup().get();
        type(a, R.id.手机号, mob);
        // The picture-code dialog appears only after the mobile is typed, so the test waits for it
        // before reaching into its views.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.view.View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.TextView) d.findViewById(R.id.输入框)).setText(server.store().lastImageCode());
        d.findViewById(R.id.确定).performClick();
        return a;
    }

    @Test
    public void aNewMemberRegistersAndCanThenLogIn() {
        RegisterActivity a = askCode("13900000009");
        waitFor(() -> server.store().smsCode("13900000009") != null);
        type(a, R.id.验证码, server.store().smsCode("13900000009"));
        type(a, R.id.密码, "pass99");
        type(a, R.id.邀约码, "13800000001");
        ((CheckBox) a.findViewById(R.id.login_checkbox)).setChecked(true);
        a.findViewById(R.id.注册).performClick();
        waitFor(a::isFinishing);
        // Registration ends by finishing the form with result code 4321. The plain password is not
        // kept under pwd in the preferences, only its Md5_16 hash as read through UserInfor.
        assertEquals(4321, shadowOf(a).getResultCode());
        assertTrue(!valdaTor.GSP.getSp(a).contains("pwd") && valdaTor.MD5.Md5_16("pass99").equals(UserInfor.getPwm(a)));
        assertEquals("女", server.store().memberByMobile("13900000009").get("Sex").getAsString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.手机号, "13900000009");
        type(login, R.id.密码, "pass99");
        ((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
        login.findViewById(R.id.登陆).performClick();
        // The new UserID is assigned by the server, so it is read from the store rather than
        // written as a constant.
        int id = server.store().memberByMobile("13900000009").get("UserID").getAsInt();
        waitFor(() -> UserInfor.getUserID(login) == id);

        // my space, with no head photo yet: tapping the head opens its page with my level and areas
        Intent head = MyActivityTest.myHeadPhotoPage().getIntent();
        assertEquals("普通会员", head.getStringExtra("UserLvName"));
        assertEquals("未知", head.getStringExtra("MobArea"));
        assertEquals("", MyActivity.OHeadPic);
        // my profile, not yet complete, prompts 完善 on its card
        MyActivity profile = Robolectric.buildActivity(MyActivity.class, new Intent(login, MyActivity.class).putExtra("0", 1)).setup().get();
        // The profile card text appears only after later frames, so the test polls until 完善 shows
        // in it.
        waitForFrames(() -> text(profile.findViewById(R.id.ziliaosheDLayout)).contains("完善"));
    }

    @Test
    public void aRegisteredMobileIsRefused() {
        askCode("13800000001");
        waitFor(() -> dialogText().contains("你的手机号已在本站注册过"));
        // A refused mobile must leave no SMS code in the store.
        assertTrue(server.store().smsCode("13800000001") == null);
    }
}
