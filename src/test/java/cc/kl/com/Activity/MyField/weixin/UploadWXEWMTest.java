/*
 * Tests the QR-code pages. Deleting member 1002's stored QR hides its image and removes the
 * wechatQR row. Picking a plain picture is refused, while a generated QR picture uploads under a
 * /files/wx1002_ name. UploadWeixin sends a picked QR for member 1001 and shows it when opened
 * again. qrPicture draws a real QR code with ZXing into a PNG in the cache directory, and pick
 * drives the album button through an ACTION_PICK result. Each test restores the wechatQR table in
 * a finally block.
 */
package cc.kl.com.Activity.MyField.weixin;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.kl.com.Activity.Album.PhotoAlbumTest;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class UploadWXEWMTest extends AppTest {

    /** 李娜 keeps a QR; deleting it hides it and others can no longer get it (UserWX/AddWXFriend). */
    @Test
    public void myWeChatQrIsDeleted() {
        JsonObject qr;
        synchronized (server.store()) {
            // Kept before the delete so the finally block can put the row back.
            qr = server.store().find("wechatQR", "UserID", "1002");
        }
        try {
            login(1002, "13800000002", "abc123");
            UploadWXEWM u = Robolectric.buildActivity(UploadWXEWM.class).setup().get();
            u.findViewById(R.id.delete_button).performClick();
            waitFor(() -> u.findViewById(R.id.imageView8).getVisibility() == View.INVISIBLE);
            assertEquals(null, server.store().find("wechatQR", "UserID", "1002"));
        } finally {
            synchronized (server.store()) {
                // The row is added back only when missing, so a delete that did not happen leaves
                // no duplicate.
                if (server.store().find("wechatQR", "UserID", "1002") == null) server.store().table("wechatQR").add(qr);
            }
        }
    }

    /** A picture of a QR code, as a member's camera roll holds one. */
    static File qrPicture() throws Exception {
        // A 240 by 240 matrix gives one module value per pixel of the bitmap below, so no scaling
        // is needed.
        BitMatrix m = new QRCodeWriter().encode("https://weixin.example/u/zhangwei", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Each set module becomes a black pixel and each unset one white.
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // A fixed file name means each call overwrites the same file in the cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the code's edges stay sharp for decoding; for PNG the quality
            // argument is ignored.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static void pick(Activity a, File f) {
        // Both UploadWXEWM and UploadWeixin use imageView9 as the picker button, which lets one
        // helper serve both.
        a.findViewById(R.id.imageView9).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** 李娜 sees her QR; a picture that is no QR is refused; a QR picture uploads and becomes hers. */
    @Test
    public void myWeChatQrShowsAndAQrPictureUploads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject old;
        synchronized (server.store()) {
            // deepCopy keeps the saved row apart from any change the upload makes to the stored
            // object.
            old = server.store().find("wechatQR", "UserID", "1002").deepCopy();
        }
        try {
            login(1002, "13800000002", "abc123");
            UploadWXEWM u = Robolectric.buildActivity(UploadWXEWM.class).setup().get();
            // A drawable on the image view shows the existing QR has loaded before any pick is
            // made.
            waitFor(() -> ((ImageView) u.findViewById(R.id.imageView8)).getDrawable() != null);

            pick(u, PhotoAlbumTest.picture());
            // A photo without a QR code must be refused with a dialog, which is dismissed before
            // the next pick.
            waitFor(() -> dialogText().contains("这张图片不是二维码，不能上传哦"));
            ShadowDialog.getLatestDialog().dismiss();

            pick(u, qrPicture());
            waitFor(() -> dialogText().contains("上传成功了"));
            String pic = server.store().find("wechatQR", "UserID", "1002").get("Pic").getAsString();
            // Only the prefix is fixed; the rest of the file name is chosen when the file is
            // stored.
            assertTrue(pic, pic.startsWith(server.baseUrl() + "/files/wx1002_"));
        } finally {
            synchronized (server.store()) {
                // Every row for 1002 is replaced by the saved copy, undoing both the upload and
                // any leftovers.
                server.store().table("wechatQR").removeIf(q -> q.get("UserID").getAsInt() == 1002);
                server.store().table("wechatQR").add(old);
            }
        }
    }

    /** UploadWeixin, the other form of the same page: it shows my QR and sends a picked one. */
    @Test
    public void theOtherQrPageShowsAndSendsMine() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            login(1001, "13800000001", "123456");
            UploadWeixin u = Robolectric.buildActivity(UploadWeixin.class).setup().get();
            pick(u, qrPicture());
            waitFor(() -> dialogText().contains("发送成功"));
            assertTrue(server.store().find("wechatQR", "UserID", "1001") != null);
            UploadWeixin again = Robolectric.buildActivity(UploadWeixin.class).setup().get();
            // A fresh instance must load the sent QR from the store, not from the first instance's
            // state.
            waitFor(() -> ((ImageView) again.findViewById(R.id.imageView8)).getDrawable() != null);
        } finally {
            synchronized (server.store()) {
                server.store().table("wechatQR").removeIf(q -> q.get("UserID").getAsInt() == 1001);
            }
        }
    }
}
