/*
 * Checks the square's feed in GuangchangFragment: paging on scroll, pull-to-refresh and the
 * men/women filter. Rows are read through the static GuangchangFragment.mAdapter and its mDatas.
 * The RecyclerView is measured and laid out by hand so rows get bound without a real screen.
 */
package cc.kl.com.Activity.MembersField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class GuangchangFragmentTest extends AppTest {

    /**
     * MainActivity.checkType is static and the filter test leaves it changed, so it is reset to 0
     * after every test.
     */
    @After
    public void allPosts() {
        MainActivity.checkType = 0;
    }

    private static int rows() {
        // -1 means the adapter does not exist yet, which keeps that case apart from an empty list.
        return GuangchangFragment.mAdapter == null ? -1 : GuangchangFragment.mAdapter.getItemCount();
    }

    /** What the square's rows show, by name and text. */
    private static String feed(MainActivity a) {
        RecyclerView rv = a.findViewById(R.id.services_list);
        // Laying the list out 100000 pixels tall binds every row at once, so text sees all of
        // them, not just the first screenful.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 100000);
        return text(rv);
    }

    private static void scrollToEnd(MainActivity a) {
        RecyclerView rv = a.findViewById(R.id.services_list);
        // The first layout gives the list a size so scrollToPosition can act. The second binds the
        // rows at the end, which is what brings in the next page (15 rows become 21).
        rv.layout(0, 0, 480, 800);
        rv.scrollToPosition(rows() - 1);
        rv.layout(0, 0, 480, 800);
    }

    private static String nameOf(int position) {
        return GuangchangFragment.mAdapter.mDatas.get(position).getFromUser().getUserName();
    }

    @Test
    public void theFeedPagesOnScrollingAndPullToRefreshReloadsFromTheTop() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first page holds 15 rows.
        waitFor(() -> rows() == 15);
        assertTrue(feed(a).contains("谢谢会馆的老师们"));
        assertTrue(feed(a), feed(a).contains("王芳  30岁  本科") && !feed(a).contains("null"));
        // A post made now is not slipped into the pages after the first: they stay on the list page 1 saw.
        JsonObject say = new JsonObject();
        say.addProperty("UserID", 1002);
        say.addProperty("CTxt", "广场上的新说说");
        server.store().add("says", say);
        try {
        scrollToEnd(a);
        waitFor(() -> rows() == 21); // the 20 posts and the broadcast
        assertTrue(feed(a).contains("今天天气不错，出来走走"));
        assertFalse(feed(a).contains("广场上的新说说"));
        // The last page was served: the end asks for no more.
        scrollToEnd(a);
        // The short sleep gives a page request time to start before the spinner is checked. The
        // row count staying at 21 shows no further page came.
        Thread.sleep(300);
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.fragment_swipe_refresh_layout)).isRefreshing());
        assertEquals(21, rows());

        SwipeRefreshLayout srl = a.findViewById(R.id.fragment_swipe_refresh_layout);
        // The refresh listener is taken from SwipeRefreshLayout's private mListener field, since
        // no swipe gesture is simulated. The refresh must bring back the 15-row first page with
        // the new post on top.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        waitFor(() -> rows() == 15 && !srl.isRefreshing());
        assertEquals("广场上的新说说", GuangchangFragment.mAdapter.mDatas.get(0).getMsgContent());
        } finally {
            // The post is removed even when an assertion fails, as later tests expect the seeded
            // says table.
            server.store().table("says").remove(say);
        }
    }

    @Test
    public void theFilterListsAllMenOrWomen() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows() == 15);
        TextView see = a.findViewById(R.id.main_see);
        assertEquals("全部", see.getText().toString());
        // Each tap moves the filter on: 全部, then 看男 with only 张伟 and 刘洋, then only 李娜 and 王芳, and
        // a third tap returns to 全部 with all 15 rows.
        see.performClick();
        assertEquals("看男", see.getText().toString());
        waitFor(() -> rows() == 10);
        for (int i = 0; i < 10; i++) assertTrue(nameOf(i), nameOf(i).matches("张伟|刘洋"));
        see.performClick();
        waitFor(() -> rows() == 10 && nameOf(0).matches("李娜|王芳"));
        for (int i = 0; i < 10; i++) assertTrue(nameOf(i), nameOf(i).matches("李娜|王芳"));
        assertTrue(feed(a).contains("李娜"));
        // The filter holds when the square comes back from another tab.
        a.findViewById(R.id.main_tab_xuanqin).performClick();
        a.findViewById(R.id.main_tab_guangchang).performClick();
        waitFor(() -> rows() == 10 && nameOf(0).matches("李娜|王芳"));
        see.performClick();
        assertEquals("全部", see.getText().toString());
        waitFor(() -> rows() == 15);
    }
}
