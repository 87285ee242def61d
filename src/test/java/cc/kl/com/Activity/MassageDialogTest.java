/*
 * Opens the two message pop-ups straight from a json extra and checks the sentence each builds
 * from the sender's UserName. One is a visit notice; the other is a chat line with its text. The
 * chat pop-up's chat button must then start ChatActivity.
 */
package cc.kl.com.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MassageDialogTest extends AppTest {

    @Test
    public void theVisitAndChatPopUpsShowTheirJsonAndTheChatPopUpOpensTheChat() {
        login(1002, "13800000002", "abc123"); // 李娜
        MassageDialogActivity visit = Robolectric.buildActivity(MassageDialogActivity.class, new Intent()
                .putExtra("json", "{\"UserID\":1001,\"UserName\":\"张伟\",\"HeadPic\":\"\",\"ShowSt\":0}")).setup().get();
        // The who line is filled in after setup, so the test waits for some text before comparing
        // the full sentence.
        waitFor(() -> ((TextView) visit.findViewById(R.id.who)).getText().length() > 0);
        assertEquals("张伟进入了你的空间，", ((TextView) visit.findViewById(R.id.who)).getText().toString());

        MassageLTDialogActivity chat = Robolectric.buildActivity(MassageLTDialogActivity.class, new Intent()
                .putExtra("json", "{\"CTxt\":\"晚上一起吃饭吗\",\"SayUser\":{\"UserID\":1001,\"UserName\":\"张伟\",\"HeadPic\":\"head1001.png\",\"ShowSt\":0}}"))
                .setup().get();
        // The chat pop-up reads the sender from the nested SayUser object, so its name comes from
        // there rather than the top level.
        waitFor(() -> ((TextView) chat.findViewById(R.id.who)).getText().length() > 0);
        assertEquals("张伟对你说：", ((TextView) chat.findViewById(R.id.who)).getText().toString());
        assertEquals("晚上一起吃饭吗", ((TextView) chat.findViewById(R.id.what)).getText().toString());
        chat.findViewById(R.id.chat).performClick();
        waitFor(() -> started(chat).contains("ChatActivity"));
    }
}
