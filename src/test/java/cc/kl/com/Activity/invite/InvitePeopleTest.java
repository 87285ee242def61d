/*
 * Covers inviting members against the test server. One test checks that the invite screen loads
 * the sign-up QR and the poster from per-member files, and that locking a mobile succeeds for a
 * new number but is refused for a registered one. Another locks two numbers, registers one through
 * the real sign-up form with the inviter's code, marks a card purchase and reads each results tab.
 * The last loads the rules page and follows its button to the invite screen. Rows added to locks
 * and members are removed after each test by comparing their keys with an id taken beforehand.
 */
package cc.kl.com.Activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import cc.kl.com.Activity.Login.Register1Activity;
import cc.kl.com.Activity.Login.RegisterActivity;
import cc.kl.com.Activity.yuanquan.CkhyActivity;
import cc.kl.com.Activity.yuanquan.YygzActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class InvitePeopleTest extends AppTest {
    /**
     * Holds an id taken from the store before each test; rows with a key above it count as added
     * by that test.
     */
    private int mark;

    @Before
    public void mark() {
        mark = server.store().newId();
    }

    @After
    public void dropAdded() {
        synchronized (server.store()) {
            // Rows in locks are keyed by ID and rows in members by UserID, so the loop picks the
            // key per table. Rows lacking that key are kept.
            for (String t : new String[]{"locks", "members"})
                server.store().table(t).removeIf(o -> o.has(t.equals("locks") ? "ID" : "UserID")
                        && o.get(t.equals("locks") ? "ID" : "UserID").getAsInt() > mark);
        }
    }

    /**
     * Fills the lock form with a mobile and a relationship, ticks the agreement box and submits;
     * callers read the outcome from the latest dialog.
     */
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
        waitFor(() -> a.getBitmap1() != null && a.getBitmap2() != null
                && ((android.widget.ImageView) a.findViewById(R.id.img)).getDrawable() != null);
        assertTrue(a.getPath2().endsWith("/files/signup_1001.png")); // 邀参加: the sign-up QR, shown first
        assertTrue(a.getPath1().endsWith("/files/poster_1001.png"));
        a.findViewById(R.id.yaowangshang).performClick(); // 邀网上: the poster
        // After switching to the poster tab, the displayed bitmap must be the poster bitmap.
        assertEquals(a.getBitmap1(), a.getBitmap());
        a.findViewById(R.id.daoWx).performClick(); // no WeChat here: the request goes nowhere
        assertFalse(a.isFinishing());

        lock(a, "13900000071");
        waitFor(() -> dialogText().contains("报名成功了！"));
        assertEquals("1001", server.store().find("locks", "Mob", "13900000071").get("UserID").getAsString());
        ShadowDialog.getLatestDialog().dismiss();
        // This mobile belongs to an already registered member, so locking it is refused.
        lock(a, "13800000002");
        waitFor(() -> dialogText().contains("这个手机号已经注册了！"));
    }

    /** Registers mob through the app's form with the invite code code, as RegisterActivity asks. */
    private static void register(String mob, String code) {
        Register1Activity gender = Robolectric.buildActivity(Register1Activity.class).setup().get();
        gender.findViewById(R.id.nvClick).performClick();
        gender.findViewById(R.id.保存).performClick();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, shadowOf(gender).getNextStartedActivity()).setup().get();
        type(a, R.id.手机号, mob);
        // Typing the mobile opens an image-code dialog. Its answer comes from the store's last
        // generated code, and only after it is confirmed does the store hold an SMS code to type.
        waitFor(() -> !dialogText().isEmpty() && ShadowDialog.getLatestDialog().findViewById(R.id.输入框) != null);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.TextView) d.findViewById(R.id.输入框)).setText(server.store().lastImageCode());
        d.findViewById(R.id.确定).performClick();
        waitFor(() -> server.store().smsCode(mob) != null);
        type(a, R.id.验证码, server.store().smsCode(mob));
        type(a, R.id.密码, "pass71");
        type(a, R.id.邀约码, code);
        ((CheckBox) a.findViewById(R.id.login_checkbox)).setChecked(true);
        a.findViewById(R.id.注册).performClick();
        // Registration counts as done once the form closes itself.
        waitFor(a::isFinishing);
    }

    private static String tab(CkhyActivity c, int id) {
        c.findViewById(id).performClick();
        RecyclerView list = c.findViewById(R.id.ckhy_recyclerview);
        // The 400 ms floor keeps the check from passing on rows left from the previous tab before
        // the clicked tab's reload replaces them.
        long until = System.currentTimeMillis() + 400;
        waitForFrames(() -> System.currentTimeMillis() > until && list.getChildCount() > 0);
        return text(list);
    }

    @Test
    public void theResultsListWhomILockedRegisteredSignedUpAndBoughtACard() {
        login(1001, "13800000001", "123456");
        InvitePeople a = Robolectric.buildActivity(InvitePeople.class).setup().get();
        lock(a, "13900000072");
        waitFor(() -> dialogText().contains("报名成功了！"));
        lock(a, "13900000073");
        // Only the lock row is awaited here, not a dialog, because the success dialog from the
        // first lock is still the latest one and would match at once.
        waitFor(() -> server.store().find("locks", "Mob", "13900000073") != null);
        register("13900000073", "13800000001"); // registers with 张伟 as inviter
        server.store().markPaid("13800000052", true); // 赵敏, whom 张伟 had register, bought a card
        try {
            login(1001, "13800000001", "123456");
            CkhyActivity c = Robolectric.buildActivity(CkhyActivity.class).setup().get();
            String locked = tab(c, R.id.daibaoming), registered = tab(c, R.id.zhucede);
            String signedUp = tab(c, R.id.baomingde), cards = tab(c, R.id.bankade);
            // Number 13900000073 has since registered, so it shows under registered and no longer
            // under locked.
            assertTrue(locked, locked.contains("13900000072") && !locked.contains("13900000073"));
            assertTrue(registered, registered.contains("13900000073") && registered.contains("13800000051"));
            assertTrue(signedUp, signedUp.contains("报名时间") && !signedUp.contains("13800000051"));
            assertTrue(cards, cards.contains("赵敏") && !cards.contains("陈静"));
        } finally {
            // The paid flag is reset even if an assertion fails, since that member is shared
            // fixture data.
            server.store().markPaid("13800000052", false);
        }
    }

    @Test
    public void theRulesShowTheInvitationPageAndGoOnToInvite() {
        login(1001, "13800000001", "123456");
        YygzActivity y = Robolectric.buildActivity(YygzActivity.class).setup().get();
        String url = shadowOf((WebView) y.findViewById(R.id.yygz_web)).getLastLoadedUrl();
        // The rules page URL ends with the logged-in member's id.
        assertEquals(server.baseUrl() + "/about/InviteRegIntro/1001", url);
        y.findViewById(R.id.yygz_invite).performClick();
        assertEquals(InvitePeople.class.getName() + " ", started(y));
    }
}
