/*
 * Tests XXDtouxiang, a member's head-photo page with its impression tags. open() builds it with
 * the extras its callers put and waits for a tag the store already holds. With "from" set to
 * MyActivity the page is the owner's: the write control is hidden and tags can be deleted. The one
 * test writes a tag on member 1001's page as member 1002, then logs in as 1001 and deletes it; its
 * finally block keeps only impression 3101.
 */
package cc.kl.com.Activity.Album;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** The head photo page with its impression tags: written on another member's page, deleted on my own. */
public class XXDtouxiangTest extends AppTest {

    /** XXDtouxiang with the extras its callers put; MyActivity adds "from". */
    private static XXDtouxiang open(String from) {
        // Every extra describes member 1001; the head photo is a file served by the test server.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XXDtouxiang.class).putExtra("UserID", 1001)
                .putExtra("UserName", "张伟").putExtra("HeadPic", server.baseUrl() + "/files/head1001.png")
                .putExtra("UserLvName", "普通会员").putExtra("MobArea", "北京").putExtra("IDRegAddr", "北京市朝阳区")
                .putExtra("IPArea", "北京").putExtra("Verified", false);
        // Without "from" the page is opened as another member's.
        if (from != null) i.putExtra("from", from);
        XXDtouxiang a = Robolectric.buildActivity(XXDtouxiang.class, i).setup().get();
        // The tag waited for is the oldest one, which shown() reaches by scrolling to the end.
        waitFor(() -> shown(a).contains("待人真诚"));
        return a;
    }

    /** What the page shows, scrolled down to its last (oldest) impression. */
    private static String shown(XXDtouxiang a) {
        RecyclerView rv = a.findViewById(R.id.recycleViewxxdtx);
        // Scrolls to the last item, then runs the main looper for 20 ms so the rows scrolled to
        // are laid out before the text is read.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return text(a.getWindow().getDecorView());
    }

    private static EditText editText(View v) {
        // Depth-first search that returns the first EditText found, or null if there is none.
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void myHeadPhotoShowsAndAnImpressionWrittenOnMyPageCanBeDeletedThere() {
        login(1002, "13800000002", "abc123");
        try {
            writeOnHisPageThenDeleteOnMine();
        } finally {
            synchronized (server.store()) {
                // Keeps only impression 3101, so the tag this test wrote goes even if its deletion
                // failed.
                server.store().table("impressions").removeIf(i -> i.get("ID").getAsInt() != 3101);
            }
        }
    }

    private static void writeOnHisPageThenDeleteOnMine() {
        XXDtouxiang other = open(null);
        assertTrue(shown(other).contains("张伟的头像"));
        other.findViewById(R.id.setYinXiangRl).performClick();
        // The dialog's input is found by searching its window, since no id is used here.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("爱笑，很阳光");
        clickInDialog("提交");
        waitFor(() -> shown(other).contains("爱笑，很阳光"));

        // The page is reopened logged in as member 1001, its owner.
        login(1001, "13800000001", "123456");
        XXDtouxiang mine = open("MyActivity");
        assertTrue(shown(mine).contains("我的头像") && shown(mine).contains("爱笑，很阳光"));
        // On the owner's page the control for writing a tag is hidden.
        assertTrue(mine.findViewById(R.id.setYinXiangRl).getVisibility() == View.GONE);
        // The head photo loads from the server, so the test waits until the image view has a
        // drawable.
        waitFor(() -> ((ImageView) mine.findViewById(R.id.imageView4)).getDrawable() != null);

        RecyclerView rv = mine.findViewById(R.id.recycleViewxxdtx);
        // Position 1 is taken as the tag just written; its delete icon is tapped.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ixi_shanchu_iv).performClick();
        waitFor(() -> !shown(mine).contains("爱笑，很阳光"));
        assertTrue(shown(mine).contains("待人真诚"));
        synchronized (server.store()) {
            // The store is checked under its lock to make sure the tag's text is gone from it.
            assertFalse(server.store().table("impressions").toString().contains("爱笑"));
        }
    }
}
