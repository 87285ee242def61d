/*
 * Tests of the praised-photo page. One adds a says row with ShowType 5 for a praise of member
 * 1002's photo and expects the list to name the owner with a time label. The other removes every
 * ShowType 5 row for the run and expects the nothing-found dialog. Both restore the says table in
 * finally.
 */
package cc.kl.com.Activity.More;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class PicConcentrateTest extends AppTest {

    @Test
    public void aPraisedPhotoListsWithWhoseItIs() {
        JsonObject say = new JsonObject(); // 张伟 praised 李娜's photo, as Space/AddBPhoto keeps it
        say.addProperty("UserID", 1001);
        say.addProperty("ToUserID", 1002);
        say.addProperty("PhotoID", 3001);
        say.addProperty("ShowType", 5);
        server.store().add("says", say);
        try {
            PicConcentrateActivity a = MoreToolsTest.open(PicConcentrateActivity.class, "美照集中营");
            RecyclerView rv = a.findViewById(R.id.rv_concentrate);
            waitForFrames(() -> text(rv).contains("李娜"));
            assertTrue(text(rv).contains("时间："));
        } finally {
            synchronized (server.store()) {
                server.store().table("says").remove(say);
            }
        }
    }

    @Test
    public void noPraisedPhotoEndsInTheNothingFoundDialog() {
        java.util.List<JsonObject> praises = new java.util.ArrayList<>();
        synchronized (server.store()) { // none, whatever other tests of this JVM left
            // praises.add runs only after the ShowType check and returns true, so it collects
            // exactly the rows that removeIf drops.
            server.store().table("says").removeIf(s -> s.has("ShowType") && s.get("ShowType").getAsInt() == 5 && praises.add(s));
        }
        try {
            PicConcentrateActivity a = MoreToolsTest.open(PicConcentrateActivity.class, "美照集中营");
            waitFor(() -> dialogText().contains("很抱歉, 没有找到符合你要求的人"));
        } finally {
            synchronized (server.store()) {
                // The rows come back at the end of the table, not at their old positions.
                server.store().table("says").addAll(praises);
            }
        }
    }
}
