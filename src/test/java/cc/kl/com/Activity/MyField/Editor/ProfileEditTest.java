/*
 * Drives the profile editing screens under Robolectric against the test server's store, and checks
 * that each edit reaches the store and shows up again on screen. The static helpers walk view
 * trees depth-first to find a titled card, the first EditText or a labelled TextView. copy and
 * restore let a test snapshot a store row before changing it and write its fields back in its
 * finally block. Every test logs in as member 1001 first and builds the screen. It then waits with
 * idleUntil for the expected texts, clicks and types through dialogs, and reopens a screen to see
 * the saved value.
 */
package cc.kl.com.Activity.MyField.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cc.kl.com.Activity.MyField.MyActivity;
import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.BaseDataUtil;
import cc.kl.com.AppTest;
import cc.kl.com.Fragment.IResume;
import cc.kl.com.kl.R;

public class ProfileEditTest extends AppTest {

    /** The card of the profile panel whose title starts with title. */
    public static IResume card(View v, String title) {
        // A card whose titleText is null is skipped rather than failing. The search recurses
        // depth-first and returns the first match, so if two cards share a title prefix, the
        // earlier one in child order wins.
        if (v instanceof IResume && ((IResume) v).titleText != null && ((IResume) v).titleText.getText().toString().startsWith(title))
            return (IResume) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                IResume r = card(((ViewGroup) v).getChildAt(i), title);
                if (r != null) return r;
            }
        return null;
    }

    /**
     * Depth-first search for the first EditText under v, so a dialog with two inputs always yields
     * the first in child order; returns null if there is none.
     */
    static EditText dialogEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = dialogEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    static void typeInDialog(String s) {
        // Acts on whichever dialog was shown most recently, so it must run after the click that
        // opens the input dialog and before any other dialog appears.
        dialogEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(s);
    }

    static JsonObject copy(String table, String key, String val) {
        // Locks on the store so the row is deep-copied while no other code synchronized on the
        // store is changing it; the copy is what restore later writes back.
        synchronized (server.store()) {
            return server.store().find(table, key, val).deepCopy();
        }
    }

    static void restore(String table, String key, JsonObject old) {
        synchronized (server.store()) {
            // Finds the live row by the key value saved in the snapshot, then empties it and
            // re-adds every saved field. The row keeps its identity inside the table, while fields
            // the test added are dropped.
            JsonObject now = server.store().find(table, key, old.get(key).getAsString());
            // The keys are copied into an array first because the loop removes entries from the
            // same JsonObject it would otherwise be iterating.
            for (String k : now.keySet().toArray(new String[0])) now.remove(k);
            for (String k : old.keySet()) now.add(k, old.get(k));
        }
    }

    private static MyActivity profilePanel() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyActivity.class).putExtra("0", 1);
        // setup() takes the activity through create, start and resume, so any loading it starts is
        // already under way when it returns.
        return Robolectric.buildActivity(MyActivity.class, i).setup().get();
    }

    private static void idleUntil(View root, String... texts) {
        try {
            waitFor(() -> {
            // Each poll advances the paused main looper by 20 ms so posted and delayed UI work
            // runs. It then requires the whole text of root to contain every wanted string; with
            // no texts given, it is satisfied at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            String s = text(root);
            for (String t : texts) if (!s.contains(t)) return false;
            return true;
            });
        } catch (AssertionError e) {
            // On timeout the assertion is rethrown with everything root showed as its message, so
            // a failure reports what was on screen instead of the expected texts.
            throw new AssertionError(text(root), e);
        }
    }

    @Test
    public void theProfileCardsShowWhatTheStandInHoldsAndTheSignatureSaves() {
        // Snapshots member 1001's profile row so the signature written below is undone in finally
        // even when an assertion fails.
        JsonObject old = copy("memberProfiles", "UserID", "1001");
        try {
            login(1001, "13800000001", "123456");
            MyActivity a = profilePanel();
            View panel = a.findViewById(R.id.ziliaosheDLayout);
            // The panel must have drawn the stored profile before the signature card can be found
            // by its title and clicked.
            idleUntil(panel, "摩羯座", "性格开朗", "做软件的工程师", "北京");
            // Clicking the card's titlePrompt opens the text input dialog that typeInDialog then
            // fills.
            card(panel, "个人签名").findViewById(R.id.titlePrompt).performClick();
            typeInDialog("慢慢来，比较快");
            clickInDialog("提交");
            idleUntil(panel, "慢慢来，比较快");
        } finally {
            restore("memberProfiles", "UserID", old);
        }
    }

    @Test
    public void theFullEditorAsksForAnEmptyRequiredFieldThenSavesWhatTheProfileShows() {
        JsonObject old = copy("memberProfiles", "UserID", "1001");
        try {
            login(1001, "13800000001", "123456");
            // Calls BaseDataUtil for the base data lists only while carList is still null, so a
            // run after another test that already loaded them skips the calls.
            if (BaseDataTemp.carList == null) { // as SplashActivity's base-data load does
                BaseDataUtil.getCar();
                BaseDataUtil.getHost();
            }
            EditorZiliao e = Robolectric.buildActivity(EditorZiliao.class).setup().get();
            idleUntil(e.getWindow().getDecorView(), "张伟", "摩羯座");
            // Saving first with a required field still empty must raise a prompt dialog naming
            // that field.
            e.findViewById(R.id.保存).performClick();
            assertTrue(dialogText(), dialogText().contains("请输入京房"));
            // The prompt is dismissed so that the later clickInDialog calls act on the next
            // dialogs rather than on this one.
            ShadowDialog.getLatestDialog().dismiss();
            // Each choice dialog is confirmed with whatever entry it preselects; those entries are
            // what the reopened editor must show at the end.
            e.findViewById(R.id.京房Layout).performClick();
            clickInDialog("确  定");
            e.findViewById(R.id.京车Layout).performClick();
            clickInDialog("确  定");
            e.findViewById(R.id.专业Layout).performClick();
            typeInDialog("计算机");
            clickInDialog("提交");
            e.findViewById(R.id.保存).performClick();
            clickInDialog("确定");
            // The editor finishes only after the save succeeded and its confirm dialog was
            // accepted.
            waitFor(e::isFinishing);
            // A fresh editor reads the profile from the store again, so the texts checked below
            // show that the save reached it.
            EditorZiliao again = Robolectric.buildActivity(EditorZiliao.class).setup().get();
            idleUntil(again.getWindow().getDecorView(), "计算机", "无房", "无车");
        } finally {
            restore("memberProfiles", "UserID", old);
        }
    }

    @Test
    public void theOneFieldEditorSavesTheNickname() {
        // No snapshot is taken here; the finally block writes back only UserName, the one field
        // this test changes.
        try {
            login(1001, "13800000001", "123456");
            // The result extra set to 1 opens the editor with other fields hidden, which the GONE
            // check below asserts for one of them.
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditorZiliao.class).putExtra("result", 1);
            EditorZiliao e = Robolectric.buildActivity(EditorZiliao.class, i).setup().get();
            idleUntil(e.getWindow().getDecorView(), "张伟");
            assertEquals(View.GONE, e.findViewById(R.id.京房Layout).getVisibility());
            e.findViewById(R.id.昵称Layout).performClick();
            typeInDialog("张大伟");
            clickInDialog("提交");
            e.findViewById(R.id.保存).performClick();
            clickInDialog("确定");
            waitFor(e::isFinishing);
            MyActivity a = profilePanel();
            idleUntil(a.findViewById(R.id.ziliaosheDLayout), "张大伟");
        } finally {
            synchronized (server.store()) {
                // Writes the original nickname straight into the member row instead of restoring a
                // copy.
                server.store().member(1001).addProperty("UserName", "张伟");
            }
        }
    }

    @Test
    public void thePartnerRequirementsSaveAndShowAgain() {
        // Snapshots member 1001's partner requirements row before the test changes it.
        JsonObject old = copy("askedNeeds", "UserID", "1001");
        try {
            login(1001, "13800000001", "123456");
            // Loads the marriage base data only while its list is still empty.
            if (BaseDataTemp.marriageInf.size() == 0) { // as SplashActivity's base-data load does
                BaseDataUtil.getmarriage(org.robolectric.RuntimeEnvironment.getApplication());
            }
            // the lists are built after every entry is in
            waitFor(() -> BaseDataTemp.marriageNList1 != null && !BaseDataTemp.marriageNList1.isEmpty());
            AskedNeed e = Robolectric.buildActivity(AskedNeed.class).setup().get();
            idleUntil(e.getWindow().getDecorView(), "24~32岁", "未婚");
            e.findViewById(R.id.婚状Layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.未婚Layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.离异Layout).performClick();
            clickInDialog("确  定");
            // This screen finishes straight after saving, with no confirm dialog, unlike the
            // profile editor.
            e.findViewById(R.id.保存).performClick();
            waitFor(e::isFinishing);
            AskedNeed again = Robolectric.buildActivity(AskedNeed.class).setup().get();
            // The reopened screen must show both options joined with a full-width comma, read back
            // from the store.
            idleUntil(again.getWindow().getDecorView(), "未婚，离异");
        } finally {
            restore("askedNeeds", "UserID", old);
        }
    }

    @Test
    public void myTagsAndFavouritesSaveAndShowInTheProfile() {
        try {
            login(1001, "13800000001", "123456");
            MyTag e = Robolectric.buildActivity(MyTag.class).setup().get();
            idleUntil(e.getWindow().getDecorView(), "北京");
            e.findViewById(R.id.家乡Layout).performClick();
            // The typed text holds a full-width comma; the profile panel is later expected to
            // contain its second part.
            typeInDialog("北京，承德");
            // This 保存 is looked up inside the dialog, because the page has its own 保存 that is
            // clicked next to store the tags.
            ShadowDialog.getLatestDialog().findViewById(R.id.保存).performClick();
            e.findViewById(R.id.保存).performClick();
            // The likes screen is built directly by class rather than through a click that would
            // start it.
            cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike.MyLike l =
                    Robolectric.buildActivity(cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike.MyLike.class).setup().get();
            l.findViewById(R.id.mylike_city_ll).performClick();
            typeInDialog("大理");
            // The dialog's next button submits the typed city.
            ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
            MyActivity a = profilePanel();
            // One fresh profile panel checks that both the tag and the like reached the store.
            idleUntil(a.findViewById(R.id.ziliaosheDLayout), "承德", "大理");
        } finally {
            synchronized (server.store()) {
                // Removes every type 1 tag and type 10 like of member 1001, seeded ones included.
                // It then re-adds the single home tag at index 0 of the table, putting the tables
                // back without a snapshot.
                server.store().table("membertags").removeIf(t -> t.get("UserID").getAsInt() == 1001 && t.get("TagTy").getAsInt() == 1);
                server.store().table("memberlikes").removeIf(t -> t.get("UserID").getAsInt() == 1001 && t.get("TagTy").getAsInt() == 10);
                JsonObject home = new JsonObject();
                home.addProperty("UserID", 1001);
                home.addProperty("TagTy", 1);
                home.addProperty("Tag", "北京");
                server.store().table("membertags").add(0, home);
            }
        }
    }

    @Test
    public void aSignPictureIsChangedSubmittedAndShownInMySpace() {
        try {
            login(1001, "13800000001", "123456");
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectSign.class).putExtra("0", "选择星座图标");
            SelectSign e = Robolectric.buildActivity(SelectSign.class, i).setup().get();
            waitFor(() -> ((ImageView) e.findViewById(R.id.图片)).getDrawable() != null); // the first picture came
            // Reads the stored picture turn before the swap so the wait below can see the server
            // advance it.
            int first = server.store().member(1001).get("SignPicTurn").getAsInt();
            find(e.getWindow().getDecorView(), "换一张").performClick();
            waitFor(() -> server.store().member(1001).get("SignPicTurn").getAsInt() != first);
            find(e.getWindow().getDecorView(), "提交").performClick();
            waitFor(e::isFinishing);
            assertEquals(321, shadowOf(e).getResultCode());
            String pic = server.store().member(1001).get("XingZuoPic").getAsString();
            // Any single digit is accepted, so the check does not depend on how far the turn
            // advanced.
            assertTrue(pic, pic.matches(".*/files/signpic\\d\\.png"));
        } finally {
            synchronized (server.store()) {
                // Removes both fields so the member row again holds neither of them.
                server.store().member(1001).remove("XingZuoPic");
                server.store().member(1001).remove("SignPicTurn");
            }
        }
    }

    public static View find(View v, String label) {
        // Matches the whole text exactly with contentEquals, unlike card's prefix match, and
        // returns the first hit in depth-first order; buttons are TextViews, so labelled buttons
        // are found too.
        if (v instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }
}
