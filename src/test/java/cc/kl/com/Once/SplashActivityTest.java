package cc.kl.com.Once;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import BaseData.evnotec.online.BaseDataTemp;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;
import valdaTor.GSP;
import valdaTor.UserInfor;

public class SplashActivityTest extends AppTest {

    private SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void firstStartShowsTheAgreementAndAcceptingLoadsBannersAndOpensMain() {
        // a new list, as the app sets one: banners of earlier tests still show the old one
        SplashActivity.imageIDs = new java.util.ArrayList<>();
        SplashActivity a = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dialogText(), dialogText().contains("感谢你使用悦缘APP"));
        clickInDialog("同意");
        waitFor(() -> !SplashActivity.imageIDs.isEmpty());
        assertEquals(server.store().table("banners").size(), SplashActivity.imageIDs.size());
        assertTrue(SplashActivity.imageIDs.get(0).startsWith(server.baseUrl()));
        assertEquals("cc.kl.com.Activity.MainActivity ", started(a));
        // MainActivity's banner shows the pictures once Glide has fetched one of them from the stand-in.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = m.findViewById(R.id.main_banner).findViewById(evnotec.online.R.id.viewpager);
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0
                && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void aLaterStartLoadsTheBaseDataWithoutTheAgreement() {
        BaseDataTemp.dateLocationsList = null;
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("first_into", 0).edit()
                .putBoolean("first_into", false).commit();
        SplashActivity a = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", dialogText());
        waitFor(() -> BaseDataTemp.dateLocationsList != null);
        assertEquals(server.store().dicts.get("WorkerStore").size(), BaseDataTemp.dateLocationsList.size());
        assertTrue(started(a).contains("cc.kl.com.Activity.MainActivity"));
    }

    @Test
    public void aStoredLoginLogsInByItself() {
        GSP.getSp(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("mob", "13800000002").putString("pwm", valdaTor.MD5.Md5_16("abc123")).commit();
        SplashActivity a = launch();
        waitFor(() -> UserInfor.getUserID(a) == 1002);
        assertEquals("李娜", GSP.getSp(a).getString("UserName", ""));
    }

    @Test
    public void backOnTheSplashBeforeItsThreeSecondsOpensNothingAfterwards() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("first_into", 0).edit()
                .putBoolean("first_into", false).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        c.get().onBackPressed();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", started(c.get()));
    }

    @Test
    public void tappingTheCircleWithNobodyLoggedInOpensLogin() {
        SplashActivity a = launch();
        a.getSharedPreferences("first_into", 0).edit().putBoolean("first_into", false).commit();
        a.findViewById(R.id.splashYqRl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cc.kl.com.Activity.Login.LoginActivity cc.kl.com.Activity.MainActivity ", started(a));
        assertTrue(SplashActivity.from_yuanquan_btn);
    }
}
