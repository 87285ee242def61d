/*
 * Checks the 形象设置 page, Xingxiang. MyActivity is loaded to fill the static OHeadPic, and Xingxiang
 * writes the original head photo to the public Pictures folder. Ticking a shape shows it over the
 * photo, and confirming must upload a new HeadPic while keeping OHeadPic. Only HeadPic is restored
 * afterwards, from a deep copy taken first.
 */
package cc.kl.com.Activity.MyField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cc.kl.com.Activity.Message.MessageBoxTest;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class XingxiangTest extends AppTest {

    /** 形象设置 (from my head photo's page): a shape laid over my original head photo becomes my head. */
    @Test
    public void aShapeOverMyHeadPhotoBecomesMyHead() {
        login(1001, "13800000001", "123456");
        // Storage permissions are granted so the app may write the original photo to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs(); // as on a device
        File original = new File(pictures, "OHeadPic.png");
        // Any earlier copy is deleted so that the later wait on the file's length shows this run
        // wrote it.
        original.delete();
        // me is the store's own member object, so changes the server makes appear in it. The deep
        // copy keeps the values from before the test.
        JsonObject me = server.store().member(1001), old = me.deepCopy();
        try {
            // Clearing the static OHeadPic means the wait below passes only once this MyActivity
            // load has set it again.
            MyActivity.OHeadPic = "";
            Robolectric.buildActivity(MyActivity.class).setup();
            waitFor(() -> !MyActivity.OHeadPic.isEmpty());
            Xingxiang x = Robolectric.buildActivity(Xingxiang.class).setup().get();
            waitFor(() -> original.length() > 0);
            RecyclerView rv = x.findViewById(R.id.xx_recyclerview);
            // Position 1 is the shape the test ticks, and the list must include 心形.
            waitForFrames(() -> rv.findViewHolderForAdapterPosition(1) != null);
            assertTrue(text(rv).contains("心形"));
            rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.xx_checkBox).performClick();
            View shape = x.findViewById(R.id.xx_fugai);
            assertTrue(shape.getVisibility() == View.VISIBLE && shape.getBackground() != null);
            MessageBoxTest.click(x, "确定");
            waitFor(x::isFinishing);
            // The page must finish with result code 1.
            assertEquals(1, shadowOf(x).getResultCode());
            String head = me.get("HeadPic").getAsString();
            assertTrue(head, head.startsWith(server.baseUrl() + "/files/head1001_"));
            // The upload must leave OHeadPic as it was.
            assertEquals(old.get("OHeadPic"), me.get("OHeadPic"));
        } finally {
            synchronized (server.store()) {
                // Only HeadPic is put back, because it is the only field the test expects to
                // change.
                me.add("HeadPic", old.get("HeadPic"));
            }
        }
    }
}
