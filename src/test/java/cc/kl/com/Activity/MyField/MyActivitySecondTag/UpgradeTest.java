/*
 * Runs the card upgrade flow from MyActivity. The test chooses a card, a store and a staff member
 * through list dialogs, submits, and tries both payment paths without paying. choose() opens a
 * dialog by clicking a view, sets its SelectList position and confirms. order() returns the last
 * upgrade order in payOrders, or an empty object if there is none. The test ends by checking that
 * neither path marked the order paid or changed the member's level, and its finally block removes
 * every upgrade order.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.BaseDataUtil;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;
import cc.kl.com.kl.wxapi.PayHuiyuanShengji;
import cc.kl.com.kl.wxapi.WXPayEntryActivity;

/** 升级会员卡 from 我的: choose a card, a store and its service manager, then pay by Alipay and by WeChat Pay, both unpaid. */
public class UpgradeTest extends AppTest {

    /** Opens the dialog of the view, picks the list's row at position and confirms. */
    private static void choose(HuiYuanShengJiActivity h, int view, int position) {
        h.findViewById(view).performClick();
        // Waits for the dialog's confirm text before touching it, since the dialog need not be
        // showing right after the click.
        waitForFrames(() -> dialogText().contains("确  定"));
        // Sets the selection on the dialog's list directly instead of tapping a row.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setSelectPosition(position);
        clickInDialog("确  定");
    }

    private static SelectList find(View v) {
        if (v instanceof SelectList) return (SelectList) v;
        SelectList f = null;
        // Depth-first search that stops at the first SelectList found; a view that is not a
        // ViewGroup ends the loop at once and yields null.
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) f = find(((ViewGroup) v).getChildAt(i));
        return f;
    }

    private static String shown(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsAndStaffShowAndAlipayAndWeChatPayBothLeaveTheMembershipAsItWas() {
        // Loads the store list only if nothing has yet, then waits until it is set.
        if (BaseDataTemp.dateLocationsList == null) { // the stores, as SplashActivity's base-data load leaves them
            BaseDataUtil.getDateLoc(RuntimeEnvironment.getApplication());
            waitFor(() -> BaseDataTemp.dateLocationsList != null);
        }
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_wode).performClick();
        MyActivity a = Robolectric.buildActivity(MyActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.huiyuanshengJ).performClick();
        HuiYuanShengJiActivity h = Robolectric.buildActivity(HuiYuanShengJiActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        try {
            choose(h, R.id.yueba, 3); // the stand-in's cards: 银卡, 金卡, 钻石卡
            assertEquals("金卡  >", shown(h, R.id.huiyuankabie));
            choose(h, R.id.fuwuzhuguan, 2); // the stores: 东城店, 海淀店, 朝阳店
            assertEquals("青松交友会馆(海淀店)  >", shown(h, R.id.maihuigongshe));
            choose(h, R.id.kalei, 1); // the store's staff
            assertEquals("服务主管小陈  >", shown(h, R.id.fuwuzhuguanzi));
            h.findViewById(R.id.tijiao).performClick();
            Intent i = shadowOf(h).getNextStartedActivity();
            // The payment screen is built from the intent the submit click started, so it shows
            // the amount of the chosen card.
            ActivityController<PayHuiyuanShengji> pc = Robolectric.buildActivity(PayHuiyuanShengji.class, i).setup();
            PayHuiyuanShengji p = pc.get();
            assertEquals("应付金额：3000元", shown(p, R.id.yingfujine));

            // Alipay (the default): an unpaid order, and the payment stand-in's answer is the code's 支付失败
            p.findViewById(R.id.queding).performClick();
            // The failure of the default path is visible only as a toast, so the test polls the
            // latest toast text.
            waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("支付宝", order().get("Via").getAsString());
            assertFalse(order().get("Paid").getAsBoolean());

            // WeChat Pay: WeChat gets the stand-in's unpaid order; coming back from it without paying ends the payment
            PackageInfo wx = new PackageInfo();
            wx.packageName = "com.tencent.mm";
            wx.signatures = new Signature[]{new Signature("00")}; // not WeChat's own: the SDK hands nothing to it
            // Installing a package under this name makes the package manager report WeChat as
            // installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
            p.findViewById(R.id.weixinlayout).performClick();
            p.findViewById(R.id.queding).performClick();
            ActivityController<WXPayEntryActivity> wc = Robolectric.buildActivity(WXPayEntryActivity.class,
                    shadowOf(p).getNextStartedActivityForResult().intent).setup();
            waitFor(() -> order().has("Via") && "微信".equals(order().get("Via").getAsString()));
            waitFor(() -> (int) ReflectionHelpers.getField(wc.get(), "payFlag") == 1); // the request went to WeChat
            // Pausing and resuming the entry activity acts as leaving for WeChat and coming back;
            // the entry screen must then finish while the payment screen stays open.
            wc.pause().resume();
            assertTrue(wc.get().isFinishing());
            assertFalse(p.isFinishing());
            assertFalse(dialogText().contains("交费成功"));
            assertFalse(order().get("Paid").getAsBoolean());
            // Paid state and level are read from the store, not from the screen, so they show what
            // the server holds.
            assertFalse(server.store().isPaid(server.store().member(1001)));
            assertEquals("普通会员", server.store().member(1001).get("UserLvName").getAsString());
        } finally {
            synchronized (server.store()) {
                server.store().table("payOrders").removeIf(o -> "升级会员卡".equals(o.get("Kind").getAsString()));
            }
        }
    }

    private static JsonObject order() {
        synchronized (server.store()) {
            JsonObject last = null;
            // Keeps overwriting the match, so with several upgrade orders the one latest in table
            // order is returned.
            for (JsonObject o : server.store().table("payOrders")) if ("升级会员卡".equals(o.get("Kind").getAsString())) last = o;
            // An empty object makes has("Via") false, which lets the wait for the WeChat order
            // keep polling before any order exists.
            return last == null ? new JsonObject() : last;
        }
    }
}
