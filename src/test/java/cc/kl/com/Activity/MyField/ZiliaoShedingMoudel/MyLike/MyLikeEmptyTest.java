/*
 * With member 1001 keeping no favourites, MyLike's request to /TagLike/Show must finish without
 * logging a parse type mismatch. The song and city fields must be left empty.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MyLikeEmptyTest extends AppTest {

    /** 张伟 keeps no favourites: the page reads the answer as a member without any and shows each empty. */
    @Test
    public void withNoFavouritesEachShowsEmptyAndNothingFails() {
        login(1001, "13800000001", "123456");
        // The log is cleared so that every match below comes from this activity's run.
        ShadowLog.clear();
        MyLike m = Robolectric.buildActivity(MyLike.class).setup().get();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("请求结束->") && l.msg.contains("/TagLike/Show")));
        // Idling the main looper lets work posted after the request end run before the logs and
        // fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("解析的类型不匹配")));
        for (int id : new int[]{R.id.mylike_song_tv, R.id.mylike_city_tv})
            assertEquals("", ((TextView) m.findViewById(id)).getText().toString());
    }
}
