/*
 * Checks member 1001's follow, view and blacklist screens reached from MyActivity. Rows are added
 * through another member's space or directly in the store, then removed through the list screens.
 * mark() takes an ID from newId() and copies the visits table before each test. restore()
 * afterwards deletes follow and blacklist rows with a larger ID and refills visits from the copy,
 * since the tests delete seeded visit rows. has() reports whether a relation is stored, reading
 * follows as UserID to ToUserID and the other tables as ByUserID to UserID.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.yuanquan.RelationshipList;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** My follow, view and black lists as MyActivity opens them, read from what the space and the seed put in the store. */
@Config(qualifiers = "h900dp")
public class ListsTest extends AppTest {
    /**
     * Follow and blacklist rows with an ID above this mark count as created during the test and
     * are removed by restore().
     */
    private int mark;
    /**
     * Holds references to the same row objects as the table, so it restores which rows exist
     * rather than their field values.
     */
    private final List<JsonObject> visits = new ArrayList<>();

    @Before
    public void mark() {
        mark = server.store().newId();
        synchronized (server.store()) {
            visits.addAll(server.store().table("visits"));
        }
    }

    @After
    public void restore() {
        synchronized (server.store()) {
            for (String t : new String[]{"follows", "blacks"})
                server.store().table(t).removeIf(o -> o.get("ID").getAsInt() > mark);
            server.store().table("visits").clear();
            server.store().table("visits").addAll(visits);
        }
    }

    private static MyActivity my() {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_wode).performClick();
        MyActivity a = Robolectric.buildActivity(MyActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        // Waits for the view counter to show its bracketed count before the space is used.
        waitForFrames(() -> text(a.findViewById(R.id.shuikanguowo_zongshu_tv)).contains("（"));
        return a;
    }

    private static RecyclerView rows(Activity a, int id, String shows) {
        RecyclerView rv = a.findViewById(id);
        waitForFrames(() -> text(rv).contains(shows));
        return rv;
    }

    /** The laid-out row of the list that shows name. */
    private static View row(RecyclerView rv, String name) {
        // Only rows currently attached to the RecyclerView are searched, so the row must be laid
        // out; on failure the message lists what the list does show.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        throw new AssertionError("no " + name + " in " + text(rv));
    }

    private static boolean has(String table, int by, int user) {
        synchronized (server.store()) {
            // In follows, by is the follower and user the member followed; in the other tables, by
            // is the visitor or the member who blocked, and user the member acted on.
            return server.store().table(table).stream().anyMatch(o -> o.get(table.equals("follows") ? "UserID" : "ByUserID").getAsInt() == by
                    && o.get(table.equals("follows") ? "ToUserID" : "UserID").getAsInt() == user);
        }
    }

    @Test
    public void whomIFollowInTheirSpaceIsListedAndUnfollowedAndWhoFollowsMeIsListed() {
        login(1001, "13800000001", "123456");
        HuiyuanActivity h = Robolectric.buildActivity(HuiyuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiyuanActivity.class).putExtra("0", 1052)).setup().get();
        waitForFrames(() -> text(h.getWindow().getDecorView()).contains("关注我的人"));
        h.findViewById(R.id.jilu).performClick(); // 加关注 in 赵敏's space
        // Waits until the follow click has stored the follow row.
        waitFor(() -> has("follows", 1001, 1052));
        JsonObject f = new JsonObject();
        f.addProperty("UserID", 1002);
        f.addProperty("ToUserID", 1001);
        // Adds a follower of member 1001 directly to the store, so the who-follows-me list has a
        // row to show.
        server.store().add("follows", f);

        MyActivity a = my();
        a.findViewById(R.id.sheiguanzhuW).performClick();
        rows(next(a, GuanZhuWodeRen.class), R.id.recyclerView, "李娜");

        a.findViewById(R.id.woguanzhuS).performClick();
        WoGuanZhuDeRen w = next(a, WoGuanZhuDeRen.class);
        RecyclerView rv = rows(w, R.id.guanzhuderenlist, "赵敏");
        // Unfollows from the list row; the store must lose the relation and the list must drop the
        // name.
        row(rv, "赵敏").findViewById(R.id.quxiaoguanzhu).performClick();
        waitFor(() -> dialogText().contains("取消关注成功了"));
        assertFalse(has("follows", 1001, 1052));
        waitForFrames(() -> !text(rv).contains("赵敏"));

        // my space's counter opens the same list in RelationshipList's 关注我的人 tab
        a.findViewById(R.id.shuiguanzhuwo_tv).performClick();
        RelationshipList r = next(a, RelationshipList.class);
        // The same follower appears in this tab together with the option to remove their follow.
        assertTrue(text(rows(r, R.id.relationship_rv, "李娜")).contains("取消对方关注"));
    }

    @Test
    public void whomIViewedAndWhoViewedMeDeleteOneAndClearAll() {
        MyActivity a = my(); // seed: 李娜 and 赵敏 saw my space, I saw 陈静's
        a.findViewById(R.id.shwikanguoW).performClick();
        rows(next(a, PeopleSawMe.class), R.id.shopCartlist, "赵敏");
        a.findViewById(R.id.wokanguoS).performClick();
        rows(next(a, ISawPeople.class), R.id.recycler, "陈静");

        a.findViewById(R.id.shuikanguowo_tv).performClick();
        RelationshipList r = next(a, RelationshipList.class);
        RecyclerView rv = rows(r, R.id.relationship_rv, "李娜");
        assertTrue(text(rv).contains("赵敏") && text(rv).contains("访问时间：2024-05-04 20:10:00"));
        row(rv, "赵敏").findViewById(R.id.irli_caozuo_tv).performClick(); // 删除记录
        waitForFrames(() -> !text(rv).contains("赵敏"));
        // Deleting one visit removes only that visitor's row; the other visitor's row must stay.
        assertFalse(has("visits", 1052, 1001));
        assertTrue(has("visits", 1002, 1001));

        a.findViewById(R.id.wokanguoshui_tv).performClick();
        RelationshipList mine = next(a, RelationshipList.class);
        RecyclerView seen = rows(mine, R.id.relationship_rv, "陈静");
        clickText(mine, "  清空  ");
        clickInDialog("确定");
        waitForFrames(() -> seen.getAdapter().getItemCount() == 0);
        // Clearing my own views removes member 1001's visit, while visits to member 1001 are left
        // in place.
        assertFalse(has("visits", 1001, 1051));
        assertTrue(has("visits", 1002, 1001));
    }

    @Test
    public void aMemberBlacklistedInTheirSpaceIsListedAndRemoved() {
        login(1001, "13800000001", "123456");
        HuiyuanActivity h = Robolectric.buildActivity(HuiyuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiyuanActivity.class).putExtra("0", 1051)).setup().get();
        waitForFrames(() -> text(h.getWindow().getDecorView()).contains("关注我的人"));
        ((View) find(h.getWindow().getDecorView(), "更多").getParent()).performClick(); // the title bar's 更多 popup
        // The popup is a separate window, so it is taken as the last view added to the window
        // manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(h.getWindowManager())).getViews();
        find(windows.get(windows.size() - 1), "拉黑").performClick();
        clickInDialog("拉黑");
        // Blacklisting ends the space screen, so the test waits for it to finish before opening
        // MyActivity.
        waitFor(h::isFinishing);
        MyActivity a = my();
        a.findViewById(R.id.chakanlaheideren).performClick();
        WoLaHeiDeRen w = next(a, WoLaHeiDeRen.class);
        RecyclerView rv = rows(w, R.id.recyclerView, "陈静");
        row(rv, "陈静").findViewById(R.id.quxiaoguanzhu).performClick();
        waitFor(() -> dialogText().contains("取消拉黑成功了"));
        assertFalse(has("blacks", 1001, 1051));
        waitForFrames(() -> !text(rv).contains("陈静"));
    }
}
