/*
 * Tests the login tip card on MyActivity's profile panel. panel builds a fresh MyActivity and
 * returns its profile layout, and shows polls, idling the looper each time, until the card
 * contains the text. The test submits a tip that is too short and expects the length warning, then
 * submits a ten-character tip. It checks the card, the stored member and a newly built panel, and
 * removes LoginTip afterwards.
 */
package cc.kl.com.Activity.MyField.Editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class LoginTipTest extends AppTest {

    private static View panel() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyActivity.class).putExtra("0", 1);
        return Robolectric.buildActivity(MyActivity.class, i).setup().get().findViewById(R.id.ziliaosheDLayout);
    }

    private static void shows(View panel, String s) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ProfileEditTest.card(panel, "登录提示语") != null && text(ProfileEditTest.card(panel, "登录提示语")).contains(s);
        });
    }

    @Test
    public void theLoginTipSavesAndShowsAgain() {
        String tip = "周末有空一起喝咖啡吧"; // exactly ten characters, the shortest tip allowed
        try {
            login(1001, "13800000001", "123456");
            View panel = panel();
            waitFor(() -> ProfileEditTest.card(panel, "登录提示语") != null);
            ProfileEditTest.card(panel, "登录提示语").findViewById(R.id.titlePrompt).performClick();
            ProfileEditTest.typeInDialog("太短了");
            clickInDialog("提交");
            shadowOf(Looper.getMainLooper()).idle();
            // The warning dialog is checked and then dismissed, so the next submit works on a
            // fresh dialog.
            org.junit.Assert.assertTrue(dialogText().contains("登录提示语不能少于十个字"));
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

            ProfileEditTest.card(panel, "登录提示语").findViewById(R.id.titlePrompt).performClick();
            ProfileEditTest.typeInDialog(tip);
            clickInDialog("提交");
            shows(panel, tip);
            // The server's member row must hold the tip, not just the card on screen.
            assertEquals(tip, server.store().member(1001).get("LoginTip").getAsString());
            // A second activity built from scratch must show the tip too, so it is loaded again
            // and not only kept in the view.
            shows(panel(), tip);
        } finally {
            server.store().member(1001).remove("LoginTip");
        }
    }
}
