/*
 * Covers the diary (Shaguariji) and footprint (Wodezuji) posts made from the member's own circle,
 * the map and nearby-people screens a footprint opens, and a footprint sent into a chat. The setup
 * sets the app.location system property, grants coarse location and logs in. undo clears that
 * property and removes the moments, location chat lines and kuailian preferences the tests wrote.
 * fromMenu taps an entry of the circle's photo menu and returns what it started for a result, and
 * checkIn builds Wodezuji from that intent, checks the first listed place and confirms it. The
 * opener is then sent RESULT_CANCELED with no intent, and the new post must still appear.
 */
package cc.kl.com.Activity.yuanquan;

import static cc.kl.com.Activity.yuanquan.YuanquanTest.inPost;
import static cc.kl.com.Activity.yuanquan.YuanquanTest.myCircle;
import static cc.kl.com.Activity.yuanquan.YuanquanTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cc.kl.com.Activity.HuiyuanField.ChatActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** The diary (傻瓜日记) and footprints (我的足迹) posted from my circle, a footprint's place and who was there, a footprint sent to a chat. */
public class ZujiRijiTest extends AppTest {

    @Before
    public void nearTheForbiddenCity() {
        System.setProperty("app.location", "39.912,116.400");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        login(1001, "13800000001", "123456");
    }

    @After
    public void undo() {
        System.clearProperty("app.location");
        synchronized (server.store()) {
            server.store().table("moments").removeIf(p -> p.get("UserID").getAsInt() == 1001);
            server.store().table("chats").removeIf(c -> c.get("CTxt").getAsString().contains("[位置:位置]"));
        }
        // Clears the whole kuailian preferences file, not just the keys these tests touched.
        RuntimeEnvironment.getApplication().getSharedPreferences("kuailian", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Opens what the circle's photo button's menu entry (id) starts, for its result. */
    private static ShadowActivity.IntentForResult fromMenu(Yuanquan a, int id) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitForFrames(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iylh_zhaopian).performClick();
        // The popup looked up is the latest one, the one the photo button just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Wodezuji with the places near the stand-in's location listed, the nearest one chosen. */
    private static Wodezuji checkIn(Intent i) {
        Wodezuji w = Robolectric.buildActivity(Wodezuji.class, i).setup().get();
        RecyclerView list = w.findViewById(R.id.wdzj_recyclerview);
        // Four places must be listed and the first row laid out. That row shows the place, its
        // distance of 541m and its address before the OK button is tapped.
        waitForFrames(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        assertEquals("\n故宫博物院\n541m|景山前街4号\n", text(list.getChildAt(0)));
        w.findViewById(R.id.wdzj_okbtn).performClick();
        waitFor(w::isFinishing);
        return w;
    }

    @Test
    public void aDiaryIPostIsListedInMyCircle() {
        Yuanquan a = myCircle();
        ShadowActivity.IntentForResult diary = fromMenu(a, R.id.ds_sgrj_tv);
        Shaguariji d = Robolectric.buildActivity(Shaguariji.class, diary.intent).setup().get();
        RecyclerView rows = d.findViewById(R.id.sgrj_recyclerview);
        // The diary has three rows: the text goes into row 1's entry field, and row 2's publish
        // button is tapped.
        waitForFrames(() -> rows.getChildCount() == 3);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.sgrj_shijian_et)).setText("早上在公园跑步");
        rows.getChildAt(2).findViewById(R.id.sgrj_fabiao).performClick();
        waitFor(d::isFinishing);
        // RESULT_CANCELED with null data, yet the circle must still show the diary post.
        shadowOf(a).receiveResult(diary.intent, Activity.RESULT_CANCELED, null);
        waitForFrames(() -> inPost(a, "早上在公园跑步", R.id.pinglun) != null);
        // Captures the hour from the diary's heading line; for example, 9点30分：早上在公园跑步 gives 9, and
        // the next check then looks for \d-\d\d 09: in the post's time.
        java.util.regex.Matcher at = java.util.regex.Pattern.compile("(?s).*\\d+年\\d+月\\d+日（星期.）\n(\\d+)点\\d+分：早上在公园跑步.*").matcher(shown(a));
        assertTrue(shown(a), at.matches());
        // the post is stamped in the diary's own time, China time
        assertTrue(shown(a), java.util.regex.Pattern.compile(String.format("\\d-\\d\\d %02d:", Integer.parseInt(at.group(1)))).matcher(shown(a)).find());
    }

    @Test
    public void aFootprintIsListedWithItsPlaceOnTheMapAndWhoWasThere() {
        Yuanquan a = myCircle();
        ShadowActivity.IntentForResult zuji = fromMenu(a, R.id.ds_zuji_tv);
        checkIn(zuji.intent);
        shadowOf(a).receiveResult(zuji.intent, Activity.RESULT_CANCELED, null);
        waitForFrames(() -> inPost(a, "#故宫博物院（景山前街4号）#", R.id.loc_map) != null);

        inPost(a, "#故宫博物院（景山前街4号）#", R.id.loc_map).performClick();
        Xianshiweizhi x = Robolectric.buildActivity(Xianshiweizhi.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The marker lies at 39.916345, 116.397155 rather than at the device location 39.912,
        // 116.400, so the footprint carries the chosen place's own coordinates; both are compared
        // to within 1e-6.
        LatLng at = ((MapView) x.findViewById(R.id.xswz_map)).getMap().getMapScreenMarkers().get(0).getPosition();
        assertEquals(39.916345, at.latitude, 1e-6);
        assertEquals(116.397155, at.longitude, 1e-6);

        inPost(a, "#故宫博物院（景山前街4号）#", R.id.loc_name_tv).performClick();
        Daoguofujinderen n = Robolectric.buildActivity(Daoguofujinderen.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView people = n.findViewById(R.id.dgfjdr_recyclerview);
        // Exactly one person is listed for that place: the logged-in member's row with the place
        // name, and not the other member.
        waitForFrames(() -> people.getChildCount() == 1);
        assertTrue(text(people).contains("张伟  32岁  本科  普通会员") && text(people).contains("故宫博物院（景山前街4号）"));
        assertFalse(text(people).contains("李娜"));
    }

    @Test
    public void withNoPlaceNearbyAFootprintTypedByHandIsPosted() {
        System.setProperty("app.location", "30.000,100.000"); // no stand-in place within a kilometre
        Wodezuji.details.clear(); // the places of earlier tests' screens, which were never destroyed
        Wodezuji w = Robolectric.buildActivity(Wodezuji.class).setup().get();
        // The test waits for the screen's nowLocation field to be filled before typing the place.
        waitFor(() -> w.nowLocation != null);
        type(w, R.id.wdzj_shouxie_et, "山里的小屋");
        w.findViewById(R.id.wdzj_okbtn).performClick();
        waitFor(w::isFinishing);
        synchronized (server.store()) {
            // The hand-typed name is stored as the moment's Loc.
            assertTrue(server.store().table("moments").stream().anyMatch(p -> p.has("Loc") && "山里的小屋".equals(p.get("Loc").getAsString())));
        }
    }

    @Test
    public void aFootprintSentToAChatIsAmongItsLines() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Yuanquan.class).putExtra("classFrom", "HuiyuanYuandiList")
                .putExtra("hyydlUserID", 1002).putExtra("UserName", "李娜").putExtra("phoneUrl", server.baseUrl() + "/files/head1002.png");
        Yuanquan y = Robolectric.buildActivity(Yuanquan.class, i).setup().get();
        y.findViewById(R.id.聊天).performClick();
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, shadowOf(y).getNextStartedActivity()).setup().get();
        // The chat's location button starts Wodezuji for a result, so the same checkIn flow
        // applies here.
        c.findViewById(R.id.chat_wz_iv).performClick();
        ShadowActivity.IntentForResult zuji = shadowOf(c).getNextStartedActivityForResult();
        checkIn(zuji.intent);
        shadowOf(c).receiveResult(zuji.intent, Activity.RESULT_CANCELED, null);
        // The new chat line reads 我在 followed by the chosen place's name.
        waitForFrames(() -> text(c.findViewById(R.id.chatRv)).contains("我在故宫博物院"));
    }
}
