/*
 * Checks real-name verification for the logged-in member. The phone field is filled from the
 * login, a name with a wrong ID number is rejected, and the right number is accepted. The passed
 * check then shows on the head photo page. Verified is removed from member 1001 afterwards so
 * other tests start unverified.
 */
package cc.kl.com.Activity.MyField;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cc.kl.com.Activity.Album.XXDtouxiang;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class ShenfenVerifyTest extends AppTest {

    @Test
    public void myNameAndIdNumberPassTheCheckAndAWrongNumberDoesNot() {
        login(1001, "13800000001", "123456");
        ShenfenVerify v = Robolectric.buildActivity(ShenfenVerify.class).setup().get();
        assertEquals("13800000001", ((android.widget.TextView) v.findViewById(R.id.edittextt3)).getText().toString());
        type(v, R.id.edittextt, "张伟");
        // This number and the accepted one below differ only in the last digit.
        type(v, R.id.edittextt2, "110105199201011235");
        v.findViewById(R.id.queding).performClick();
        waitFor(() -> dialogText().contains("核验未通过"));
        // The rejection dialog is dismissed so that the next dialogText wait reads the following
        // dialog rather than this one.
        ShadowDialog.getLatestDialog().dismiss();

        type(v, R.id.edittextt2, "110105199201011234");
        v.findViewById(R.id.queding).performClick();
        try {
            waitFor(() -> dialogText().contains("核验通过了"));
            // kept: my head photo's page now answers 实名认证 with the check already passed
            XXDtouxiang x = MyActivityTest.myHeadPhotoPage();
            waitForFrames(() -> x.findViewById(R.id.smrzLl) != null);
            x.findViewById(R.id.smrzLl).performClick();
            waitFor(() -> dialogText().contains("你已经实名认证过了"));
        } finally {
            synchronized (server.store()) {
                server.store().member(1001).remove("Verified");
            }
        }
    }
}
