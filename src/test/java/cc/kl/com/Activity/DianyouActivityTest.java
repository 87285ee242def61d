/*
 * Robolectric tests for DianyouActivity. The first opens it from the main screen's tools box and
 * waits until its image view has shown three different bitmaps. It then checks that every listed
 * user id belongs to a stored member with the same Sex value, and that a tap starts
 * HuiyuanActivity for the picture on show. The second builds and destroys the screen while holding
 * the server store's lock, so the list can only arrive afterwards, and checks that no bitmap ever
 * appears.
 */
package cc.kl.com.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class DianyouActivityTest extends AppTest {

    /**
     * Depth-first search for a view tagged with the Integer index that also has a click listener.
     * The loop stops at the first hit, so the earliest match in child order wins. It returns null
     * when nothing matches.
     */
    private static View entry(View v, int index) {
        if (Integer.valueOf(index).equals(v.getTag()) && v.hasOnClickListeners()) return v;
        View f = null;
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) f = entry(((ViewGroup) v).getChildAt(i), index);
        return f;
    }

    /**
     * Gives null for an empty image or a drawable that is not a BitmapDrawable, so such a drawable
     * never counts as a shown picture.
     */
    private static Bitmap shown(ImageView img) {
        return img.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img.getDrawable()).getBitmap() : null;
    }

    @Test
    public void dotFriendsCyclesMembersHeadPicturesAndATapOpensTheOneShown() {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_more).performClick();
        entry(m.findViewById(R.id.main_toolsbox), 0).performClick();
        ActivityController<DianyouActivity> c = Robolectric.buildActivity(DianyouActivity.class, shadowOf(m).getNextStartedActivity()).create();
        DianyouActivity d = c.get();
        ImageView img = d.findViewById(R.id.dianyou_img);
        // start and the picture, tapped before the list has arrived
        d.findViewById(R.id.dianyou_simg).performClick();
        img.performClick();
        // The screen starts only after the two early taps, so those taps reach an activity whose
        // userId list has not been filled yet.
        c.start().resume().visible();
        Set<Bitmap> seen = new HashSet<>();
        waitFor(() -> {
            if (shown(img) != null) seen.add(shown(img));
            return seen.size() >= 3;
        });
        // 张伟 sees the women (李娜, 王芳, 陈静, 赵敏 and any a test registered), one head picture a second
        synchronized (server.store()) {
            for (int id : d.userId) assertEquals("女", server.store().member(id).get("Sex").getAsString());
        }
        assertTrue(Arrays.stream(d.userId).anyMatch(id -> id == 1002) && Arrays.stream(d.userId).anyMatch(id -> id == 1052));

        img.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(HuiyuanActivity.class.getName(), i.getComponent().getClassName());
        // Extra "0" is the member id; the bitmap cached under it in imgMap must be the very one on
        // screen, which ties the tap to the shown picture.
        assertSame(shown(img), d.imgMap.get(i.getIntExtra("0", 0)));
        d.finish();
    }

    @Test
    public void leftBeforeTheListArrivesTheScreenCyclesNoPictures() {
        login(1001, "13800000001", "123456");
        DianyouActivity d;
        synchronized (server.store()) { // the stand-in answers once the screen is gone
            d = Robolectric.buildActivity(DianyouActivity.class).setup().pause().stop().destroy().get();
        }
        // A non-null userId shows the list answer reached the destroyed screen. The sleep and
        // frame wait then give any picture timer time to run before the empty image is checked.
        waitFor(() -> d.userId != null);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitForFrames(() -> true);
        assertNull(shown(d.findViewById(R.id.dianyou_img)));
    }
}
