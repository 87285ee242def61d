/*
 * Starts Img2Activity with the extras its photo adapter passes: the URL list under IMG_KEY, each
 * caption keyed by its own URL, and the start index under IMG_POSITION. It then checks that the
 * second page shows its caption and that tapping the image finishes the activity.
 */
package cc.kl.com.Activity.MyField.mylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class Img2ActivityTest extends AppTest {

    /** Opened as MyliveFieldPhotoAdapter opens it (IMG_KEY, each caption under its picture, IMG_POSITION): the tapped photo shows with its caption; a tap closes it. */
    @Test
    public void theTappedPhotoShowsWithItsCaption() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(server.baseUrl() + "/files/life1_b.jpg");
        urls.add(server.baseUrl() + "/files/life2_b.jpg");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Img2Activity.class)
                .putStringArrayListExtra("IMG_KEY", urls).putExtra(urls.get(0), "医院门口").putExtra(urls.get(1), "病房里的早班")
                .putExtra("IMG_POSITION", 1);
        Img2Activity a = Robolectric.buildActivity(Img2Activity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_preview);
        // A holder exists only after a layout pass, hence the wait before reading it.
        waitForFrames(() -> rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("病房里的早班", text(rv.findViewHolderForAdapterPosition(1).itemView).trim());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img2_image).performClick();
        assertTrue(a.isFinishing());
    }
}
