/*
 * Drives MyActivity, the member's own space, through Robolectric against the test server's store.
 * The screen is reached either from MainActivity's main_wode button or by building it directly.
 * Each test logs in as a fixed member and seeds the rows it needs into store tables. It then waits
 * for the screen text that loads after start, asserts on views or on the store, and removes its
 * rows in a finally block while holding the store's lock. The static myHeadPhotoPage is shared
 * with other test classes that need the head photo page.
 */
package cc.kl.com.Activity.MyField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cc.kl.com.Activity.Album.XXDtouxiang;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MyActivityTest extends AppTest {

    /** My head photo's page, as MyActivity opens it once my space has loaded. */
    public static XXDtouxiang myHeadPhotoPage() {
        // MyActivity is built without any intent, so a caller must already have logged in.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The jinshecishu label only reads "进社次数：…" once the space's data has been shown, so the
        // photo click below happens after that load and not on a blank screen.
        waitFor(() -> ((TextView) my.findViewById(R.id.jinshecishu)).getText().toString().startsWith("进社次数："));
        my.findViewById(R.id.myPhoto).performClick();
        // The returned XXDtouxiang is the activity that the photo click started, as built by the
        // shared next helper.
        return next(my, XXDtouxiang.class);
    }

    @Test
    public void aFollowedTagGroupIsListedWithADotForPostsNotSeenYet() {
        // The follow row ties member 1001 to the 游泳 tag group and is stored before login, so the
        // first load of the space already includes it.
        JsonObject follow = new JsonObject();
        follow.addProperty("GrpName", "游泳");
        follow.addProperty("UserID", 1001);
        server.store().add("tagGroupFollows", follow);
        try {
            login(1001, "13800000001", "123456");
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            m.findViewById(R.id.main_wode).performClick();
            // MyActivity is built from the intent MainActivity actually started, so whatever the
            // 我的 button puts on it reaches the screen.
            MyActivity a = Robolectric.buildActivity(MyActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
            // the section's rows are laid out on the next frame
            waitForFrames(() -> text(a.getWindow().getDecorView()).contains("# 游泳 #"));
            // 李娜's post in the group is newer than anything 1001 has seen there
            assertEquals(View.VISIBLE, a.findViewById(R.id.gzdqz_hongdian).getVisibility());
        } finally {
            // The row is taken out while holding the store's monitor, the same lock these tests
            // take for every direct read or change of a table.
            synchronized (server.store()) {
                server.store().table("tagGroupFollows").remove(follow);
            }
        }
    }

    @Test
    public void mySpaceShowsHeaderCountersAndSectionsAndGoesBackHome() {
        // Three rows are seeded: a pairing made by 1001, a follow from 1002 to 1001, and a post by
        // 1001. The finally block removes each of them again.
        JsonObject follow = new JsonObject(), speak = new JsonObject(), pull = new JsonObject();
        pull.addProperty("ByUserID", 1001); // a pairing I made
        server.store().add("pulls", pull);
        follow.addProperty("UserID", 1002);
        follow.addProperty("ToUserID", 1001);
        speak.addProperty("UserID", 1001);
        speak.addProperty("CTxt", "周末想去香山");
        speak.addProperty("AddDTime", "2024-05-03 09:00:00");
        server.store().add("follows", follow);
        server.store().add("speaks", speak);
        try {
            login(1001, "13800000001", "123456");
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            m.findViewById(R.id.main_wode).performClick();
            MyActivity a = Robolectric.buildActivity(MyActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
            // Each check advances the main looper by 20 ms so posted UI work runs while waiting.
            // It passes only once the header, the post, the group name and the follower total （1）
            // are all on screen.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                String s = text(a.getWindow().getDecorView());
                return s.contains("进社次数：") && s.contains("周末想去香山") && s.contains("北京户外徒步群")
                        && text(a.findViewById(R.id.shuiguanzhuwo_zongshu_tv)).contains("（1）");
            });
            String s = text(a.getWindow().getDecorView());
            // The expected pairing count is read from the store rather than fixed. For example, if
            // the table held one other pull by 1001 besides the seeded one, the count is 2 and the
            // header must read 我的牵线：2.
            int pulls;
            synchronized (server.store()) {
                pulls = (int) server.store().table("pulls").stream().filter(p -> p.get("ByUserID").getAsInt() == 1001).count();
            }
            // Passing s as the message prints the whole screen text when the check fails.
            assertTrue(s, s.contains("普通会员") && s.contains("缘圈人数：0") && s.contains("我想说的 ( 1 )") && s.contains("我的牵线：" + pulls));
            // 我的留影 begins with the add tile, which shows its picture
            android.widget.ImageView add = a.findViewById(R.id.myliuyinglayout).findViewById(R.id.imageview);
            // The wait is on the drawable's class, so any other kind of drawable on the add tile
            // keeps it waiting.
            waitForFrames(() -> add.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
            a.findViewById(R.id.huidaoshouye).performClick();
            // This only checks that the description of what a started contains MainActivity.
            assertTrue(started(a).contains("MainActivity"));
        } finally {
            synchronized (server.store()) {
                server.store().table("follows").remove(follow);
                server.store().table("speaks").remove(speak);
                server.store().table("pulls").remove(pull);
            }
        }
    }

    /** My space's message dot shows the unread count of /Alert/Msg; a chat sent to me raises it. */
    @Test
    public void mySpaceCountsMyUnreadMessagesAndAChatToMeRaisesIt() {
        // Nothing is seeded for member 1052, so the starting count is whatever the store already
        // holds, and the test reads it instead of assuming a value.
        login(1052, "13800000052", "yb1052");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_wode).performClick();
        android.content.Intent in = shadowOf(m).getNextStartedActivity();
        MyActivity a = Robolectric.buildActivity(MyActivity.class, in).setup().get();
        android.widget.TextView dot = a.findViewById(R.id.msgreddot);
        // The dot must be visible and carry text before it is parsed, because Integer.parseInt
        // throws on an empty string.
        waitFor(() -> dot.getVisibility() == android.view.View.VISIBLE && !dot.getText().toString().isEmpty());
        int before = Integer.parseInt(dot.getText().toString());
        // The finally block removes the returned row from the chats table.
        JsonObject chat = cc.kl.com.Activity.HuiyuanField.ChatActivityTest.line(1001, 1052, "你好，周末有空喝杯咖啡吗");
        try {
            // A fresh MyActivity built from the same intent fetches the count again. For example,
            // with before = 3 the new dot must read "4".
            MyActivity again = Robolectric.buildActivity(MyActivity.class, in).setup().get();
            android.widget.TextView dot2 = again.findViewById(R.id.msgreddot);
            waitFor(() -> String.valueOf(before + 1).equals(dot2.getText().toString()));
        } finally {
            synchronized (server.store()) {
                server.store().table("chats").remove(chat);
            }
        }
    }

    /** 首页 opens my space's page (/space/seeme/<me>) in the web view, a page of my name and profile. */
    @Test
    public void theHomeButtonOpensMySpacesPage() throws Exception {
        login(1001, "13800000001", "123456");
        // MyActivity is built directly because only the login matters for the home button.
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        a.findViewById(R.id.shouye).performClick();
        android.content.Intent in = shadowOf(a).getNextStartedActivity();
        // WebActivity is built from the intent MyActivity started, so the URL it loads comes from
        // that intent.
        cc.kl.com.Activity.WebActivity w = Robolectric.buildActivity(cc.kl.com.Activity.WebActivity.class, in).setup().get();
        String url = shadowOf((android.webkit.WebView) w.findViewById(R.id.news)).getLastLoadedUrl();
        assertTrue(url, url.equals(server.baseUrl() + "/space/seeme/1001"));
        // Robolectric's WebView only records the loaded URL, so the HTML is fetched from the
        // server directly to check what the page contains.
        try (java.io.InputStream page = new java.net.URL(url).openStream()) { // what the web view shows
            String html = new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html, html.contains("张伟") && html.contains("32岁"));
        }
    }
}
