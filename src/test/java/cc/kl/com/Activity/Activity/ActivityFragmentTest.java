/*
 * Tests the events tab of MainActivity: a paged list, a search by name, a search by code and two
 * web pages. eventsTab(), rows(), show() and search() are shared with ActivityDetailTest. The list
 * shows 15 events per page and loads the rest when scrolled to its end. A name search refills the
 * list, a code search opens ActivityDetail directly, and empty or unknown input brings up a
 * dialog.
 */
package cc.kl.com.Activity.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** The events tab of the main screen: the paged list, the two searches and the two web pages. */
public class ActivityFragmentTest extends AppTest {

    static MainActivity eventsTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.main_tab_huodong).performClick();
        // The tab loads its first page after the click, so eventsTab returns only once there are
        // event rows.
        waitFor(() -> rows(a) > 0);
        return a;
    }

    /** Event rows shown (the header row left out). */
    static int rows(MainActivity a) {
        RecyclerView rv = a.findViewById(R.id.fragment_guangchang_rv);
        // Gives 0 while the list or its adapter is missing, so wait conditions may call it before
        // layout; otherwise it is the item count minus the header.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 1;
    }

    /** Scrolls the list until the row at position is shown. */
    static void show(RecyclerView rv, int position) {
        // Each check that finds no holder asks for a scroll and answers false, so layout can run
        // before the next check; a holder exists only for a row laid out.
        waitFor(() -> {
            if (rv.findViewHolderForAdapterPosition(position) != null) return true;
            rv.scrollToPosition(position);
            return false;
        });
    }

    static void search(MainActivity a, int field, int button, String text) {
        // The search fields are in the header row, which must be laid out before they can be
        // found.
        show(a.findViewById(R.id.fragment_guangchang_rv), 0);
        EditText et = a.findViewById(field);
        et.requestFocus();
        // Focus is set on the shadow as well, so the activity's current focus is the field, as
        // after a real tap.
        shadowOf(a).setCurrentFocus(et);
        et.setText(text);
        a.findViewById(button).performClick();
    }

    @Test
    public void theListShowsFifteenEventsAndScrollingToTheEndLoadsTheRest() {
        MainActivity a = eventsTab();
        // One page is 15 events; with the header the adapter holds 16 items.
        assertEquals(15, rows(a));
        assertTrue(text(a.findViewById(R.id.fragment_guangchang_rv)).contains("春季户外徒步联谊"));
        RecyclerView rv = a.findViewById(R.id.fragment_guangchang_rv);
        // Position 15 is the last event of the first page; showing it loads the next page, which
        // adds one event, so rows become 16.
        rv.scrollToPosition(15);
        waitFor(() -> rows(a) == 16);
        rv.scrollToPosition(16);
        waitFor(() -> rv.getChildCount() > 0);
        String shown = text(rv);
        assertTrue(shown.contains("温泉周末游"));
        assertFalse("a small gathering is not an event of this tab", shown.contains("小型茶话会"));
    }

    @Test
    public void searchingByNameListsTheMatchesAndByCodeOpensTheEvent() {
        MainActivity a = eventsTab();
        search(a, R.id.guanjianci_et, R.id.guanjianci_tv, "徒步");
        // Two events match the name; after the header they sit at positions 1 and 2.
        waitFor(() -> rows(a) == 2);
        RecyclerView rv = a.findViewById(R.id.fragment_guangchang_rv);
        assertTrue(text(rv).contains("春季户外徒步联谊"));
        show(rv, 2);
        assertTrue(text(rv.findViewHolderForAdapterPosition(2).itemView).contains("秋季徒步登山"));

        search(a, R.id.daima_et, R.id.daima_tv, "8805");
        // A one-element array lets the wait lambda keep the intent, since a lambda can't assign a
        // local variable.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ActivityDetail.class.getName(), opened[0].getComponent().getClassName());
        // A code search starts ActivityDetail with the event's id as the "id" extra; code 8805
        // gives id 5.
        assertEquals(5, opened[0].getIntExtra("id", -1));
    }

    @Test
    public void anEmptyFieldAndAnUnknownNameOrCodeEachSayThereIsNoSuchEvent() {
        MainActivity a = eventsTab();
        // An empty name gets the same code message as an unknown code; only an unknown name gets
        // the name message and clears the list.
        search(a, R.id.guanjianci_et, R.id.guanjianci_tv, "");
        waitFor(() -> dialogText().contains("没有这个活动，请重新输入活动代码 ！"));
        search(a, R.id.daima_et, R.id.daima_tv, "1234");
        waitFor(() -> dialogText().contains("没有这个活动，请重新输入活动代码 ！"));
        search(a, R.id.guanjianci_et, R.id.guanjianci_tv, "潜水");
        waitFor(() -> dialogText().contains("没有这个活动，请重新输入名称 ！"));
        assertEquals("the list is emptied for the name search", 0, rows(a));
    }

    @Test
    public void theWeeklyAndSignatureEventPagesOpen() {
        MainActivity a = eventsTab();
        a.findViewById(R.id.huodong_benzhouhuodon).performClick();
        a.findViewById(R.id.huodong_zhaopaihuodon).performClick();
        // Both starts are recorded in click order and read oldest first, so the weekly page comes
        // before the signature page.
        Intent weekly = shadowOf(a).getNextStartedActivity(), signature = shadowOf(a).getNextStartedActivity();
        Zhaopaihuodong w = Robolectric.buildActivity(Zhaopaihuodong.class, weekly).setup().get();
        assertTrue(text(w.getWindow().getDecorView()).contains("本周活动"));
        // Each web page is checked by its title text and the last URL loaded into its WebView.
        assertEquals("http://www.app-site.example/club/partyact", shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        Zhaopaihuodong2 s = Robolectric.buildActivity(Zhaopaihuodong2.class, signature).setup().get();
        assertTrue(text(s.getWindow().getDecorView()).contains("招牌活动"));
        assertEquals("http://cdnimg.app-site.example/staticf/huodong/hd.html", shadowOf((WebView) s.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
