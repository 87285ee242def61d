/*
 * Robolectric tests of the More tool pages. open builds each page with the extras the tool box
 * passes, "0" set to 1 and a title, and shown idles the main looper before it returns the window's
 * text, so each poll sees posted updates. The tests cover the contact page, the readings list and
 * its detail, event video playback, the service desk online and offline, the about-us cards with
 * their popup, the event and wedding photo pagers, the trademark and manual cards, and a fling of
 * a lone card. Rows added to the shared server store are removed in finally under the store's
 * lock.
 */
package cc.kl.com.Activity.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MoreToolsTest extends AppTest {

    /** A More page as the tool box opens it. */
    static <T extends Activity> T open(Class<T> c, String title) {
        // The same class shows different content for different titles, as the OtherShowActivity
        // tests below rely on.
        return Robolectric.buildActivity(c, new Intent().putExtra("0", 1).putExtra("title", title)).setup().get();
    }

    static String shown(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return text(a.getWindow().getDecorView());
    }

    @Test
    public void contactUsListsTheStoresAndTheStaff() {
        ContactUsActivity a = open(ContactUsActivity.class, "联系我们");
        waitFor(() -> shown(a).contains("青松交友会馆(东城店)") && shown(a).contains("服务主管小陈"));
        assertTrue(shown(a).contains("北京市东城区东直门南大街1号"));
        // The whole page text is the failure message, so a missing route line shows what was
        // rendered.
        assertTrue(shown(a), shown(a).contains("开车路线：二环路东直门桥向南500米") && shown(a).contains("乘车路线：地铁2号线东直门站B口出"));
        // Fails if any empty field was rendered as the literal text null.
        assertTrue(shown(a), !shown(a).contains("null"));
    }

    @Test
    public void readingsListAndOneOpensItsPage() {
        MembersReadActivity a = open(MembersReadActivity.class, "会员必读");
        waitFor(() -> shown(a).contains("第一次见面要注意什么"));
        RecyclerView rv = a.findViewById(R.id.rv_member_read);
        // Clicks the first row, checks that the detail page was started, and then builds it from
        // that intent so a crash during its setup fails the test.
        rv.getChildAt(0).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(MembersReadDetailActivity.class.getName(), in.getComponent().getClassName());
        Robolectric.buildActivity(MembersReadDetailActivity.class, in).setup();
    }

    @Test
    public void eventVideosListAndTheChosenOnePlays() {
        ActVideoActivity a = open(ActVideoActivity.class, "活动视频");
        RecyclerView rv = a.findViewById(R.id.videoRv);
        waitFor(() -> {
            // shown is called only to idle the looper; the poll ends when exactly two item views
            // are laid out.
            shown(a);
            return rv.getChildCount() == 2;
        });
        rv.getChildAt(1).findViewById(R.id.itemPhoto).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertTrue(in.getStringExtra("MovUrl").endsWith("/files/mov2.mp4"));
        VideoPlay play = Robolectric.buildActivity(VideoPlay.class, in).setup().get();
        VideoView v = play.findViewById(R.id.videoView);
        // When the VideoView holds no URI the right side is null, so the assert reports a mismatch
        // instead of throwing from Uri.parse.
        assertEquals(Uri.parse(in.getStringExtra("MovUrl")), shadowOf(v).getVideoURIString() == null ? null : Uri.parse(shadowOf(v).getVideoURIString()));
        assertTrue(v.isPlaying());
    }

    @Test
    public void theServiceDeskListsItsMessagesAndTakesARequest() {
        login(1001, "13800000001", "123456");
        ReceptionActivity a = open(ReceptionActivity.class, "服务台");
        waitFor(() -> shown(a).contains("服务台今天有服务主管值班") && shown(a).contains("13900000002"));
        // Reuses the text search of MessageBoxTest to tap the guide entry, which must start
        // NoviceGuideActivity.
        cc.kl.com.Activity.Message.MessageBoxTest.click(a, "新手引导");
        assertEquals(NoviceGuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        type(a, R.id.et_content, "请帮我安排周六见面");
        a.findViewById(R.id.tv_send).performClick();
        try {
            waitFor(() -> shown(a).contains("请帮我安排周六见面"));
        } finally {
            synchronized (server.store()) {
                // Removes every deskMsgs row that has a UserID, that is, every member-sent
                // message, not only this one.
                server.store().table("deskMsgs").removeIf(o -> o.has("UserID"));
            }
        }
    }

    @Test
    public void theServiceDeskOfflineSaysThereIsNoNetworkAndKeepsTheRequest() {
        login(1001, "13800000001", "123456");
        ReceptionActivity a = open(ReceptionActivity.class, "服务台");
        // With no active network info the connectivity manager reports no network, so sending must
        // show the no-network toast.
        shadowOf((android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(a, R.id.et_content, "请帮我安排周日见面");
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "没有可用网络连接！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The unsent request must stay in the input box after the failed send.
        assertEquals("请帮我安排周日见面", ((android.widget.TextView) a.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void aboutUsCardsEventAndWeddingPhotosAndTheAboutUsPage() {
        OtherShowActivity about = open(OtherShowActivity.class, "关于我们");
        cc.kl.com.CusView.flingswipeUp.SwipeFlingAdapterView cards = about.findViewById(R.id.sf_adapterview);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        // The menu opens as a PopupWindow, fetched from the application shadow and searched by its
        // item text.
        about.findViewById(R.id.ll_right).performClick();
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        cc.kl.com.Activity.Message.MessageBoxTest.find(pop.getContentView(), "公社环境").performClick();
        Intent in = shadowOf(about).getNextStartedActivity();
        assertEquals(Guanyuwomenjieshao.class.getName(), in.getComponent().getClassName());
        Robolectric.buildActivity(Guanyuwomenjieshao.class, in).setup();

        ActPhotoActivity events = open(ActPhotoActivity.class, "活动剪影");
        android.support.v4.view.ViewPager pager = events.findViewById(R.id.vp_photo_show);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // a photo added since: reaching the last photo loads it, and only it
        com.google.gson.JsonObject more = server.store().table("aboutCards").get(0).deepCopy();
        more.addProperty("Kind", "EventsPhoto");
        synchronized (server.store()) {
            server.store().table("aboutCards").add(more);
        }
        try {
            events.findViewById(R.id.tv_next).performClick();
            waitFor(() -> pager.getAdapter().getCount() >= 3);
            // The wait accepts three or more, and this then pins exactly three, so a reload that
            // repeats photos still fails.
            assertEquals(3, pager.getAdapter().getCount());
        } finally {
            synchronized (server.store()) {
                server.store().table("aboutCards").remove(more);
            }
        }
        HuiyuanMarryZhaoActivity weddings = open(HuiyuanMarryZhaoActivity.class, "会员婚照");
        android.support.v4.view.ViewPager pager2 = weddings.findViewById(R.id.vp_photo_show);
        waitFor(() -> pager2.getAdapter() != null && pager2.getAdapter().getCount() == 1);
    }

    @Test
    public void theTrademarkAndTheServiceManualShowTheirCardsAndAManualCardZooms() {
        OtherShowActivity mark = open(OtherShowActivity.class, "注册商标");
        cc.kl.com.CusView.flingswipeUp.SwipeFlingAdapterView cards = mark.findViewById(R.id.sf_adapterview);
        // Also waits for a selected view, so a card is on top before it is checked and touched.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1 && cards.getSelectedView() != null);
        assertTrue(mark.mData.get(0).endsWith("/files/zcsb1.png"));
        // The trademark page has no right-hand menu.
        assertTrue(!mark.findViewById(R.id.ll_right).isShown());

        OtherShowActivity manual = open(OtherShowActivity.class, "服务手册");
        cc.kl.com.CusView.flingswipeUp.SwipeFlingAdapterView cards2 = manual.findViewById(R.id.sf_adapterview);
        waitFor(() -> cards2.getAdapter() != null && cards2.getAdapter().getCount() == 1 && cards2.getSelectedView() != null);
        assertTrue(manual.mData.get(0).endsWith("/files/srvbook1.png"));
        // A DOWN and an UP at the same point, with no move between them, act as a tap that should
        // open the zoom dialog.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            cards2.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10, 10, 0));
        android.app.Dialog zoom = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(zoom != null && zoom.isShowing());
    }

    @Test
    public void theOnlyTrademarkCardFlungUpComesBackOnTop() {
        OtherShowActivity mark = open(OtherShowActivity.class, "注册商标");
        cc.kl.com.CusView.flingswipeUp.SwipeFlingAdapterView cards = mark.findViewById(R.id.sf_adapterview);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1 && cards.getSelectedView() != null);
        android.view.View first = cards.getSelectedView();
        // The drag starts at 80% of the height and rises by 60% of it in two moves over 150 ms;
        // for a height of 1000 that is from 800 to 500 to 200.
        float x = cards.getWidth() / 2f, y = cards.getHeight() * 0.8f, up = cards.getHeight() * 0.6f;
        cards.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, x, y - up / 2, 0));
        cards.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_MOVE, x, y - up, 0));
        cards.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 150, android.view.MotionEvent.ACTION_UP, x, y - up, 0));
        // The first card view must be gone and a different view selected, while the count stays 1
        // with the same image, so the only card comes back on top.
        waitForFrames(() -> first.getVisibility() == android.view.View.GONE && cards.getSelectedView() != null && cards.getSelectedView() != first);
        assertEquals(1, cards.getAdapter().getCount());
        assertTrue(mark.mData.get(0).endsWith("/files/zcsb1.png"));
    }
}
