/*
 * Exercises matchmaking pulls against the test server from three screens. It pairs from a member's
 * space with a suggested candidate, pairs with a member looked up by a typed ID, and pairs with
 * one chosen from the helper's relationship lists. Each pull is read back from the store's pulls
 * table by the helper's ByUserID, and its UserID1 and UserID2 are checked. The first test also
 * views the pull from the paired member's side and sends thanks. Pulls with an ID above the one
 * taken before each test are removed afterwards, so a lookup by ByUserID finds only the current
 * test's row.
 */
package cc.kl.com.Activity.qianxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import cc.kl.com.Activity.Message.MyQianxian;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class QianxianTest extends AppTest {
    private int mark;

    @Before
    public void mark() {
        mark = server.store().newId();
    }

    @After
    public void dropPulls() {
        synchronized (server.store()) {
            server.store().table("pulls").removeIf(o -> o.get("ID").getAsInt() > mark);
        }
    }

    private static String shown(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aSpacePairsItsMemberWithACandidateAndThePairedSeeAndThankIt() {
        login(1051, "13800000051", "yb1051"); // 陈静 pairs 张伟 from his space
        QianxianActivity q = Robolectric.buildActivity(QianxianActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QianxianActivity.class).putExtra("userID", 1001)).setup().get();
        // Waits for both the space owner and a candidate carrying the 称呼： label before the
        // candidate is read.
        waitFor(() -> shown(q, R.id.u1T).contains("张伟") && shown(q, R.id.u2T).startsWith("称呼："));
        String first = shown(q, R.id.u2T);
        q.findViewById(R.id.tijiao1).performClick(); // 换一个
        waitFor(() -> !shown(q, R.id.u2T).equals(first));
        // The candidate shown after the switch is recorded, because the stored pull must name that
        // one and not the first.
        int other = q.getNshelf().Data.getUserID();
        q.findViewById(R.id.tijiao).performClick();
        waitFor(() -> dialogText().contains("牵线成功"));
        JsonObject p = server.store().find("pulls", "ByUserID", "1051");
        assertEquals(1001, p.get("UserID1").getAsInt());
        assertEquals(other, p.get("UserID2").getAsInt());
        // Submitting the same pair again is refused with a message that someone has already paired
        // them.
        q.findViewById(R.id.tijiao).performClick(); // the same pair again
        waitFor(() -> dialogText().contains("已经有人为他们牵过线了"));

        login(1001, "13800000001", "123456"); // 张伟 sees it in 我的牵线 and thanks 陈静
        MyQianxian my = Robolectric.buildActivity(MyQianxian.class).setup().get();
        waitForFrames(() -> text(my.getWindow().getDecorView()).contains("我觉得你俩挺般配的"));
        String list = text(my.getWindow().getDecorView());
        // The owner's name appears on the line after the 甲方 label.
        assertTrue(list, list.contains("甲方\n张伟"));
        my.findViewById(R.id.ganxie).performClick();
        assertTrue(dialogText().contains("感谢你为我和"));
        clickInDialog("发送");
        // Polls the pull object read earlier until it gains a Thanked property.
        waitFor(() -> p.has("Thanked"));
    }

    @Test
    public void aMemberFoundByIdIsPairedAndAnUnknownIdIsSaidSo() {
        login(1051, "13800000051", "yb1051");
        OtherActivity o = Robolectric.buildActivity(OtherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class).putExtra("userID", 1001)).setup().get();
        // Here image1 is a TextView, since shown casts it, and its text begins with the owner's
        // name and age.
        waitFor(() -> shown(o, R.id.image1).startsWith("张伟 32岁"));
        type(o, R.id.edittextt, "88009999");
        o.findViewById(R.id.showtouxiang).performClick();
        // ID 88009999 matches no member, so the search answers with a dialog instead of filling
        // the second slot.
        waitFor(() -> dialogText().contains("没有这个ID号的会员"));
        type(o, R.id.edittextt, "88001002");
        o.findViewById(R.id.showtouxiang).performClick();
        // ID 88001002 finds member 1002, whom the pull below records as UserID2.
        waitFor(() -> shown(o, R.id.image111).startsWith("李娜 28岁"));
        o.findViewById(R.id.tijiao).performClick();
        waitFor(() -> dialogText().contains("牵线成功了"));
        JsonObject p = server.store().find("pulls", "ByUserID", "1051");
        assertEquals(1001, p.get("UserID1").getAsInt());
        assertEquals(1002, p.get("UserID2").getAsInt());
    }

    @Test
    public void aMemberIsPairedWithOneChosenFromMyChain() {
        login(1002, "13800000002", "abc123"); // 李娜 had 王芳 register and helps 张伟
        QianxianGuanxiLActivity g = Robolectric.buildActivity(QianxianGuanxiLActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QianxianGuanxiLActivity.class).putExtra("userID", 1003)).setup().get();
        RecyclerView list = g.findViewById(R.id.recycleViewWRZCDR1);
        waitForFrames(() -> shown(g, R.id.image1).startsWith("王芳") && text(list).contains("王芳 30岁 165公分 本科"));
        // The first tab's label carries its count, one registered member, on a second line.
        assertEquals("我让注册的\n( 1 )", shown(g, R.id.secondtext));
        g.findViewById(R.id.secondtext2).performClick(); // 互为红娘的
        waitForFrames(() -> text(list).contains("张伟 32岁"));
        // The first row of the mutual-matchmaker tab is chosen as the second party.
        list.getChildAt(0).findViewById(R.id.root).performClick();
        g.findViewById(R.id.tijiao).performClick();
        waitFor(() -> dialogText().contains("牵线成功"));
        JsonObject p = server.store().find("pulls", "ByUserID", "1002");
        assertEquals(1003, p.get("UserID1").getAsInt());
        assertEquals(1001, p.get("UserID2").getAsInt());

        login(1051, "13800000051", "yb1051"); // 陈静 pairs 李娜 with 张伟, who had her register
        QianxianGuanxiLActivity g2 = Robolectric.buildActivity(QianxianGuanxiLActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QianxianGuanxiLActivity.class).putExtra("userID", 1002)).setup().get();
        RecyclerView list2 = g2.findViewById(R.id.recycleViewWRZCDR1);
        g2.findViewById(R.id.secondtext1).performClick(); // 让我注册的
        // Both the subject's header and the list are awaited, since the tab switch reloads the
        // list.
        waitForFrames(() -> shown(g2, R.id.image1).startsWith("李娜") && text(list2).contains("张伟 32岁"));
        list2.getChildAt(0).findViewById(R.id.root).performClick();
        g2.findViewById(R.id.tijiao).performClick();
        waitFor(() -> server.store().find("pulls", "ByUserID", "1051") != null);
        // Only UserID2 is checked: member 1001, picked from the list of those who had 1002
        // register.
        assertEquals(1001, server.store().find("pulls", "ByUserID", "1051").get("UserID2").getAsInt());
    }
}
