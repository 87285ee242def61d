package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.paged;
import static stubserver.Routes.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the message box and the More tool box, added to the one route table. Tables: "notices"
 * (CTxt, DTime: system notices, to everyone), "msgSeen" (UserID, Kind, LastID: the newest row of a
 * kind the member's list has shown; rows with a higher ID are unread).
 */
final class MessageRoutes {
    /** The kinds /Alert/Msg counts: table, and whether a row is for member id. */
    private static final String[][] KINDS = {{"Notice", "notices"}, {"Chat", "chats"}};

    static void add(Map<String, Routes.Handler> m, Store s) {
        m.put("/alert/msg", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject o = new JsonObject();
            for (String[] k : KINDS) o.addProperty(k[0], unread(s, int0(me, "UserID"), k[0], k[1]));
            return env(OK, o, null);
        });
        m.put("/sysnotice/show", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>(s.table("notices"));
            java.util.Collections.reverse(rows);
            seen(s, int0(me, "UserID"), "Notice", "notices");
            return env(OK, paged(rows, r), null);
        });
        // Listing the chats sent to me reads them.
        Routes.Handler showAll = m.get("/followchat/showall");
        m.put("/followchat/showall", r -> {
            Object o = showAll.handle(r);
            if (auth(s, r, "UserID") != null) seen(s, r.i("UserID", -1), "Chat", "chats");
            return o;
        });
    }

    /** Whether a row of a table is one member id receives. */
    private static boolean forMe(String table, JsonObject row, int id) {
        switch (table) {
            case "notices": return true;
            default: return int0(row, "ToUserID") == id;
        }
    }

    private static int unread(Store s, int id, String kind, String table) {
        int last = lastSeen(s, id, kind), n = 0;
        synchronized (s) {
            for (JsonObject row : s.table(table)) if (int0(row, "ID") > last && forMe(table, row, id)) n++;
        }
        return n;
    }

    private static int lastSeen(Store s, int id, String kind) {
        synchronized (s) {
            for (JsonObject o : s.table("msgSeen"))
                if (int0(o, "UserID") == id && kind.equals(str(o, "Kind"))) return int0(o, "LastID");
        }
        return 0;
    }

    /** Marks every row of the kind that is for member id as read. */
    private static void seen(Store s, int id, String kind, String table) {
        synchronized (s) {
            int max = 0;
            for (JsonObject row : s.table(table)) if (forMe(table, row, id)) max = Math.max(max, int0(row, "ID"));
            s.table("msgSeen").removeIf(o -> int0(o, "UserID") == id && kind.equals(str(o, "Kind")));
            JsonObject o = new JsonObject();
            o.addProperty("UserID", id);
            o.addProperty("Kind", kind);
            o.addProperty("LastID", max);
            s.table("msgSeen").add(o);
        }
    }
}
