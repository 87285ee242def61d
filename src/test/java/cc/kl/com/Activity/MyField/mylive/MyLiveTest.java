/*
 * Checks the life-topic screen for member 1002. Writing the work topic through its edit dialog
 * stores a lives row, and a fresh MyLive shows it with its camera row visible. A long press
 * followed by 删除 empties it again. A second test seeds a topic and expects HuiyuanActivity, opened
 * on 1002 by member 1001, to show it. visible finds a shown TextView by its label in a dialog's
 * view tree.
 */
package cc.kl.com.Activity.MyField.mylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;


import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MyLiveTest extends AppTest {

    /** 李娜 writes her work topic in MyLive; the stand-in keeps it and MyLive shows it when opened anew. */
    @Test
    public void lifeTopicIsSavedAndShownAgain() {
        try {
            login(1002, "13800000002", "abc123");
            MyLive a = Robolectric.buildActivity(MyLive.class).setup().get();
            // The work slot reads 未填写 while empty, so a change of its text would mark a loaded
            // topic; here it marks that the initial load is done.
            waitFor(() -> "未填写".equals(((TextView) a.findViewById(R.id.工作内容)).getText().toString()));
            a.findViewById(R.id.工作内容Layout).performClick();
            // The edit box belongs to the latest dialog's window, not to the activity's views.
            View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) d.findViewById(R.id.输入框)).setText("我是一名护士，在医院上班。");
            // visible returns only views that are shown, so a hidden view labelled 保存 cannot be
            // clicked instead.
            visible(d, "保存").performClick();
            // The second MyLive below reads the topic from the store, so the test first waits
            // until the saved row is there.
            waitFor(() -> server.store().table("lives").stream().anyMatch(l -> l.get("UserID").getAsInt() == 1002));

            MyLive b = Robolectric.buildActivity(MyLive.class).setup().get();
            waitFor(() -> "我是一名护士，在医院上班。".equals(((TextView) b.findViewById(R.id.工作内容)).getText().toString()));
            // Only the work slot was written, so another slot must still read as empty.
            assertEquals("未填写", ((TextView) b.findViewById(R.id.业余生活)).getText().toString());
            assertTrue(b.findViewById(R.id.工作内容相机Layout).getVisibility() == View.VISIBLE);

            // a long press offers to delete the topic (DelMyLife); it is then unfilled again
            b.findViewById(R.id.工作内容Layout).performLongClick();
            clickInDialog("删除");
            waitFor(() -> "未填写".equals(((TextView) b.findViewById(R.id.工作内容)).getText().toString()));
            assertTrue(server.store().table("lives").stream().noneMatch(l -> l.get("UserID").getAsInt() == 1002));
        } finally {
            synchronized (server.store()) {
                // Runs even when an assertion fails, so no lives row for 1002 outlasts the test.
                server.store().table("lives").removeIf(l -> l.get("UserID").getAsInt() == 1002);
            }
        }
    }

    /** What 李娜 keeps as a life topic shows in her space when 张伟 views it (HuiyuanActivity, the 我的生活 card). */
    @Test
    public void anotherMemberSeesMyLifeTopicInMySpace() {
        JsonObject topic = new JsonObject();
        topic.addProperty("UserID", 1002);
        topic.addProperty("LfTyp", 3);
        topic.addProperty("LfCTxt", "周末去爬山，晚上看电影。");
        server.store().add("lives", topic);
        try {
            login(1001, "13800000001", "123456");
            HuiyuanActivity h = Robolectric.buildActivity(HuiyuanActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HuiyuanActivity.class).putExtra("0", 1002)).setup().get();
            waitForFrames(() -> text(h.getWindow().getDecorView()).contains("周末去爬山，晚上看电影。"));
        } finally {
            synchronized (server.store()) {
                server.store().table("lives").removeIf(l -> l.get("UserID").getAsInt() == 1002);
            }
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals label, checked with
     * contentEquals against the CharSequence. A view that is not VISIBLE ends the search of its
     * whole branch, since its children cannot show either. Returns null when nothing matches.
     */
    static View visible(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = visible(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }
}
