/*
 * Seeds one flower from 1002 to 1001 and checks that AllFlowerForMe lists its sender 李娜 with a
 * decoded picture in the row's SayPics view. The row is removed in finally under the store's lock.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.flowerforme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class AllFlowerForMeTest extends AppTest {

    @Test
    public void theMembersWhoSentMeFlowersAreListed() {
        JsonObject f = new JsonObject();
        f.addProperty("UserID", 1002);
        f.addProperty("ToUserID", 1001);
        f.addProperty("CText", "1");
        server.store().add("flowers", f);
        try {
            login(1001, "13800000001", "123456");
            AllFlowerForMe a = Robolectric.buildActivity(AllFlowerForMe.class).setup().get();
            RecyclerView rv = a.findViewById(R.id.guangchang_recycleView);
            // Each check advances the main looper by 20 ms and lays the list out at 480 by 100000,
            // so the row is bound before its text and image are read.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 100000);
                // Row 0 is read because the single seeded flower is expected to give the first
                // row. The instanceof test also keeps a missing SayPics view from throwing.
                return text(rv).contains("李娜") && rv.getChildAt(0).findViewById(R.id.SayPics) instanceof ImageView
                        && ((ImageView) rv.getChildAt(0).findViewById(R.id.SayPics)).getDrawable() instanceof BitmapDrawable; // the flower's picture
            });
        } finally {
            synchronized (server.store()) {
                server.store().table("flowers").remove(f);
            }
        }
    }
}
