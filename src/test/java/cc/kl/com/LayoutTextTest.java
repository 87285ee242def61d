package cc.kl.com;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;

public class LayoutTextTest extends AppTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** A label the code leaves alone shows a word; one the code fills starts empty: none shows its id's name. */
    @Test
    public void noLayoutShowsAnIdsNameAsItsText() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        StringBuilder out = new StringBuilder();
        for (String file : new File("src/main/res/layout").list()) {
            String layout = file.replace(".xml", "");
            XmlResourceParser p = res.getLayout(res.getIdentifier(layout, "layout", "cc.kl.com.kl"));
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                int id = e == XmlPullParser.START_TAG ? p.getAttributeResourceValue(ANDROID, "id", 0) : 0;
                if (id == 0) continue;
                String name = res.getResourceEntryName(id);
                if (name.matches("[A-Za-z_]\\w*") && (name.equals(p.getAttributeValue(ANDROID, "text"))
                        || name.equals(p.getAttributeValue(ANDROID, "hint")))) out.append(layout).append(':').append(name).append('\n');
            }
        }
        assertEquals("", out.toString());
    }
}
