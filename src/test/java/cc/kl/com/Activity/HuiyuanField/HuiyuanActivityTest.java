/*
 * Robolectric tests for HuiyuanActivity, a member's space. The space can be reached from a square
 * post or a search result and must show the profile data the test server holds for member 1002. It
 * records follows, space messages, reports and blacklisting. Further tests cover the PlusWeChar QR
 * screen, sharing, and paging and refreshing posts in HuiyuanFieldListActivity. Another checks
 * that a space keeps its own member's name for its shares list after a second space was opened.
 * Each test that writes to the store removes its rows in a finally block.
 */
package cc.kl.com.Activity.HuiyuanField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.BaseDataUtil;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MembersField.GuangchangFragment;
import cc.kl.com.Activity.MyField.weixin.PlusWeChar;
import cc.kl.com.Activity.Search.SearchCognizeFragment;
import cc.kl.com.Activity.Search.SearchResultActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class HuiyuanActivityTest extends AppTest {

    /** The space that a's last started activity is, shown once its header and sections have loaded. */
    static HuiyuanActivity space(Activity a) {
        // getNextStartedActivity consumes the intent, so this must be called once per tap; a
        // second call sees a later intent or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HuiyuanActivity.class.getName(), i.getComponent().getClassName());
        HuiyuanActivity h = Robolectric.buildActivity(HuiyuanActivity.class, i).setup().get();
        waitForFrames(() -> shown(h).contains("的空间动态") && shown(h).contains("关注我的人"));
        return h;
    }

    static String shown(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    @Before
    public void loadMarriageStates() {
        // Loads only while marriageInf is still empty, so a load done earlier is not repeated.
        if (BaseDataTemp.marriageInf.size() == 0) { // as SplashActivity's base-data load does
            BaseDataUtil.getmarriage(RuntimeEnvironment.getApplication());
        }
        // the lists are built after every entry is in
        waitFor(() -> BaseDataTemp.marriageNList1 != null && !BaseDataTemp.marriageNList1.isEmpty());
    }

    @Test
    public void aSquarePostsHeadPhotoOpensThatMembersSpaceWithWhatTheStandInHolds() {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the adapter has items, then walks to the first post by 1002. If no such post
        // exists, the loop runs past the list's end and get throws.
        waitFor(() -> GuangchangFragment.mAdapter != null && GuangchangFragment.mAdapter.getItemCount() > 0);
        int row = 0;
        while (GuangchangFragment.mAdapter.mDatas.get(row).getFromUser().getUserID() != 1002) row++;
        RecyclerView rv = m.findViewById(R.id.services_list);
        // A 100000-pixel-tall layout attaches every row up to the found one, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 100000);
        // the head photo takes no clicks itself: a tap on it is the row's (itemClicker)
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemClicker).performClick();
        assertSpaceOf1002(space(m));
    }

    @Test
    public void aSearchResultOpensThatMembersSpace() {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_tab_sousuo).performClick();
        // The search fragment sits in the main content fragment's child manager. The loop lets
        // pending work run until a SearchCognizeFragment with a view exists.
        View p = null;
        while (p == null) {
            waitFor(() -> true);
            for (Fragment f : m.getSupportFragmentManager().findFragmentById(R.id.main_content).getChildFragmentManager().getFragments())
                if (f instanceof SearchCognizeFragment && f.getView() != null) p = f.getView();
        }
        // Opens the clue input, types member id 1002, confirms and submits; the result list must
        // then hold exactly one row.
        p.findViewById(R.id.ll_input_clue).performClick();
        ((TextView) p.findViewById(R.id.et_content)).setText("1002");
        p.findViewById(R.id.tv_send).performClick();
        p.findViewById(R.id.tv_submit).performClick();
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        RecyclerView list = r.findViewById(R.id.rv_show_result);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_head_pic).performClick();
        assertSpaceOf1002(space(r));
    }

    /** 李娜's header and sections as the stand-in holds them (seed: members, memberProfiles, askedNeeds, ...). */
    private static void assertSpaceOf1002(HuiyuanActivity h) {
        // The three section counts are awaited first. Each part is then checked as a substring of
        // the whole window text, and a failure names the missing part and the full text.
        waitForFrames(() -> shown(h).contains("我想说的 ( 1 )") && shown(h).contains("我的缘圈 ( 1 )") && shown(h).contains("我的共享 ( 1 )"));
        String s = shown(h);
        for (String part : new String[]{"李娜的空间", "李娜\n普通会员", "880 010 02", "最后登录\n2024-05-02 21:15:00",
                "关注我的人：", "年龄\n28岁\n身高\n163公分", "户口\n天津市南开区鞍山西道8号", // 我的资料
                "自我介绍\n在天津一所中学教语文", "我的交友要求\n28~36岁\n172~185公分", "找啥样的人\n踏实稳重，有上进心",
                "不抽烟的人", "个性签名\n认真生活，慢慢相遇", "缘分标签\n# 天津 #", "游泳", "西湖", // tags and likes
                "我加入的群组\n北京户外徒步群", "我关注的群组\n# 游泳 #", "希望遇到一个愿意一起去旅行的人",
                "你理想的周末是怎样的？\n答：上午游泳，下午看书", "海淀店服务主管小陈", "周末在西湖边骑车，天气真好", "推荐一本好书：《活着》", "李娜的空间动态", "新年新气象，祝大家都找到有缘人"})
            assertTrue(part + " in\n" + s, s.contains(part));
    }

    /** Opens 1002's space as the search result does, signed in as 1001. */
    private static HuiyuanActivity spaceOf1002() {
        login(1001, "13800000001", "123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HuiyuanActivity.class).putExtra("0", 1002);
        HuiyuanActivity h = Robolectric.buildActivity(HuiyuanActivity.class, i).setup().get();
        waitForFrames(() -> shown(h).contains("的空间动态") && shown(h).contains("关注我的人"));
        return h;
    }

    @Test
    public void followingAMemberIsRecordedAndTheirSpaceCountsIt() {
        HuiyuanActivity h = spaceOf1002();
        // The count starts at 0 and the follow row is removed in finally so the test can run
        // again. A second tap must be refused as a repeat, and a freshly opened space must count
        // 1.
        assertTrue(shown(h).contains("关注我的人：0"));
        try {
            h.findViewById(R.id.jilu).performClick();
            waitFor(() -> dialogText().contains("关注成功了"));
            synchronized (server.store()) {
                assertTrue(server.store().table("follows").stream()
                        .anyMatch(f -> f.get("UserID").getAsInt() == 1001 && f.get("ToUserID").getAsInt() == 1002));
            }
            h.findViewById(R.id.jilu).performClick();
            waitFor(() -> dialogText().contains("已关注过了"));
            assertTrue(shown(spaceOf1002()).contains("关注我的人：1"));
        } finally {
            synchronized (server.store()) {
                server.store().table("follows").removeIf(f -> f.get("UserID").getAsInt() == 1001 && f.get("ToUserID").getAsInt() == 1002);
            }
        }
    }

    @Test
    public void aMessageLeftInAMembersSpaceIsStoredAsTyped() {
        HuiyuanActivity h = spaceOf1002();
        List<JsonObject> says = server.store().table("says");
        // The size is taken before sending, so the row just sent is the last one and the subList
        // clear in finally removes everything added from here on.
        int before = says.size();
        server.store().markPaid("13800000001", true);
        try {
            h.findViewById(R.id.jianzhi).performClick(); // 留言
            type(h, R.id.留言悄悄话输入框, "周末一起去看画展吗");
            h.findViewById(R.id.留言悄悄话发送).performClick();
            waitFor(() -> dialogText().contains("发送留言成功了"));
            synchronized (server.store()) {
                JsonObject say = says.get(says.size() - 1);
                assertEquals(1002, say.get("ToUserID").getAsInt());
                assertEquals(0, say.get("IsPrivate").getAsInt());
                assertEquals("周末一起去看画展吗", say.get("CTxt").getAsString());
            }
        } finally {
            synchronized (server.store()) {
                server.store().markPaid("13800000001", false);
                says.subList(before, says.size()).clear();
            }
        }
    }

    /** Opens the title bar's 更多 popup (the tap lands on the button's slot) and taps its entry. */
    private static void popup(HuiyuanActivity h, String entry) {
        ((View) find(h.getWindow().getDecorView(), "更多").getParent()).performClick();
        // The popup is the newest view the window manager holds, so its entry is searched in the
        // last one; the text view itself is not clickable, which is why the tap goes to its
        // parent.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(h.getWindowManager())).getViews();
        find(windows.get(windows.size() - 1), entry).performClick();
    }

    @Test
    public void reportingAndBlacklistingFromThePopup() {
        HuiyuanActivity h = spaceOf1002();
        List<JsonObject> reports = server.store().table("reports"), blacks = server.store().table("blacks");
        try {
            popup(h, "举报");
            // The report panel must appear on the popup entry and be hidden again after a
            // successful report.
            assertEquals(View.VISIBLE, h.findViewById(R.id.ahyyd_jubao_ll).getVisibility());
            ((TextView) h.findViewById(R.id.ahyyd_jubao_et)).setText("资料不实");
            h.findViewById(R.id.ahyyd_jubao_tv).performClick();
            waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, h.findViewById(R.id.ahyyd_jubao_ll).getVisibility());
            synchronized (server.store()) {
                assertEquals("资料不实", reports.get(reports.size() - 1).get("Msg").getAsString());
            }

            // Blacklisting 1002 finishes this space. Signed in as 1002, opening 1001's space must
            // then finish at once with the blocked toast.
            popup(h, "拉黑");
            clickInDialog("拉黑");
            waitFor(h::isFinishing);
            // 李娜 now finds 张伟's space closed to her
            login(1002, "13800000002", "abc123");
            HuiyuanActivity back = Robolectric.buildActivity(HuiyuanActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HuiyuanActivity.class).putExtra("0", 1001)).setup().get();
            waitFor(back::isFinishing);
            assertEquals("你被对方拉黑了！", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (server.store()) {
                // Cleanup removes every report and black row made by 1001, not only those this
                // test added.
                reports.removeIf(r -> r.get("ByUserID").getAsInt() == 1001);
                blacks.removeIf(b -> b.get("ByUserID").getAsInt() == 1001);
            }
        }
    }

    @Test
    public void addWeChatShowsTheMembersQrAndShareHasNoWeChatToGoTo() {
        HuiyuanActivity h = spaceOf1002();
        h.findViewById(R.id.右上角加关注).performClick();
        Intent i = null;
        // The intent is not there right after the tap, so the loop lets work run until one is
        // started.
        while (i == null) {
            waitFor(() -> true);
            i = shadowOf(h).getNextStartedActivity();
        }
        assertEquals(PlusWeChar.class.getName(), i.getComponent().getClassName());
        PlusWeChar w = Robolectric.buildActivity(PlusWeChar.class, i).setup().get();
        assertEquals(server.baseUrl() + "/files/wx1002.png", i.getStringExtra("imagePath"));
        // The image path is the server's file for 1002; getBitmap turning non-null shows the
        // picture was fetched.
        waitFor(() -> w.getBitmap() != null);
        assertTrue(shown(w).contains("加微信"));

        // sharing hands the space's link to WeChat's own screen (not installed here); the space stays
        popup(h, "分享");
        // The share starts an activity in another app's package, with the space URL and the
        // member's name as extras, and the space itself must stay open.
        waitFor(() -> true);
        Intent wx = shadowOf(h).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(server.baseUrl() + "/space/mobsp/1002", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("李娜", wx.getStringExtra("_wxobject_title"));
        assertFalse(h.isFinishing());
    }

    @Test
    public void oneMembersPostsPageOnScrollingAndRefreshFromTheTop() throws Exception {
        List<JsonObject> says = server.store().table("says"), added = new java.util.ArrayList<>();
        // Twelve seeded messages plus the one the seed already holds for 1002 give 13 rows: the
        // first page shows 10, and scrolling to the tenth item loads the other 3.
        for (int n = 1; n <= 12; n++) {
            JsonObject say = new JsonObject();
            say.addProperty("UserID", 1001);
            say.addProperty("ToUserID", 1002);
            say.addProperty("CTxt", "留言" + n);
            added.add(server.store().add("says", say));
        }
        try {
            HuiyuanActivity h = spaceOf1002();
            h.findViewById(R.id.查看全部layout).performClick();
            HuiyuanFieldListActivity l = Robolectric.buildActivity(HuiyuanFieldListActivity.class,
                    shadowOf(h).getNextStartedActivity()).setup().get();
            assertEquals("李娜的空间动态", ((TextView) find(l.getWindow().getDecorView(), "李娜的空间动态")).getText().toString());
            RecyclerView rv = l.findViewById(R.id.recycler_view_yuanquan);
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            rv.layout(0, 0, 480, 800);
            // Laying out around the scroll to position 9 leaves the last loaded item on screen,
            // after which the count is awaited at 13.
            rv.scrollToPosition(9);
            rv.layout(0, 0, 480, 800);
            waitFor(() -> rv.getAdapter().getItemCount() == 13);

            JsonObject say = new JsonObject();
            say.addProperty("UserID", 1003);
            say.addProperty("ToUserID", 1002);
            say.addProperty("CTxt", "新的留言");
            added.add(server.store().add("says", say));
            SwipeRefreshLayout srl = l.findViewById(R.id.swipe_refresh_widget);
            // SwipeRefreshLayout's private mListener is read by reflection and called directly,
            // standing for a pull from the top. The list must fall back to one page of 10 that
            // includes the message added since.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
            waitFor(() -> rv.getAdapter().getItemCount() == 10 && !srl.isRefreshing());
            rv.layout(0, 0, 480, 800);
            assertTrue(text(rv).contains("新的留言"));
        } finally {
            synchronized (server.store()) {
                says.removeAll(added);
            }
        }
    }

    @Test
    public void aSpaceComeBackToFromAnotherOpensItsSharesUnderItsOwnName() {
        login(1001, "13800000001", "123456");
        org.robolectric.android.controller.ActivityController<HuiyuanActivity> first = Robolectric.buildActivity(HuiyuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiyuanActivity.class).putExtra("0", 1002)).setup();
        // HuiyuanYuandiList.name is static and each space overwrites it when it loads. The test
        // opens 1002's space, then 1052's, and returns to the first.
        waitForFrames(() -> shown(first.get()).contains("我的共享 ( 1 )") && "李娜".equals(HuiyuanYuandiList.name));
        first.pause().stop();
        org.robolectric.android.controller.ActivityController<HuiyuanActivity> second = Robolectric.buildActivity(HuiyuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiyuanActivity.class).putExtra("0", 1052)).setup();
        waitForFrames(() -> "赵敏".equals(HuiyuanYuandiList.name));
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        View v = find(first.get().getWindow().getDecorView(), "我的共享 ( 1 )");
        while (!(v instanceof cc.kl.com.Fragment.IResume)) v = (View) v.getParent();
        v.findViewById(R.id.titlePrompt).performClick();
        assertEquals("李娜", shadowOf(first.get()).getNextStartedActivity().getStringExtra("UserName"));
    }
}
