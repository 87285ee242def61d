package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.count;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Routes of my space and my profile's editors, added to the one route table. Read here: "follows",
 * "visits" (ByUserID saw UserID's space), "says"; written: "speaks" (MySpeak/Add).
 */
final class MyRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        // My space's four counters (people) and their new-item dots, as ContactInfo reads them.
        m.put("/usermoment/contact", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int id = int0(me, "UserID");
            JsonObject o = new JsonObject();
            o.addProperty("FollowMePNum", count(s, "follows", "ToUserID", id));
            o.addProperty("IFollowPNum", count(s, "follows", "UserID", id));
            o.addProperty("SeeMePNum", count(s, "visits", "UserID", id));
            o.addProperty("ISeePNum", count(s, "visits", "ByUserID", id));
            for (String k : new String[]{"FollowMe", "IFollow", "SeeMe", "ISee", "Count"}) o.addProperty(k, 0);
            return env(OK, o, null);
        });
        m.put("/myspeak/add", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject sp = new JsonObject();
            sp.addProperty("UserID", int0(me, "UserID"));
            sp.addProperty("CTxt", r.s("CTxt"));
            sp.addProperty("AddDTime", Store.now());
            return env("A00004", s.add("speaks", sp).get("ID"), null);
        });
        m.put("/say/del", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject say = s.find("says", "ID", r.s("SayID"));
            if (say == null || int0(say, "UserID") != int0(me, "UserID")) return env("A00002", null, null);
            synchronized (s) {
                s.table("says").remove(say);
            }
            return env("A00004", null, null);
        });
        m.put("/user/showset", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            me.addProperty("MyShowSt", r.i("ShowSt", 0));
            return env(OK, 1, null);
        });
    }
}
