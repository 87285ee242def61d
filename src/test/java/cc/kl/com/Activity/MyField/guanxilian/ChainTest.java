/*
 * Tests the relationship-chain screens as members 1051 and 1001 see them. Each activity is opened
 * directly or from the counts on the circle header that YuanquanTest.myCircle builds. open builds
 * an activity with an optional title under extra "0". rows waits for list text and reports it on
 * failure, and fromMyCircle waits for a header count and follows its click. A mark taken before
 * each test lets dropAdded remove the follows and eachHelps rows the test added and restore the
 * seeded 1001 to 1002 mutual-help pair when a test deleted it.
 */
package cc.kl.com.Activity.MyField.guanxilian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import cc.kl.com.Activity.HuiyuanField.ChatActivity;
import cc.kl.com.Activity.qianxian.QianxianActivity;
import cc.kl.com.Activity.yuanquan.RwzcdRelationship;
import cc.kl.com.Activity.yuanquan.WdgxlRelationshipList;
import cc.kl.com.Activity.yuanquan.WrzcdRelationshipList;
import cc.kl.com.Activity.yuanquan.Yuanquan;
import cc.kl.com.Activity.yuanquan.YuanquanTest;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** The relationship chain as MyActivity opens it: who had me register, whom I had register, mutual help, shared membership. */
@Config(qualifiers = "h900dp") // a screen tall enough for every row of a list at once
public class ChainTest extends AppTest {
    /**
     * An id drawn from the store before each test; dropAdded treats every follows or eachHelps row
     * whose ID exceeds it as added by that test.
     */
    private int mark;

    @Before
    public void mark() {
        mark = server.store().newId();
    }

    @After
    public void dropAdded() {
        synchronized (server.store()) {
            // Rows without an ID field are always kept, because only rows numbered past the mark
            // can be told apart as new.
            for (String t : new String[]{"follows", "eachHelps"})
                server.store().table(t).removeIf(o -> o.has("ID") && o.get("ID").getAsInt() > mark);
            if (server.store().find("eachHelps", "ToUserID", "1002") == null) { // put back the seed's pair if a test took it
                // The rebuilt pair carries only UserID and ToUserID and no ID, so a later
                // dropAdded never removes it by the mark rule.
                com.google.gson.JsonObject h = new com.google.gson.JsonObject();
                h.addProperty("UserID", 1001);
                h.addProperty("ToUserID", 1002);
                server.store().table("eachHelps").add(h);
            }
        }
    }

    private static <T extends Activity> T open(Class<T> c, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // A null title leaves the extra out, for screens started without one.
        if (title != null) i.putExtra("0", title);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Waits until the list rows show s; returns what they show. */
    private static String rows(RecyclerView list, String s) {
        try {
            // Rethrowing with the list's text as the message shows what the rows held instead of a
            // bare timeout.
            waitForFrames(() -> text(list).contains(s));
        } catch (AssertionError e) {
            throw new AssertionError(text(list), e);
        }
        return text(list);
    }

    /** The list that my circle's header opens from the count it shows as n. */
    private static <T extends Activity> T fromMyCircle(Class<T> c, int count, String n) {
        Yuanquan y = YuanquanTest.myCircle();
        // The count view may not exist until the header loads, so the wait checks for it before
        // reading its text, e.g. "（1）" for one member.
        waitForFrames(() -> y.findViewById(count) != null && shown(y, count).equals(n));
        y.findViewById(count).performClick();
        return next(y, c);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void whoHadMeRegisterIsShownToPairFollowAndChatWith() {
        login(1051, "13800000051", "yb1051"); // 陈静 registered on 张伟's invitation
        RangwoZCDRen r = open(RangwoZCDRen.class, null);
        waitFor(() -> shown(r, R.id.image1).equals("张伟 32岁 176公分 本科"));
        r.findViewById(R.id.buttonqianxian).performClick();
        // The pairing button must start QianxianActivity on the inviting member, whose userID is
        // 1001.
        Intent pair = shadowOf(r).getNextStartedActivity();
        assertEquals(QianxianActivity.class.getName(), pair.getComponent().getClassName());
        assertEquals(1001, pair.getIntExtra("userID", -1));

        RwzcdRelationship w = fromMyCircle(RwzcdRelationship.class, R.id.rangwozhucede_zongshu_tv, "（1）");
        assertEquals("让我注册的人（1人）", w.getIntent().getStringExtra("0"));
        waitFor(() -> shown(w, R.id.irli_huixuanxinxi_tv).equals("张伟  32岁  本科  普通会员"));
        w.findViewById(R.id.irli_guanzhu2_tv).performClick();
        // Following from the relationship row must confirm in a dialog before the chat button is
        // tried.
        waitFor(() -> dialogText().contains("关注成功了"));
        w.findViewById(R.id.irli_liaotian_tv).performClick();
        assertEquals(ChatActivity.class.getName() + " ", started(w));

        WdgxlRelationshipList c = open(WdgxlRelationshipList.class, null);
        waitFor(() -> shown(c, R.id.wdgxl_rwzcd_huixuanxinxi_tv).startsWith("张伟"));
        assertEquals(View.GONE, c.findViewById(R.id.wdgxl_rwzcd_ll).getVisibility()); // not on the first tab
        c.findViewById(R.id.wdgxl_top_rwzcdr_tv).performClick(); // its second tab: 让我注册的人
        assertEquals(View.VISIBLE, c.findViewById(R.id.wdgxl_rwzcd_ll).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.wdgxl_wrzcdr_rv).getVisibility());
    }

    @Test
    public void whomIHadRegisterAreListed() {
        login(1001, "13800000001", "123456");
        WRZCDR a = open(WRZCDR.class, null);
        String list = rows(a.findViewById(R.id.recycleViewWRZCDR), "陈静 27岁");
        assertTrue(list, list.contains("赵敏") && list.contains("牵线") && !list.contains("王芳"));
        WrzcdRelationshipList b = fromMyCircle(WrzcdRelationshipList.class, R.id.worangzhucede_zongshu_tv, "（2）");
        assertEquals("我让注册的人（2人）", b.getIntent().getStringExtra("0"));
        list = rows(b.findViewById(R.id.relationship_rv), "陈静  27岁");
        assertTrue(list, list.contains("赵敏"));

        WdgxlRelationshipList c = open(WdgxlRelationshipList.class, null);
        rows(c.findViewById(R.id.wdgxl_wrzcdr_rv), "赵敏"); // its first tab: 我让注册的人
    }

    @Test
    public void mutualHelpIsListedAddedByIdAndDeleted() {
        login(1001, "13800000001", "123456");
        YuwoHelpDRen h = open(YuwoHelpDRen.class, null);
        RecyclerView list = h.findViewById(R.id.recycleViewWRZCDR);
        rows(list, "李娜 28岁");
        // An ID that no member has must bring up the not-found dialog and add nothing.
        type(h, R.id.edittextt, "88009999");
        h.findViewById(R.id.showtouxiang).performClick();
        waitFor(() -> dialogText().contains("没有这个ID号的会员"));
        ShadowDialog.getLatestDialog().dismiss();
        // An existing member's eight-digit ID is then added, and that member's row must appear in
        // the list.
        type(h, R.id.edittextt, "88001003");
        h.findViewById(R.id.showtouxiang).performClick();
        waitFor(() -> dialogText().contains("添加成功"));
        rows(list, "王芳 30岁");
        ShadowDialog.getLatestDialog().dismiss();
        // Only the row of the seeded partner gets its delete button clicked; the other rows stay.
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i)).contains("李娜")) list.getChildAt(i).findViewById(R.id.xren_shanchu).performClick();
        waitFor(() -> dialogText().contains("删除成功") && !text(list).contains("李娜"));
        // The seeded pair's row is gone from the store now; dropAdded puts it back after the test.
        assertNull(server.store().find("eachHelps", "ToUserID", "1002"));
    }

    @Test
    public void whoSharesMyMembershipIsListed() {
        login(1001, "13800000001", "123456");
        GXhuiJDR g = open(GXhuiJDR.class, null);
        String list = rows(g.findViewById(R.id.recycleViewWRZCDR), "赵敏");
        assertTrue(list, !list.contains("陈静"));
    }
}
