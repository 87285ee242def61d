package cc.kl.com.Activity.MyField.weixin;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class UploadWXEWMTest extends AppTest {

    /** 李娜 keeps a QR; deleting it hides it and others can no longer get it (UserWX/AddWXFriend). */
    @Test
    public void myWeChatQrIsDeleted() {
        JsonObject qr;
        synchronized (server.store()) {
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
                if (server.store().find("wechatQR", "UserID", "1002") == null) server.store().table("wechatQR").add(qr);
            }
        }
    }
}
