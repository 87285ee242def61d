/*
 * Follows adding a photo to a life topic for member 1002. The permissions are granted and a topic
 * of type 2 is seeded, then MylivePhoto opens with resultCode 2. Its first tile's popup menu
 * starts a pick, and the picked file comes back through receiveResult. The edit activity started
 * next is built from its intent, given a caption and saved, and its result is relayed by hand. The
 * store must then hold a lifePics row with that caption and LfTyp 2. A tap shows the caption, and
 * 删除 removes the row. The finally block clears both tables for 1002.
 */
package cc.kl.com.Activity.MyField.mylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import cc.kl.com.Activity.Album.PhotoAlbumTest;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MylivePhotoTest extends AppTest {

    /** From MyLive's camera row (MylivePhoto.start with the topic's LfTyp): pick a picture, give it a caption, it is listed and shows with its caption. */
    @Test
    public void aPhotoIsAddedToALifeTopicWithItsCaption() throws Exception {
        login(1002, "13800000002", "abc123");
        // Grants the camera and storage permissions on the application shadow before the screen
        // checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject topic = new JsonObject();
        topic.addProperty("UserID", 1002);
        topic.addProperty("LfTyp", 2);
        topic.addProperty("LfCTxt", "我是一名护士。");
        server.store().add("lives", topic);
        try {
            MylivePhoto p = Robolectric.buildActivity(MylivePhoto.class,
                    new Intent(RuntimeEnvironment.getApplication(), MylivePhoto.class).putExtra("resultCode", 2)).setup().get();
            RecyclerView rv = p.findViewById(R.id.recycleView);
            waitForFrames(() -> rv.findViewHolderForAdapterPosition(0) != null);
            // Before any photo, the list holds a single tile, whose userPhoto view opens a popup
            // menu.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.userPhoto).performClick();
            // The popup content's first child holds the menu entries; the third entry is the one
            // whose click must start an ACTION_PICK, as the next assertion confirms.
            ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView()).getChildAt(0);
            menu.getChildAt(2).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The picked file comes back as a file URI in the result data, as an album app returns
            // it.
            shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PhotoAlbumTest.picture())));
            ShadowActivity.IntentForResult edit = shadowOf(p).getNextStartedActivityForResult();
            MyliveEditphoto e = Robolectric.buildActivity(MyliveEditphoto.class, edit.intent).setup().get();
            type(e, R.id.edittext1, "病房里的早班");
            e.findViewById(R.id.保存).performClick();
            // The edit activity's result code and intent are relayed to MylivePhoto by hand, since
            // Robolectric does not pass results between the two.
            shadowOf(p).receiveResult(edit.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
            // Two items now: the new photo at position 0, which the next tap opens, and the tile
            // that was there before.
            waitForFrames(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(0) != null);
            JsonObject pic = server.store().find("lifePics", "UserID", "1002");
            assertEquals("病房里的早班", pic.get("PicInfo").getAsString());
            assertEquals(2, pic.get("LfTyp").getAsInt());
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.userPhoto).performClick();
            assertTrue(dialogText().contains("病房里的早班"));
            clickInDialog("关闭");

            // 删除 under the photo removes it (DelMyLifePic)
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sayToIt).performClick();
            // Deleting the photo leaves the single tile again.
            waitForFrames(() -> rv.getAdapter().getItemCount() == 1);
            assertEquals(null, server.store().find("lifePics", "UserID", "1002"));
        } finally {
            synchronized (server.store()) {
                server.store().table("lives").removeIf(l -> l.get("UserID").getAsInt() == 1002);
                server.store().table("lifePics").removeIf(l -> l.get("UserID").getAsInt() == 1002);
            }
        }
    }
}
