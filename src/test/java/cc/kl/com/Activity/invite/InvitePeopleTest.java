package cc.kl.com.Activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cc.kl.com.Activity.Login.Register1Activity;
import cc.kl.com.Activity.Login.RegisterActivity;
import cc.kl.com.Activity.yuanquan.CkhyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class InvitePeopleTest extends AppTest {
    private int mark;

    @Before
    public void mark() {
        mark = server.store().newId();
    }

    @After
    public void dropAdded() {
        synchronized (server.store()) {
            for (String t : new String[]{"locks", "members"})
                server.store().table(t).removeIf(o -> o.has(t.equals("locks") ? "ID" : "UserID")
                        && o.get(t.equals("locks") ? "ID" : "UserID").getAsInt() > mark);
        }
    }

    private static void lock(InvitePeople a, String mob) {
        type(a, R.id.shoujihaoet, mob);
        type(a, R.id.guanxiet, "同事");
        ((CheckBox) a.findViewById(R.id.tongyicb)).setChecked(true);
        a.findViewById(R.id.xiayibutv).performClick();
    }

    @Test
    public void myQrAndPosterShowAMobileIsLockedAndARegisteredOneIsNot() {
        login(1001, "13800000001", "123456");
        InvitePeople a = Robolectric.buildActivity(InvitePeople.class).setup().get();
        waitFor(() -> a.getBitmap1() != null && a.getBitmap2() != null);
        assertTrue(a.getPath2().endsWith("/files/signup_1001.png")); // 邀参加: the sign-up QR, shown first
        assertTrue(a.getPath1().endsWith("/files/poster_1001.png"));
        a.findViewById(R.id.yaowangshang).performClick(); // 邀网上: the poster
        assertEquals(a.getBitmap1(), a.getBitmap());
        a.findViewById(R.id.daoWx).performClick(); // no WeChat here: the request goes nowhere
        assertFalse(a.isFinishing());

        lock(a, "13900000071");
        waitFor(() -> dialogText().contains("报名成功了！"));
        assertEquals("1001", server.store().find("locks", "Mob", "13900000071").get("UserID").getAsString());
        ShadowDialog.getLatestDialog().dismiss();
        lock(a, "13800000002");
        waitFor(() -> dialogText().contains("这个手机号已经注册了！"));
    }
}
