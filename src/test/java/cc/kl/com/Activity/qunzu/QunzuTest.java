/*
 * Covers the groups feature against the test server. It exercises the groups tab and its search
 * panel, joining and leaving, group spaces with their members and paged chat, tag and like
 * searches, and creating and editing a group. Static helpers open the tab, run a search through
 * the panel, find list rows by their text, search a view tree, answer input dialogs and read the
 * qgroups and qgroupMembers tables under the store's lock.
 */
package cc.kl.com.Activity.qunzu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian.TagSearchActivity;
import cc.kl.com.View.SelectList;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class QunzuTest extends AppTest {

    /** The groups tab, once its first page has loaded. */
    static MainActivity groupsTab(boolean loggedIn) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The member logs in after the activity is set up but before the tab is clicked, so the
        // tab's first load follows the login. With false, no login is made here.
        if (loggedIn) login(1001, "13800000001", "123456"); // 张伟, owner of 北京户外徒步群
        a.findViewById(R.id.main_tab_qunzu).performClick();
        // Waits until the tab's search field exists and the first page contains a known group, so
        // callers can read rows at once.
        waitFor(() -> a.findViewById(R.id.numberEt) != null && text(list(a)).contains("北京户外徒步群"));
        return a;
    }

    /** Opens the search panel as a member does, types into the field and presses its button. */
    static void search(Activity a, int field, int button, String s) {
        // The panel is opened only when hidden, so a later search in the same test reuses it.
        if (a.findViewById(R.id.qunzu_search).getVisibility() != View.VISIBLE) a.findViewById(R.id.search_of).performClick();
        View f = a.findViewById(field);
        f.requestFocus();
        shadowOf(a).setCurrentFocus(f); // Robolectric keeps the activity's focus apart from the views'
        type(a, field, s);
        a.findViewById(button).performClick();
    }

    static RecyclerView list(Activity a) {
        View v = a.findViewById(R.id.recyclerView);
        // Screens use either id. When recyclerView is absent or not a RecyclerView, the view with
        // id recycler_view is cast and returned, which is null if none exists.
        return v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    /** The row of a list whose text contains s. */
    static View row(RecyclerView rv, String s) {
        // Only laid-out children are searched, so a row scrolled out of view is not found until
        // the list is scrolled to it.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i)).contains(s)) return rv.getChildAt(i);
        // The failure message includes the whole list text, to show what was on screen.
        throw new AssertionError("no row " + s + " in " + text(rv));
    }

    static JsonObject group(String name) {
        // Store reads synchronize on the store itself, the same lock the tests hold while changing
        // its tables.
        synchronized (server.store()) {
            return server.store().find("qgroups", "Name", name);
        }
    }

    static boolean member(int grp, int user) {
        synchronized (server.store()) {
            // A linear scan that returns true as soon as one row has both the group id and the
            // user id.
            for (JsonObject p : server.store().table("qgroupMembers"))
                if (p.get("GrpID").getAsInt() == grp && p.get("UserID").getAsInt() == user) return true;
            return false;
        }
    }

    /** Types into the EditText of the latest dialog and presses its OK button. */
    static void answer(String s) {
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class::isInstance)).setText(s);
        // The text has just gone into the first EditText found depth-first in the dialog, and the
        // dialog is submitted with its 提交 button.
        clickInDialog("提交");
    }

    /**
     * A depth-first, pre-order search: a view is tested before its children, and null means
     * nothing in the tree matched.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void theTabListsGroupsAndAGroupOpensItsSpaceWithMembersAndChat() {
        MainActivity a = groupsTab(true);
        assertTrue(text(list(a)).contains("读书交友会"));
        row(list(a), "北京户外徒步群").performClick();
        QunDetail d = next(a, QunDetail.class);
        waitFor(() -> text(list(d)).contains("这周六香山见") && text(list(d)).contains("李娜"));
        // The member count shown in the space is two.
        assertTrue(text(list(d)).contains("（2人）"));
        d.findViewById(R.id.LookDetail).performClick();
        AllMember m = next(d, AllMember.class);
        waitFor(() -> text(m.findViewById(R.id.recycleView)).contains("张伟\n32岁"));
        assertTrue(text(m.findViewById(R.id.recycleView)).contains("李娜"));
    }

    @Test
    public void searchingByCodeOpensTheGroupAndAnEmptyOrUnknownCodeSaysThereIsNone() {
        MainActivity a = groupsTab(false);
        // Code 8002 opens group 2002 directly, as read from the started intent's id extra below.
        search(a, R.id.numberEt, R.id.numberSearchTv, "8002");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(2002, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
        search(a, R.id.numberEt, R.id.numberSearchTv, "9999");
        waitFor(() -> dialogText().contains("你找的群组不存在呀"));
        ShadowDialog.getLatestDialog().dismiss();
        // An empty keyword search reports no group, like an unknown code.
        search(a, R.id.keyEt, R.id.keySearchTv, "");
        waitFor(() -> dialogText().contains("你找的群组不存在呀"));
    }

    @Test
    public void searchingByNameListsTheMatchingGroupsOrSaysThereIsNone() {
        MainActivity a = groupsTab(false);
        search(a, R.id.keyEt, R.id.keySearchTv, "读书");
        QunzuListActivity l = next(a, QunzuListActivity.class);
        waitFor(() -> text(list(l)).contains("读书交友会"));
        assertTrue(text(list(l)).contains("李娜（13800000002）"));
        // The result list holds only groups matching the keyword.
        assertTrue(!text(list(l)).contains("北京户外徒步群"));
        search(a, R.id.keyEt, R.id.keySearchTv, "不存在的群");
        QunzuListActivity none = next(a, QunzuListActivity.class);
        waitFor(() -> dialogText().contains("你找的群组不存在呀"));
        clickInDialog("确定");
        // Idling the main looper runs the work posted by the dialog click, after which the empty
        // result screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());
    }

    @Test
    public void joiningAGroupIsStoredAndAGroupAboveTheMembersLevelRefuses() {
        MainActivity a = groupsTab(true);
        row(list(a), "读书交友会").findViewById(R.id.ruqun_btn).performClick();
        clickInDialog("确定");
        waitFor(() -> dialogText().contains("欢迎您成功加入本群"));
        assertTrue(member(2002, 1001));
        ShadowDialog.getLatestDialog().dismiss();
        // The list is scrolled so its fourth item is laid out, since row only looks at attached
        // children.
        list(a).scrollToPosition(3);
        waitFor(() -> text(list(a)).contains("高级会员沙龙"));
        row(list(a), "高级会员沙龙").findViewById(R.id.ruqun_btn).performClick();
        clickInDialog("确定");
        waitFor(() -> dialogText().contains("您的会员级别未达到本群要求"));
        assertTrue(!member(2003, 1001));
    }

    @Test
    public void aTagSearchOpensTheTagGroupWhoseChatAFollowerCanPostTo() {
        MainActivity a = groupsTab(true);
        search(a, R.id.tagEt, R.id.tagSearchTv, "游泳");
        TagSearchActivity t = next(a, TagSearchActivity.class);
        // The count (2人) matches the two adapter items checked below.
        waitFor(() -> text(t.getWindow().getDecorView()).contains("（2人）"));
        assertTrue(text(t.getWindow().getDecorView()).contains("李娜  28岁"));
        assertEquals(2, ((RecyclerView) t.findViewById(R.id.rv_show_result)).getAdapter().getItemCount());
        // The right-side button is visible for this tag and opens the tag's group space.
        assertEquals(View.VISIBLE, t.findViewById(R.id.ll_right).getVisibility());
        t.findViewById(R.id.ll_right).performClick();
        LikeYuanfenQunzuA q = next(t, LikeYuanfenQunzuA.class);
        waitFor(() -> text(q.findViewById(R.id.swipe_target)).contains("周三晚上七点游泳馆见"));
        q.findViewById(R.id.item_lyqqz_wenzi).performClick();
        // Before the member follows the group, posting is refused because only members may use it.
        assertTrue(dialogText().contains("本群成员才能使用这项功能哦"));
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> text(q.getWindow().getDecorView()).contains("+关注"));
        // The follow button is found by its exact padded label, since it is not looked up by id
        // here.
        find(q.getWindow().getDecorView(), v -> v instanceof TextView && "  +关注  ".contentEquals(((TextView) v).getText())).performClick();
        // The static isHave flag is polled, and posting is tried again only after it turns true.
        waitFor(() -> LikeYuanfenQunzuA.isHave);
        q.findViewById(R.id.item_lyqqz_wenzi).performClick();
        Intent send = shadowOf(q).getNextStartedActivity();
        // The send screen's result is delivered with result code 2 and the text in the msg extra,
        // after which the new post must show in the chat.
        shadowOf(q).receiveResult(send, 2, new Intent().putExtra("msg", "周三我也去"));
        waitFor(() -> text(q.findViewById(R.id.swipe_target)).contains("周三我也去"));
    }

    @Test
    public void aLikeSearchListsTheMembersWhoLikeIt() {
        MainActivity a = groupsTab(true);
        search(a, R.id.likeEt, R.id.likeSearchTv, "西湖");
        TagSearchActivity t = next(a, TagSearchActivity.class);
        waitFor(() -> text(t.getWindow().getDecorView()).contains("（1人）"));
        assertTrue(text(t.getWindow().getDecorView()).contains("李娜"));
    }

    @Test
    public void creatingAGroupStoresItWithItsAdminDeputyAndSecretaryAndTheCreatorAsOwner() {
        AddorEditQunzu c = Robolectric.buildActivity(AddorEditQunzu.class).setup().get();
        login(1001, "13800000001", "123456");
        c.findViewById(R.id.保存).performClick();
        assertTrue(dialogText().contains("请填写群名"));
        ShadowDialog.getLatestDialog().dismiss();
        c.findViewById(R.id.qunnameL).performClick();
        // Each field row opens an input dialog, which answer fills and submits.
        answer("周末羽毛球群");
        c.findViewById(R.id.qunJSL).performClick();
        answer("每周日下午打球");
        c.findViewById(R.id.fqunzhuMobL).performClick();
        answer("13800000002");
        c.findViewById(R.id.qunmiMobL).performClick();
        answer("13800000003");
        c.findViewById(R.id.adminL).performClick();
        waitForFrames(() -> dialogText().contains("确定管理员"));
        // The staff list is the last child of the box holding the dialog's first SelectList. Its
        // selection is awaited until it settles on the expected entry.
        ViewGroup box = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SelectList.class::isInstance).getParent();
        SelectList staff = (SelectList) box.getChildAt(box.getChildCount() - 1);
        waitFor(() -> staff.getSelectPositionData() != null && "服务主管小陈".equals(staff.getSelectPositionData().getTitle()));
        // The OK label contains two spaces, matching the dialog's button text.
        clickInDialog("确  定");
        assertEquals("服务主管小陈", ((TextView) c.findViewById(R.id.adminMob)).getText().toString());
        c.findViewById(R.id.保存).performClick();
        waitFor(() -> dialogText().contains("保存成功"));
        JsonObject g = group("周末羽毛球群");
        assertEquals("每周日下午打球", g.get("Intro").getAsString());
        assertEquals(1001, g.get("User1").getAsInt());
        assertEquals(1, g.get("StaffID").getAsInt());
        // String.valueOf on a Gson element prints a number without quotes and a string with them,
        // so these checks need User2 and User3 stored as numbers.
        assertEquals("1002", String.valueOf(g.get("User2")));
        assertEquals("1003", String.valueOf(g.get("User3")));
        // The creator is also stored as a member of the new group.
        assertTrue(member(g.get("ID").getAsInt(), 1001));
    }

    @Test
    public void editingAGroupStoresWhatTheOwnerChanged() {
        // The extras give the edit screen the group's id, its current name and its introduction.
        Intent i = new Intent().putExtra("GrpID", 2001).putExtra("qunname", "北京户外徒步群")
                .putExtra("qunjieshao", "周末一起爬山徒步，认识新朋友");
        EditQunzu e = Robolectric.buildActivity(EditQunzu.class, i).setup().get();
        login(1001, "13800000001", "123456");
        e.findViewById(R.id.qunJSL).performClick();
        answer("周末爬山，也组织露营");
        e.findViewById(R.id.huodongdidian).performClick();
        answer("香山公园北门");
        e.findViewById(R.id.保存).performClick();
        waitFor(() -> dialogText().contains("保存成功"));
        assertEquals("周末爬山，也组织露营", group("北京户外徒步群").get("Intro").getAsString());
        // The answer given for huodongdidian is stored as the group's GrpPlace.
        assertEquals("香山公园北门", group("北京户外徒步群").get("GrpPlace").getAsString());
    }

    @Test
    public void theNextPageOfAGroupsChatLoadsAtTheBottomOfItsSpace() {
        login(1001, "13800000001", "123456");
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        synchronized (server.store()) {
            // Twenty added chats fill the first page and push the seeded post 这周六香山见 onto the next
            // one, as the checks below show.
            for (int i = 0; i < 20; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("GrpID", 2001);
                c.addProperty("UserID", 1002);
                c.addProperty("SayCtxt", "第" + i + "条");
                c.addProperty("PubTime", "2024-05-02 10:00:00");
                added.add(server.store().add("qgroupChats", c));
            }
        }
        try {
            QunDetail d = Robolectric.buildActivity(QunDetail.class, new Intent().putExtra("id", 2001)).setup().get();
            waitForFrames(() -> text(list(d)).contains("第0条") && text(list(d)).contains("第19条"));
            assertTrue(!text(list(d)).contains("这周六香山见"));
            // Scrolling far past the end reaches the bottom of the space, which makes it request
            // the next chat page.
            list(d).scrollBy(0, 100000);
            waitForFrames(() -> text(list(d)).contains("这周六香山见"));
        } finally {
            synchronized (server.store()) {
                // The added rows are removed even if a check fails, so the group's chat stays as
                // seeded for other tests.
                server.store().table("qgroupChats").removeAll(added);
            }
        }
    }

    @Test
    public void membersPostInTheGroupSpaceAndLeaveItWhileOthersAreKeptOut() {
        login(1003, "13800000003", "qwerty");
        QunDetail d = Robolectric.buildActivity(QunDetail.class, new Intent().putExtra("id", 2002)).setup().get();
        waitFor(() -> text(list(d)).contains("王芳"));
        d.findViewById(R.id.sendyan).performClick();
        // An empty message is refused with a dialog.
        d.findViewById(R.id.留言悄悄话发送).performClick();
        assertTrue(dialogText().contains("发送内容不能为空"));
        ShadowDialog.getLatestDialog().dismiss();
        type(d, R.id.留言悄悄话输入框, "下次读《活着》");
        d.findViewById(R.id.留言悄悄话发送).performClick();
        waitFor(() -> text(list(d)).contains("下次读《活着》"));
        // For a member, refresh1 on the members row is the leave button; its confirmation is
        // accepted next.
        row(list(d), "本群成员").findViewById(R.id.refresh1).performClick();
        clickInDialog("确定");
        waitFor(() -> dialogText().contains("您已成功退出本群"));
        assertTrue(!member(2002, 1003));

        QunDetail other = Robolectric.buildActivity(QunDetail.class, new Intent().putExtra("id", 2001)).setup().get();
        waitFor(() -> text(list(other)).contains("本群成员"));
        // Here refresh on the members row asks for group management, which only the owner and
        // admins may use.
        row(list(other), "本群成员").findViewById(R.id.refresh).performClick();
        assertTrue(dialogText().contains("群主和管理员才能进行群管理"));
        type(other, R.id.留言悄悄话输入框, "我也想去");
        other.findViewById(R.id.留言悄悄话发送).performClick();
        // Posting in a group that member 1003 does not belong to is refused with a dialog.
        waitFor(() -> dialogText().contains("只有本群成员才能发言、传图、发活动"));
    }
}
