/*
 * Starts TagSearchActivity with the extras a tag tap passes: the query path, a tag type and the
 * tag text. It checks that the members sharing 1001's 北京 tag are counted and listed. The private
 * find returns the first RecyclerView in the view tree.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cc.kl.com.AppTest;

public class TagSearchActivityTest extends AppTest {

    /** My 家乡 tag, tapped in my tags, lists the members who share it (as MyBiaoqianHelper's span starts it). */
    @Test
    public void myHomeTagListsTheMembersWhoShareIt() {
        login(1001, "13800000001", "123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TagSearchActivity.class)
                .putExtra("flag", "/LuckQuery/ShowByTag").putExtra("TagTy", "1").putExtra("STag", " 北京 ");
        TagSearchActivity t = Robolectric.buildActivity(TagSearchActivity.class, i).setup().get();
        View root = t.getWindow().getDecorView();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The one-element array makes find(root) run afresh on every check, so a list added
            // later is still measured.
            for (RecyclerView rv : new RecyclerView[]{find(root)}) {
                // A fixed 480 by 100000 layout gives the list room to bind all its rows, so their
                // text is readable.
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 100000);
            }
            // The wait ends only when the header shows a count of two people.
            return text(root).contains("（2人）");
        });
        // 王芳 (1003) shares 北京 with me
        assertTrue(text(root), find(root).getAdapter().getItemCount() == 2 && text(root).contains("♯ 北京 ♯标签群"));
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null when the tree has
     * none.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
