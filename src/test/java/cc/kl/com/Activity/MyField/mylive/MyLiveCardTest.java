/*
 * Seeds two life topics for member 1001 into the lives table and opens MyActivity with extra "0"
 * set to 1. It then polls the profile panel until the 我的生活 card shows both texts. The finally
 * block removes the two seeded rows again, even when the wait fails.
 */
package cc.kl.com.Activity.MyField.mylive;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cc.kl.com.Activity.MyField.Editor.ProfileEditTest;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.Fragment.IResume;
import cc.kl.com.kl.R;

public class MyLiveCardTest extends AppTest {

    /** My own profile panel's 我的生活 card (MyLiveModel) shows the life topics I keep. */
    @Test
    public void myProfileCardShowsMyLifeTopics() {
        JsonObject work = new JsonObject(), food = new JsonObject();
        work.addProperty("UserID", 1001);
        // LfTyp picks the topic slot; the two rows use different types, 1 and 7, so the card must
        // list two separate entries.
        work.addProperty("LfTyp", 1);
        work.addProperty("LfCTxt", "朝九晚五，周末双休");
        food.addProperty("UserID", 1001);
        food.addProperty("LfTyp", 7);
        food.addProperty("LfCTxt", "爱吃川菜，不吃香菜");
        server.store().add("lives", work);
        server.store().add("lives", food);
        try {
            login(1001, "13800000001", "123456");
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyActivity.class).putExtra("0", 1);
            View panel = Robolectric.buildActivity(MyActivity.class, i).setup().get().findViewById(R.id.ziliaosheDLayout);
            waitFor(() -> {
                // Each poll advances the main looper by 20 ms so posted UI work runs, then looks
                // the card up afresh because it may not exist yet.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                IResume card = ProfileEditTest.card(panel, "我的生活");
                return card != null && text(card).contains("朝九晚五，周末双休") && text(card).contains("爱吃川菜，不吃香菜");
            });
        } finally {
            synchronized (server.store()) {
                // remove drops the first row equal to each seeded object, leaving any other lives
                // rows for 1001 in place.
                server.store().table("lives").remove(work);
                server.store().table("lives").remove(food);
            }
        }
    }
}
