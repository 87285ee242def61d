/*
 * Drives joining a group from member 1001's own page. MyActivity is opened and the title of its
 * joined-groups card is tapped. The activity-for-result that this starts is built from its intent
 * as ZiliaoListEditQunzu, where one row is picked and saved. The result is then handed back to
 * MyActivity, and the new group must appear on its page. The finally block removes the membership
 * row for group 2002 and user 1001, so the seed stays as other tests expect it.
 */
package cc.kl.com.Activity.MyField.editqunzu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import cc.kl.com.Activity.MyField.Editor.ProfileEditTest;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class ZiliaoListEditQunzuTest extends AppTest {

    @Test
    public void theOptionsListJoiningAndTheJoinedGroupShowsInMySpace() {
        try {
            login(1001, "13800000001", "123456");
            MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
            waitForFrames(() -> text(a.getWindow().getDecorView()).contains("北京户外徒步群"));
            ProfileEditTest.card(a.getWindow().getDecorView(), "我加入的群组").findViewById(R.id.titlePrompt).performClick();
            ShadowActivity.IntentForResult join = shadowOf(a).getNextStartedActivityForResult();
            ZiliaoListEditQunzu e = Robolectric.buildActivity(ZiliaoListEditQunzu.class, join.intent).setup().get();
            RecyclerView rv = e.findViewById(R.id.editqunzurecycleView);
            waitFor(() -> rv.getAdapter().getItemCount() == 2); // 高级会员沙龙 needs a higher level
            // Idles the main looper for 20 ms so the adapter's pending updates settle before the
            // layout is forced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The exact 480-wide, 100000-tall spec makes every row a child view, so the loop below
            // can reach any row; a normal screen height could leave later rows unlaid.
            rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(100000, android.view.View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 100000);
            // Starts from the first child so the assertion always has a row to check; if no row
            // matches, its message shows the child count and the whole list text.
            android.view.View row = rv.getChildAt(0);
            for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i)).contains("读书交友会")) row = rv.getChildAt(i);
            assertTrue(rv.getChildCount() + " " + text(rv), text(row).contains("读书交友会"));
            row.performClick();
            ProfileEditTest.find(e.getWindow().getDecorView(), "   保存   ").performClick();
            waitFor(e::isFinishing);
            // Robolectric does not deliver the result by itself, so it is passed to MyActivity
            // against the request's intent, with code 0 and no data.
            shadowOf(a).receiveResult(join.intent, 0, null);
            waitForFrames(() -> text(a.getWindow().getDecorView()).contains("读书交友会"));
        } finally {
            synchronized (server.store()) {
                server.store().table("qgroupMembers").removeIf(p -> p.get("GrpID").getAsInt() == 2002 && p.get("UserID").getAsInt() == 1001);
            }
        }
    }
}
