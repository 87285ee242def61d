package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of my records, my follow/view/black lists and the membership upgrade, added to the one
 * route table. Lists read what other screens write: "follows" (UserID follows ToUserID), "visits"
 * (ByUserID saw UserID's space; user/DetailInfo records them), "blacks" (ByUserID blacklisted UserID).
 */
final class RecordsRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        // Follow and view lists, newest first, as Guanzhu.Entity reads them (UserInfo, FocusOnID/SeenID, time).
        m.put("/hudong/focusonme", r -> env(OK, Routes.paged(rows(s, "follows", "ToUserID", "UserID", "FocusOn", r.i("UserID", 0)), r), null));
        m.put("/hudong/ifocuson", r -> env(OK, Routes.paged(rows(s, "follows", "UserID", "ToUserID", "FocusOn", r.i("UserID", 0)), r), null));
        m.put("/hudong/iseen", r -> env(OK, Routes.paged(rows(s, "visits", "ByUserID", "UserID", "Seen", r.i("UserID", 0)), r), null));
        m.put("/hudong/seenme", r -> env(OK, Routes.paged(rows(s, "visits", "UserID", "ByUserID", "Seen", r.i("UserID", 0)), r), null));
        // Unfollow (I follow UserID1 no more), drop a follower (UserID1 follows me no more), drop one visit.
        m.put("/hudong/delfocuson", r -> remove(s, r, "follows", o -> is(o, "UserID", r.i("UserID", 0)) && is(o, "ToUserID", r.i("UserID1", 0))));
        m.put("/hudong/delfocusonby", r -> remove(s, r, "follows", o -> is(o, "ToUserID", r.i("UserID", 0)) && is(o, "UserID", r.i("UserID1", 0))));
        m.put("/hudong/seendel", r -> remove(s, r, "visits", o -> is(o, "ID", r.i("SeenID", 0))
                && (is(o, "UserID", r.i("UserID", 0)) || is(o, "ByUserID", r.i("UserID", 0)))));
        // Clear a whole list.
        m.put("/hudong/clearfocuson", r -> remove(s, r, "follows", o -> is(o, "UserID", r.i("UserID", 0))));
        m.put("/hudong/clearfocusonby", r -> remove(s, r, "follows", o -> is(o, "ToUserID", r.i("UserID", 0))));
        m.put("/hudong/cleariseen", r -> remove(s, r, "visits", o -> is(o, "ByUserID", r.i("UserID", 0))));
        m.put("/hudong/clearseenme", r -> remove(s, r, "visits", o -> is(o, "UserID", r.i("UserID", 0))));
        m.put("/user/removeblack", r -> {
            JsonObject me = auth(s, r, "ByUserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                s.table("blacks").removeIf(b -> is(b, "ByUserID", int0(me, "UserID")) && is(b, "UserID", r.i("UserID", 0)));
            }
            return env("A00004", null, null);
        });
    }

    private static boolean is(JsonObject o, String k, int v) {
        return int0(o, k) == v;
    }

    /** Removes the signed-in member's matching rows; Data is how many went. */
    private static Object remove(Store s, StubServer.Req r, String table, java.util.function.Predicate<JsonObject> match) {
        if (auth(s, r, "UserID") == null) return env("A00001", null, null);
        synchronized (s) {
            int n = s.table(table).size();
            s.table(table).removeIf(match);
            return env(OK, n - s.table(table).size(), null);
        }
    }

    /** The rows where mine = id, newest first, each with the other member's UserInfo, its ID and time. */
    private static List<JsonObject> rows(Store s, String table, String mine, String other, String kind, int id) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonObject o : s.table(table)) {
                JsonObject u = s.member(int0(o, other));
                if (int0(o, mine) != id || u == null) continue;
                JsonObject e = new JsonObject();
                e.add("UserInfo", Routes.userInfo(s, u));
                e.addProperty(kind + "ID", int0(o, "ID"));
                e.addProperty(kind + "DateTime", str(o, "AddTime"));
                out.add(0, e);
            }
        }
        return out;
    }
}
