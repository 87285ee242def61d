/*
 * Tests PhotoAlbum, which pages a member's photos in a GViewPager of fragments, with a strip of
 * thumbnails and a label giving the photo's place among all of them. album() builds it from an
 * intent and waits for the label; page() takes one fragment's view and waits for its list's first
 * row. The tests comment on another member's photo as a paid member, refuse an empty comment, and,
 * in my own space, upload a photo through the gallery and UploadingPhoto and then delete it from
 * the album. Tests that change the store undo it in finally blocks.
 */
package cc.kl.com.Activity.Album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.UploadingPhoto;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;
import evnotec.online.gAdapter.GFragmentViewPagerAdapter;
import evnotec.online.gViews.GViewPager;

/** A member's album (PhotoAlbum with a PhotoAlbumListFragment a photo), as a member's space and my space open it. */
public class PhotoAlbumTest extends AppTest {

    /** PhotoAlbum as HuiyuanYuandiFragment starts it: the photo to show, the name, the member, the list, the head photo. */
    static PhotoAlbum album(Intent intent) {
        PhotoAlbum a = Robolectric.buildActivity(PhotoAlbum.class, intent).setup().get();
        // The label gets its total only after the photos load, so the album is returned once that
        // appears.
        waitFor(() -> label(a).contains("共"));
        return a;
    }

    static String label(PhotoAlbum a) {
        // Label text such as "第1张  共3张" for the first of three photos, two spaces between the
        // parts.
        return ((TextView) a.findViewById(R.id.页码)).getText().toString();
    }

    /** The page of the photo at position, with its header row laid out. */
    static View page(PhotoAlbum a, int position) {
        GViewPager p = a.findViewById(R.id.fragmentPager);
        // The page view is the view of the pager adapter's fragment at position, so that
        // fragment's view must already exist.
        View v = ((GFragmentViewPagerAdapter) p.getAdapter()).getItem(position).getView();
        RecyclerView rv = v.findViewById(R.id.recycleViewList);
        // Position 0 of the page's list must be laid out before its text is read.
        waitForFrames(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return v;
    }

    private static Intent liNasAlbum() {
        // Extras in the order the album expects: photo index 0, the name, member 1002, an empty
        // JSON list and an empty head photo.
        return new Intent(RuntimeEnvironment.getApplication(), PhotoAlbum.class).putExtra("0", 0).putExtra("1", "李娜")
                .putExtra("2", 1002).putExtra("3", "[]").putExtra("4", "");
    }

    @Test
    public void aCommentOnAMembersPhotoIsListedUnderThatPhoto() {
        login(1001, "13800000001", "123456");
        // The paid flag is set for the commenter and cleared in finally, so later tests meet an
        // unpaid member.
        server.store().markPaid("13800000001", true);
        try {
            PhotoAlbum a = album(liNasAlbum());
            // Member 1002 has three photos and the album opens on the first.
            assertEquals("第1张  共3张", label(a));
            RecyclerView strip = a.findViewById(R.id.recyclerView);
            waitFor(() -> strip.findViewHolderForAdapterPosition(1) != null);
            // Tapping thumbnail 1 moves the pager to the second photo, as the label shows.
            strip.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("第2张  共3张", label(a));
            assertTrue(text(page(a, 1)).contains("故宫角楼"));

            page(a, 1).findViewById(R.id.pinglun).performClick();
            type(a, R.id.留言悄悄话输入框, "角楼的光线真好");
            a.findViewById(R.id.留言悄悄话发送).performClick();
            waitFor(() -> text(page(a, 1)).contains("角楼的光线真好"));
            assertTrue(text(page(a, 1)).contains("张伟"));
            // The comment shows only on the page of the photo it was written on, with the
            // commenter's name.
            assertFalse(text(page(a, 0)).contains("角楼的光线真好"));
        } finally {
            server.store().markPaid("13800000001", false);
            synchronized (server.store()) {
                // Every comment row with a PhotoID is removed, which covers the one this test
                // wrote.
                server.store().table("says").removeIf(s -> s.has("PhotoID"));
            }
        }
    }

    @Test
    public void anEmptyCommentIsNotSentAndSaysSo() {
        login(1001, "13800000001", "123456");
        PhotoAlbum a = album(liNasAlbum());
        page(a, 0).findViewById(R.id.pinglun).performClick();
        // The comment button shows the input bar; an empty send hides it again and shows a
        // message.
        assertEquals(View.VISIBLE, a.findViewById(R.id.隐藏键盘).getVisibility());
        a.findViewById(R.id.留言悄悄话发送).performClick();
        waitFor(() -> text(a.getWindow().getDecorView()).contains("发送内容不能为空"));
        assertEquals(View.GONE, a.findViewById(R.id.隐藏键盘).getVisibility());
    }

    @Test
    public void inMyOwnAlbumIAddAPhotoAndDeleteIt() throws Exception {
        login(1001, "13800000001", "123456");
        // The permissions are granted beforehand, so the upload menu goes on to the picker without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            m.findViewById(R.id.main_wode).performClick();
            MyActivity my = Robolectric.buildActivity(MyActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
            TextView count = my.findViewById(R.id.main_wodexiangce_tv);
            // My album starts with one photo, shown as （1）.
            waitFor(() -> count.getText().toString().equals("（1）"));

            // upload a photo: pick a picture from the gallery, then say where, when and what
            my.findViewById(R.id.shangchuanzhaopian).performClick();
            // The menu items are children of the first child of the latest popup's content view;
            // item 2 starts the gallery pick.
            ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView()).getChildAt(0);
            menu.getChildAt(2).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(my).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The pick is answered with a file Uri of picture(), after which MyActivity starts
            // UploadingPhoto for a result.
            shadowOf(my).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
            ShadowActivity.IntentForResult form = shadowOf(my).getNextStartedActivityForResult();
            // UploadingPhoto is built by hand from the intent MyActivity started and filled with
            // place, date and text.
            UploadingPhoto u = Robolectric.buildActivity(UploadingPhoto.class, form.intent).setup().get();
            type(u, R.id.edittext1, "后海");
            type(u, R.id.edittext2, "2024-05-01");
            type(u, R.id.edittext3, "傍晚去散步");
            u.findViewById(R.id.id_uploading_liuying_up_btn).performClick();
            // UploadingPhoto's result is handed to MyActivity by hand, since a built activity's
            // result reaches no caller by itself.
            shadowOf(my).receiveResult(form.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
            // The count shows （2） once the upload is done.
            waitFor(() -> count.getText().toString().equals("（2）"));

            // the new photo opens my album on its page, which offers to delete it
            ((ViewGroup) ((ViewGroup) my.findViewById(R.id.secondHorzScroll)).getChildAt(0)).getChildAt(2).performClick();
            // The album opened from the new photo shows it as the second of two.
            PhotoAlbum a = album(shadowOf(my).getNextStartedActivityForResult().intent);
            assertEquals("第2张  共2张", label(a));
            View page = page(a, 1);
            assertTrue(text(page).contains("后海") && text(page).contains("傍晚去散步"));
            // On a photo in my own album the xihuan button is gone.
            assertEquals(View.GONE, page.findViewById(R.id.xihuan).getVisibility());
            page.findViewById(R.id.shanchu).performClick();
            // After deletion the label drops to one of one and the first page shows the older
            // photo.
            waitFor(() -> dialogText().contains("照片删除成功了") && label(a).equals("第1张  共1张"));
            assertTrue(text(page(a, 0)).contains("香山"));
        } finally {
            synchronized (server.store()) {
                // Rows with an ID above 3011 are removed, so the uploaded photo is gone even if
                // its deletion failed.
                server.store().table("photos").removeIf(p -> p.get("ID").getAsInt() > 3011);
            }
        }
    }

    /** A picture file of the test's own, as the gallery hands it over. */
    public static File picture() throws Exception {
        // A 60x40 PNG of a single colour in the cache directory; the fixed name means each call
        // overwrites it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(0x4a, 0x65, 0xa7));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
