/*
 * Opens member 1001's record screens the way MyActivity's records box does and checks their rows
 * against the seeded record tables. records() logs in, goes from MainActivity to MyActivity and
 * clicks a box entry by its tag, and each click is followed by next() to get the screen of the
 * given class. rows() waits until a view's text holds every expected string and returns that text.
 * page() downloads the URL a WebView last loaded so contract pages can be checked as text. Only
 * the paper contract upload changes the store, and it deletes member 1001's contract rows in its
 * finally block.
 */
package cc.kl.com.Activity.MyField.Jilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.BaseDataUtil;
import cc.kl.com.Activity.Album.PhotoAlbumTest;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** My records as MyActivity's 记录 box opens them, for 张伟 (1001), from the seed's record tables. */
@Config(qualifiers = "h900dp")
public class RecordsTest extends AppTest {

    /** Opens 我的, then 记录 and the box's entry at index (0 约见, 1 活动, 2 到店, 3 上线, 4 身份, 5 办卡). */
    private static MyActivity records(int index) {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_wode).performClick();
        MyActivity a = Robolectric.buildActivity(MyActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.jilu).performClick();
        // findViewWithTag is given an Integer, so each box entry must carry exactly that integer
        // as its tag.
        a.findViewById(R.id.bottomToolsBox).findViewWithTag(index).performClick();
        return a;
    }

    private static String rows(Activity a, int id, String... shows) {
        View v = a.findViewById(id);
        // Waits across frames until v's text holds every wanted string; the text is read again
        // afterwards so the caller gets the final content.
        waitForFrames(() -> {
            for (String s : shows) if (!text(v).contains(s)) return false;
            return true;
        });
        return text(v);
    }

    private static String page(WebView w) throws Exception {
        // Fetches the URL the WebView was last told to load, because a Robolectric WebView does
        // not render pages.
        return page(shadowOf(w).getLastLoadedUrl());
    }

    private static String page(String url) throws Exception {
        // Opens a real connection to the URL, so the test server must be serving it; the bytes are
        // decoded as UTF-8 and the stream is closed by try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void cardPurchasesContractsPaymentsAndAPaperContractUpload() throws Exception {
        Bankajilu b = next(records(5), Bankajilu.class);
        b.findViewById(R.id.dianzihetong_btn).performClick();
        Dianzihetong d = next(b, Dianzihetong.class);
        assertTrue(page(d.findViewById(R.id.imag)).contains("会员服务合同（年度会员卡）　签订日期：2023-03-01　有效期至：2024-02-29"));
        b.findViewById(R.id.xukahetong_btn).performClick();
        assertTrue(page(next(b, Xukahetong.class).findViewById(R.id.imag)).contains("你还没有续卡合同"));
        b.findViewById(R.id.jiaofeijilu_btn).performClick();
        rows(next(b, JiaoFeiJilu.class), R.id.myrecyclerview, "2023-03-01\n年度会员卡（已到期）\n3000.0元", "春季户外徒步联谊 活动费");
        b.findViewById(R.id.ziliaobiangeng_btn).performClick();
        Ziliaobiangeng z = next(b, Ziliaobiangeng.class);
        RecyclerView zl = z.findViewById(R.id.recyclerView);
        waitForFrames(() -> zl.getAdapter().getItemCount() == 2 && zl.findViewHolderForAdapterPosition(0) != null); // the head and the seed's form
        zl.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.OnClick).performClick(); // 资料设置
        assertTrue(page(shadowOf(z).getNextStartedActivity().getStringExtra("url")).contains("姓名：张伟"));

        b.findViewById(R.id.zhizhihetong_btn).performClick();
        Wodehetongjilu w = next(b, Wodehetongjilu.class);
        RecyclerView rv = w.findViewById(R.id.recyclerView);
        // Grants camera and storage permissions before the upload so that its flow is not stopped
        // by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            waitForFrames(() -> rv.findViewHolderForAdapterPosition(0) != null);
            assertEquals(1, rv.getAdapter().getItemCount());
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.OnClick).performClick();
            // The popup's content view wraps one layout whose children are the menu entries in
            // order.
            ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView()).getChildAt(0);
            menu.getChildAt(2).performClick(); // 相册导入
            ShadowActivity.IntentForResult pick = shadowOf(w).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Answers the picker with a picture file from PhotoAlbumTest as if it had been chosen,
            // so the upload runs with a real file.
            shadowOf(w).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PhotoAlbumTest.picture())));
            waitFor(() -> dialogText().contains("上传成功了"));
            // The list must grow from the one seeded contract to two once the upload is stored.
            waitFor(() -> rv.getAdapter().getItemCount() == 2);
            assertTrue(server.store().find("contracts", "UserID", "1001").get("Pic").getAsString().startsWith(server.baseUrl() + "/files/"));
        } finally {
            synchronized (server.store()) {
                server.store().table("contracts").removeIf(c -> c.get("UserID").getAsInt() == 1001);
            }
        }
    }

    @Test
    public void storeVisitsAndTheMembersAtTheStoreThatDay() {
        // Loads the store list only if nothing has yet and waits until it is filled, since the
        // visit rows show store names.
        if (BaseDataTemp.allStroeList == null) { // as SplashActivity's base-data load does
            BaseDataUtil.getWorkerStore(RuntimeEnvironment.getApplication());
            waitFor(() -> BaseDataTemp.allStroeList != null && !BaseDataTemp.allStroeList.isEmpty());
        }
        Wodedaodianjilu v = next(records(2), Wodedaodianjilu.class);
        rows(v, R.id.myrecyclerview, "青松交友会馆(海淀店)\n当日到店会员>>");
        RecyclerView rv = v.findViewById(R.id.myrecyclerview);
        // Clicks the link in the row at adapter position 1 that opens the members at that store on
        // that day.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.第三个字).performClick();
        waitFor(() -> true);
        Dangri d = next(v, Dangri.class);
        rows(d, R.id.gv_daangri, "李娜", "陈静", "张伟");
    }

    @Test
    public void eventOnlineAndIdRecords() {
        rows(next(records(1), Wodehuodongjilu.class), R.id.recyclerView, "春季户外徒步联谊\n2024-05-04（周六）\n青松交友会馆(海淀店)");
        rows(next(records(3), Wodeshangxianjilu.class), R.id.recyclerView, "1\n2024-05-01 20:00:07\n111.199.73.15", "3\n2024-04-28 21:05:13");
        rows(next(records(4), Wodeshenfenjilu.class), R.id.info, "姓　　名：张伟\n性　　别：男\n民　　族：汉\n出生日期：1992年1月1日",
                "身份号码：110105199201011234\n签发机关：北京市公安局朝阳分局\n有效期限：2015.06.20至2035.06.20");
    }

    @Test
    public void meetingRecordsAndSigningInToTheComingOne() {
        YuejianJilu y = next(records(0), YuejianJilu.class);
        rows(y, R.id.yuejian_recy, "李娜\n服务主管小陈\n2024-05-11 19:30\n青松交友会馆(海淀店)", "陈静");
        // The label is matched with its surrounding spaces, exactly as the button shows it.
        clickText(y, "   约见签到   ");
        Yuejianqueren q = next(y, Yuejianqueren.class);
        RecyclerView rv = q.findViewById(R.id.message_recycleView);
        rows(q, R.id.message_recycleView, "我是服务主管服务主管小陈", "李娜  28岁  163公分  普通会员", "张伟  32岁  176公分");
        try {
            // The row at position 1 holds a nested list; clicking the 不同意 button of that list's
            // first entry performs the sign-in.
            RecyclerView inner = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemrecycleView);
            inner.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.不同意).performClick();
            waitFor(() -> dialogText().contains("签到成功！"));
            // Only the prefix of the second sign-in time is checked, since its value is the moment
            // of the click.
            assertTrue(server.store().find("meetRecs", "ID", "4552").get("Sign2nd").getAsString().startsWith("20"));
            waitForFrames(() -> rv.getAdapter().getItemCount() == 1); // signed in: no longer to come
        } finally {
            synchronized (server.store()) {
                // Clears the field so that meeting counts as not signed in again for later runs.
                server.store().find("meetRecs", "ID", "4552").addProperty("Sign2nd", "");
            }
        }
    }
}
