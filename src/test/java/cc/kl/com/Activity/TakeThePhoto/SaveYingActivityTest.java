/*
 * Robolectric tests for the photo-post screen, run against the shared test server. `open` builds
 * the screen with the intent extras its callers use. `shown` advances the main looper a little
 * before reading the screen text, so polling in `waitFor` lets replies land. `inPost` finds a
 * button inside the post row that carries a given caption. One test likes and replies to another
 * member's post; the other composes a post through the picker and upload form, then deletes it.
 * Each test removes the rows it added to the store in `finally`.
 */
package cc.kl.com.Activity.TakeThePhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import cc.kl.com.Activity.Album.PhotoAlbumTest;
import cc.kl.com.Activity.UploadingLiuyingNew;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** A member's photo posts (留影): listed, liked, replied to; my own composed and deleted. */
public class SaveYingActivityTest extends AppTest {

    /** SaveYingActivity with the extras its callers put: the member, the name, then the head photo or 0. */
    private static SaveYingActivity open(int userId, String name, Object third) {
        // The extras use the keys "0", "1" and "2": member ID, display name, then the head photo.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SaveYingActivity.class).putExtra("0", userId).putExtra("1", name);
        // The `instanceof` check picks the `putExtra` overload, so "2" arrives as an int for 0 and
        // as a string otherwise, matching both kinds of caller.
        if (third instanceof Integer) i.putExtra("2", (Integer) third);
        else i.putExtra("2", third.toString());
        return Robolectric.buildActivity(SaveYingActivity.class, i).setup().get();
    }

    private static String shown(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return text(a.getWindow().getDecorView());
    }

    /** The view with id in the post (a row of the outer list) whose text contains caption. */
    private static View inPost(SaveYingActivity a, String caption, int id) {
        RecyclerView rv = a.findViewById(R.id.recycleView);
        // Only rows currently attached to the RecyclerView are searched. A post scrolled off
        // screen is not found and null is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (text(row).contains(caption) && row.findViewById(id) != null) return row.findViewById(id);
        }
        return null;
    }

    @Test
    public void aMembersPostsAreListedAndALikeAndAReplyShowUnderThePost() {
        login(1001, "13800000001", "123456");
        SaveYingActivity a = open(1002, "李娜", "");
        // Waiting for both the post's text and an existing reply shows that the post list and its
        // replies have loaded.
        waitFor(() -> shown(a).contains("天气真好，湖上人不多") && shown(a).contains("拍得真好看"));
        assertTrue(shown(a).contains("李娜的留影") && shown(a).contains("颐和园"));
        try {
            inPost(a, "湖上人不多", R.id.dianzan).performClick();
            waitFor(() -> shown(a).contains("我为你点赞了！"));

            // The reply button opens the screen-level input box, so the reply is typed into and
            // sent from the activity, not the row.
            inPost(a, "湖上人不多", R.id.pinglun).performClick();
            type(a, R.id.留言悄悄话输入框, "下次一起去");
            a.findViewById(R.id.留言悄悄话发送).performClick();
            waitFor(() -> shown(a).contains("下次一起去"));
        } finally {
            synchronized (server.store()) {
                // Every reply row except 3301 is removed, leaving only that row for later tests
                // whatever this test added.
                server.store().table("takePhotoReplies").removeIf(r -> r.get("ID").getAsInt() != 3301);
            }
        }
    }

    @Test
    public void aPostIComposeIsListedWithItsCaptionAndICanDeleteIt() throws Exception {
        login(1001, "13800000001", "123456");
        // The permissions are granted up front so the picker flow is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SaveYingActivity a = open(1001, "我", 0);
        try {
            RecyclerView rv = a.findViewById(R.id.recycleView);
            waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
            // On the member's own page, adapter position 0 holds the add button rather than a
            // post.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jiahao).performClick();
            // The popup's content view wraps the menu in its first child. Item 2 is expected to
            // start an `ACTION_PICK` request, which the next lines check.
            ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView()).getChildAt(0);
            menu.getChildAt(2).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // A local picture file's URI is returned as the picked image.
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PhotoAlbumTest.picture())));

            // Receiving the picked image makes the screen start the upload form for a result.
            ShadowActivity.IntentForResult form = shadowOf(a).getNextStartedActivityForResult();
            UploadingLiuyingNew u = Robolectric.buildActivity(UploadingLiuyingNew.class, form.intent).setup().get();
            type(u, R.id.upliuying_where_et, "后海");
            type(u, R.id.upliuying_do_et, "散步");
            type(u, R.id.upliuying_info_et, "晚霞很美");
            u.findViewById(R.id.id_uploading_liuying_up_btn).performClick();
            assertEquals("晚霞很美", shadowOf(u).getResultIntent().getStringExtra("PhotoInfo"));
            // The form's result code and intent are passed back by hand, and the new post then
            // shows with its caption and place.
            shadowOf(a).receiveResult(form.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
            waitFor(() -> shown(a).contains("晚霞很美") && shown(a).contains("后海"));

            // On the member's own posts the like button is hidden.
            assertEquals(View.GONE, inPost(a, "晚霞很美", R.id.dianzan).getVisibility());
            inPost(a, "晚霞很美", R.id.shanchu).performClick();
            waitFor(() -> dialogText().contains("删除成功了") && !shown(a).contains("晚霞很美"));
        } finally {
            synchronized (server.store()) {
                // All posts by 1001 are removed, including any left if the delete step failed.
                server.store().table("takePhotos").removeIf(t -> t.get("UserID").getAsInt() == 1001);
            }
        }
    }
}
