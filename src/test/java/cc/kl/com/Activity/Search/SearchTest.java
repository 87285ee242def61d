/*
 * Exercises the search tab of MainActivity against the members in server.store(). It searches by
 * ID, ID-card address, ID-number start, school tag and hobby tag, and by match conditions that are
 * remembered. It also checks paging of results, nearby people, and empty or refused clues. Helpers
 * open the tab, find a page's view by fragment class, pick an entry in the SelectList dialog, and
 * type and submit a clue. Another builds the SearchResultActivity a search starts and waits until
 * its title holds a count. Where other tests may have added members, the expected counts are taken
 * from the store.
 */
package cc.kl.com.Activity.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.BaseDataUtil;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.AppTest;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;
import valdaTor.GSP;

public class SearchTest extends AppTest {

    /** The search tab of the main screen; signed in as 1001 (张伟) as LoginActivity leaves it, if asked. */
    private static MainActivity searchTab(boolean signedIn) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (signedIn) login(1001, "13800000001", "123456");
        a.findViewById(R.id.main_tab_sousuo).performClick();
        // The tab's fragments appear only after the click is processed, so the wait polls for the
        // cognize page.
        waitFor(() -> page(a, SearchCognizeFragment.class) != null);
        return a;
    }

    /** The view of one of the search tab's pages. */
    private static View page(MainActivity a, Class<?> c) {
        // The tab's fragment may itself be the wanted page; otherwise its child fragments are
        // searched, skipping any whose view is not yet made.
        Fragment tab = a.getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (c.isInstance(tab)) return tab.getView();
        // Returns the view of the first matching child, so a tab with two pages of one class
        // always yields the first.
        for (Fragment f : tab.getChildFragmentManager().getFragments())
            if (c.isInstance(f) && f.getView() != null) return f.getView();
        return null;
    }

    /** Picks entry i of the list in the latest dialog and presses 确  定. */
    private static void choose(int i) {
        // The wheel's blank padding rows come before the entries, so entry i sits at position i +
        // 2; choose(1) sets position 3, which is the second real entry.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setSelectPosition(i + 2);
        clickInDialog("确  定");
    }

    private static SelectList find(View v) {
        if (v instanceof SelectList) return (SelectList) v;
        // The instanceof test in the loop condition ends the loop at leaves, which have no
        // children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SelectList s = find(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** Enters a clue as a member does (opens the input row, types, presses 确定) and submits. */
    private static void search(View page, String clue) {
        page.findViewById(R.id.ll_input_clue).performClick();
        ((TextView) page.findViewById(R.id.et_content)).setText(clue);
        page.findViewById(R.id.tv_send).performClick();
        page.findViewById(R.id.tv_submit).performClick();
    }

    /** The results screen that the search started, shown, with its first page loaded. */
    private static SearchResultActivity results(Activity a) {
        // Takes the intent the search started and fails unless it targets SearchResultActivity.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), i.getComponent().getClassName());
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        // The title gains its bracketed count only once the first page has loaded, so this wait
        // marks the load.
        waitFor(() -> title(r).contains("("));
        return r;
    }

    private static String title(SearchResultActivity r) {
        return ((TextView) r.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String shown(Activity r) {
        return text(r.getWindow().getDecorView());
    }

    /** The members in the store, of one sex or all. */
    private static int count(String sex) {
        synchronized (server.store()) {
            // A null sex counts every member; a member without a Sex field is only counted in that
            // case.
            return (int) server.store().table("members").stream()
                    .filter(m -> sex == null || m.has("Sex") && sex.equals(m.get("Sex").getAsString())).count();
        }
    }

    @Test
    public void searchesByIdAddressAndIdNumberStart() {
        MainActivity a = searchTab(true);
        View p = page(a, SearchCognizeFragment.class);
        search(p, "1002");
        SearchResultActivity r = results(a);
        assertEquals("搜索结果(1)", title(r));
        assertTrue(shown(r).contains("李娜") && shown(r).contains("28岁, 163cm, 硕士"));

        p.findViewById(R.id.ll_select_project).performClick();
        choose(4); // 身份证地址
        search(p, "北京");
        r = results(a);
        assertEquals("搜索结果(2)", title(r));
        assertTrue(shown(r).contains("张伟") && shown(r).contains("王芳") && !shown(r).contains("刘洋"));

        p.findViewById(R.id.ll_select_project).performClick();
        choose(3); // 身份证号码
        // A three-digit start is within the accepted length, unlike the seven digits in the last
        // test.
        search(p, "310");
        r = results(a);
        assertEquals("搜索结果(1)", title(r));
        assertTrue(shown(r).contains("刘洋"));

        p.findViewById(R.id.ll_select_project).performClick();
        choose(5); // 毕业学校: the school tags
        search(p, "北京大学");
        r = results(a);
        assertEquals("搜索结果(1)", title(r));
        assertTrue(shown(r).contains("王芳"));
    }

    @Test
    public void searchesByTag() {
        MainActivity a = searchTab(true);
        page(a, sousuoFragment.class).findViewById(R.id.yejichakan).performClick();
        View p = page(a, SearchNiceRingFragment.class);
        p.findViewById(R.id.ll_select_project).performClick();
        choose(8); // 爱好
        // Picking an entry also writes its title into tv_condition, which is the state the search
        // reads.
        assertEquals("爱好", ((TextView) p.findViewById(R.id.tv_condition)).getText().toString());
        search(p, "游泳");
        SearchResultActivity r = results(a);
        assertEquals("搜索结果(2)", title(r));
        assertTrue(shown(r).contains("李娜") && shown(r).contains("刘洋") && !shown(r).contains("张伟"));
    }

    @Test
    public void searchesByMatchConditionsAndRemembersThem() {
        // The sex list comes from the base data; loading it here when still empty gives the 性别
        // dialog its entries.
        if (BaseDataTemp.sexList == null) BaseDataUtil.getSex(); // as SplashActivity's base-data load does
        MainActivity a = searchTab(true);
        RecyclerView rows = page(a, zhaoxiangpeiderenMore.class).findViewById(R.id.rv_condition);
        rows.getChildAt(0).performClick(); // 性别
        choose(1); // 女
        page(a, zhaoxiangpeiderenMore.class).findViewById(R.id.tv_submit).performClick();
        SearchResultActivity r = results(a);
        assertEquals("搜索结果(" + count("女") + ")", title(r)); // other tests may have registered members
        assertTrue(shown(r).contains("李娜") && shown(r).contains("王芳") && !shown(r).contains("张伟"));

        // The conditions are kept for the next visit; 清除历史记录 drops them.
        MainActivity b = searchTab(true);
        View p = page(b, zhaoxiangpeiderenMore.class);
        // Each condition row reads as its title and value on separate lines, so the remembered
        // choice shows as 性别 then 女.
        assertTrue(text(p).contains("性别\n女"));
        p.findViewById(R.id.shanchulishijilu).performClick();
        waitFor(() -> text(p).contains("性别\n不限"));
    }

    @Test
    public void afterTwoStartsOfTheAppTheSexChoiceListsEachSexOnce() {
        // Setting first_into to false makes SplashActivity treat each start as a repeat one and
        // skip the agreement.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("first_into", 0).edit().putBoolean("first_into", false).commit();
        for (int i = 0; i < 2; i++) { // each start past the agreement loads the base data
            Robolectric.buildActivity(cc.kl.com.Once.SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            // Three seconds of looper time lets each start finish its base-data load before the
            // next one begins.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        }
        MainActivity a = searchTab(true);
        RecyclerView rows = page(a, zhaoxiangpeiderenMore.class).findViewById(R.id.rv_condition);
        rows.getChildAt(0).performClick(); // 性别
        List<String> entries = new java.util.ArrayList<>();
        for (BaseData.evnotec.online.baseData d : find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).adapter.mDatas)
            if (!d.getTitle().isEmpty()) entries.add(d.getTitle()); // the blank rows pad the wheel
        // Two starts must not leave each sex listed twice; blanks aside, the list must be exactly
        // 男 and 女.
        assertEquals(java.util.Arrays.asList("男", "女"), entries);
    }

    @Test
    public void resultsListTheMatchingMembersPageByPage() {
        // The live member list is taken once; rows are appended to it under the store lock.
        List<JsonObject> members = server.store().table("members");
        for (int i = 1; i <= 8; i++) { // 12 members or more in all: two pages of 10 or more
            JsonObject m = new JsonObject();
            // IDs above 9000 mark these rows, so the finally block removes only them.
            m.addProperty("UserID", 9000 + i);
            m.addProperty("UserName", "临时会员" + i);
            synchronized (server.store()) {
                members.add(m);
            }
        }
        try {
            MainActivity a = searchTab(true);
            // Clearing the history first makes the search run with no remembered conditions.
            page(a, zhaoxiangpeiderenMore.class).findViewById(R.id.shanchulishijilu).performClick();
            page(a, zhaoxiangpeiderenMore.class).findViewById(R.id.tv_submit).performClick(); // no conditions
            SearchResultActivity r = results(a);
            RecyclerView list = r.findViewById(R.id.rv_show_result);
            int n = count(null);
            assertEquals("搜索结果(" + n + ")", title(r));
            // The first page holds ten rows, whatever the total.
            assertEquals(10, list.getAdapter().getItemCount());
            list.scrollToPosition(9);
            // Scrolling to the tenth row loads the next page, so the list grows to the total
            // capped at 20; for 12 members it becomes 12.
            waitFor(() -> list.getAdapter().getItemCount() == Math.min(n, 20));
        } finally {
            synchronized (server.store()) {
                members.removeIf(m -> m.get("UserID").getAsInt() > 9000);
            }
        }
    }

    @Test
    public void nearbyPeopleAreListedByTheMapsLocation() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(1001, "13800000001", "123456");
        Zhaofujinderen z = Robolectric.buildActivity(Zhaofujinderen.class).setup().get();
        RecyclerView list = z.findViewById(R.id.guangchang_recycleView);
        waitFor(() -> text(list).contains("王芳"));
        String s = text(list);
        // The order of the listed members and the 1.7 km distance come from the stored locations;
        // a member who is not nearby must be absent.
        assertTrue(s.indexOf("李娜") < s.indexOf("王芳") && s.contains("我距离你1.7公里") && !s.contains("刘洋"));
        JsonObject mine = server.store().find("locations", "UserID", "1001");
        // Opening the page stores 1001's own position; its latitude must match the one the map
        // supplies to within 1e-6.
        assertEquals(39.908722, mine.get("Lat").getAsDouble(), 1e-6);
    }

    @Test
    public void anEmptyClueAndASearchThatFindsNobody() {
        MainActivity a = searchTab(true);
        // Submitting with no search item chosen shows a toast and starts no results screen.
        page(a, SearchNiceRingFragment.class).findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择搜索项", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        search(page(a, SearchCognizeFragment.class), "9999");
        SearchResultActivity r = results(a);
        assertEquals("搜索结果(0)", title(r));
        // With no match, the results screen still opens with a count of 0, and the dialog's 确定
        // closes it.
        assertTrue(dialogText().contains("很抱歉, 没有找到符合你要求的人 !"));
        clickInDialog("确定");
        assertTrue(r.isFinishing());
    }

    @Test
    public void anIdNumberClueNeedsThreeToSixDigitsAndSearchingNeedsASignIn() {
        MainActivity a = searchTab(true);
        View p = page(a, SearchCognizeFragment.class);
        p.findViewById(R.id.ll_select_project).performClick();
        choose(3); // 身份证号码
        // Seven digits exceed the allowed three to six, so a dialog asks for them and no search
        // starts.
        search(p, "1101051");
        assertTrue(dialogText().contains("请输入身份证号前3～6位!"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Clearing the GSP preferences drops the sign-in, so even a valid three-digit clue now
        // leads to LoginActivity instead of results.
        GSP.getSp(a).edit().clear().commit();
        search(p, "110");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
