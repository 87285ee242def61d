/*
 * One test drives EditorPhoto from picking a picture to uploading it. It grants camera and storage
 * permissions, opens the head photo menu, answers the gallery pick with a test picture, writes
 * that picture to the crop output and answers the crop. It then checks that ShowHeadPhoto confirms
 * with RESULT_OK and that confirming in EditorPhoto leads to MyActivity with the member's head
 * fields set. The store's member object is read after the upload, so its old HeadPic and OHeadPic
 * are put back in finally.
 */
package cc.kl.com.Activity.MyField.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import cc.kl.com.Activity.Album.PhotoAlbumTest;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.MyField.ShowHeadPhoto;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class HeadPhotoTest extends AppTest {

    /** From my profile's head (EditorPhoto, "from" SetZiLiaoFragment): pick a picture, crop it, see it, upload it. */
    @Test
    public void aPickedAndCroppedHeadPhotoShowsAndUploads() throws Exception {
        login(1001, "13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // me is the store's own object, read again after the upload; old is a deep copy kept for
        // the restore.
        JsonObject me = server.store().member(1001), old = me.deepCopy();
        try {
            EditorPhoto e = Robolectric.buildActivity(EditorPhoto.class, new Intent().putExtra("from", "SetZiLiaoFragment")).setup().get();
            e.findViewById(R.id.ashp_bztx_iv).performClick();
            // The first child of the popup's content holds the menu items, and item 2 is the album
            // entry.
            ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView()).getChildAt(0);
            menu.getChildAt(2).performClick(); // 相册
            ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PhotoAlbumTest.picture())));

            ShadowActivity.IntentForResult crop = shadowOf(e).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            // Nothing performs the crop in the test, so the picture is copied to the output path
            // that the crop intent asks for before OK is returned.
            File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
            Files.copy(PhotoAlbumTest.picture().toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadowOf(e).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
            assertEquals(View.VISIBLE, e.findViewById(R.id.ashp_fbtx_iv).getVisibility());
            // The tag holds the path of the cropped file, which must not be empty.
            String path = (String) e.findViewById(R.id.ashp_bztx_iv).getTag();
            assertTrue(new File(path).length() > 0);

            // ShowHeadPhoto shows the cropped picture as SetZiLiaoFragment hands it on; 确定 answers OK, not Back's CANCELED
            ShowHeadPhoto show = Robolectric.buildActivity(ShowHeadPhoto.class, new Intent().putExtra("imagePath", path)).setup().get();
            show.findViewById(R.id.ashp_qd_tv).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
            assertTrue(show.isFinishing());

            e.findViewById(R.id.ashp_qd_tv).performClick();
            // The upload finishes asynchronously, so this polls; each getNextStartedActivity takes
            // one intent, which skips any started before MyActivity.
            waitFor(() -> {
                Intent i = shadowOf(e).getNextStartedActivity();
                return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(MyActivity.class.getName());
            });
            String url = me.get("HeadPic").getAsString();
            // The URL is the server's base URL followed by /files/head1001_ and a suffix, and
            // OHeadPic must match it.
            assertTrue(url, url.startsWith(server.baseUrl() + "/files/head1001_"));
            assertEquals(url, me.get("OHeadPic").getAsString());
        } finally {
            synchronized (server.store()) {
                for (String k : new String[]{"HeadPic", "OHeadPic"}) me.add(k, old.get(k));
            }
        }
    }
}
