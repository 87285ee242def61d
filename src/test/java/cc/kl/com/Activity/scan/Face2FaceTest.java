/*
 * Covers the face-to-face flow against the test server. Member 1051 shows their QR and its image
 * bytes are written to a temp PNG. Member 1003 then opens the scanner and picks that picture from
 * the album picker, and the decoded id opens the scan result screen, where adding the member
 * stores a mutual-help row. Rows added to eachHelps are removed after the test by comparing their
 * ID with one taken beforehand.
 */
package cc.kl.com.Activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import cc.kl.com.Activity.MyField.guanxilian.Face2Face;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** Face to face: each shows their QR, one scans a picture of the other's, and adds them as mutual help. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the decoder reads the picture's real pixels
public class Face2FaceTest extends AppTest {
    private int mark;

    @Before
    public void mark() {
        mark = server.store().newId();
    }

    @After
    public void dropAdded() {
        synchronized (server.store()) {
            server.store().table("eachHelps").removeIf(o -> o.has("ID") && o.get("ID").getAsInt() > mark);
        }
    }

    /**
     * Opens the face-to-face screen for the logged-in member and waits until its QR image is set.
     */
    private static Face2Face showMyQr() {
        Face2Face f = Robolectric.buildActivity(Face2Face.class).setup().get();
        waitFor(() -> ((ImageView) f.findViewById(R.id.scanimageView9)).getDrawable() != null);
        return f;
    }

    @Test
    public void scanningAPictureOfAnothersQrOpensThemAndAddsThemAsMutualHelp() throws Exception {
        login(1051, "13800000051", "yb1051"); // 陈静 shows her QR
        showMyQr();
        File picture = File.createTempFile("member_qr", ".png");
        // The QR image kept under uid_1051.png in the store's files is copied into a temp file
        // that the picker result can point at.
        Files.write(picture.toPath(), server.store().files.get("uid_1051.png"));

        login(1003, "13800000003", "qwerty"); // 王芳 takes a picture of it and picks it to scan
        Face2Face f = showMyQr();
        f.findViewById(R.id.textView9scan).performClick();
        Intent scan = shadowOf(f).getNextStartedActivity();
        CusCaptureActivity c = Robolectric.buildActivity(CusCaptureActivity.class, scan).setup().get();
        c.findViewById(R.id.capture_album).performClick();
        // The album button starts a content picker for a result, and its intent is taken here so
        // the result can be answered.
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(c).getNextStartedActivity(); // the picker, started for its result
        // Returning the temp file's Uri with RESULT_OK makes the scanner decode that picture.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent found = shadowOf(c).getNextStartedActivity();
        // The decoded QR carries the member id as the key_data extra.
        assertEquals("1051", found.getStringExtra("key_data"));

        ScanSuccess s = Robolectric.buildActivity(ScanSuccess.class, found).setup().get();
        waitFor(() -> ((ImageView) s.findViewById(R.id.scanimageView9)).getDrawable() != null);
        s.findViewById(R.id.textView10).performClick(); // 加为互助
        waitFor(() -> dialogText().contains("添加成功"));
        // The mutual-help row is stored under the scanning member, 1003.
        assertNotNull(server.store().find("eachHelps", "UserID", "1003"));
        picture.delete();
    }
}
