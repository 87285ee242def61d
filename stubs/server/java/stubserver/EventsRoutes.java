package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

/**
 * Routes of the events screens, added to the one route table. Tables: "events" (ActID, ActType
 * 0 events / 1 small gatherings, ActName, ActCode, EventDate, ..., StaffID), "eventSignups"
 * (EvtID, UserID, SNo, IsCame), "eventSays" (EvtID, UserID, ToUserID, CTxt, PicName or ImgUrl),
 * "eventXuan" (EvtID, UserID, ToUserID) and "awardPics" (ID, Url).
 */
final class EventsRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        m.put("/huodong/show", r -> env(OK, Routes.paged(events(s, r, null), r), null));
        m.put("/huodong/searchbyname", r -> {
            List<JsonObject> rows = events(s, r, r.s("ActName"));
            return r.s("ActName").isEmpty() || rows.isEmpty() ? env("A00003", null, null) : env(OK, Routes.paged(rows, r), null);
        });
        m.put("/huodong/search", r -> {
            for (JsonObject e : events(s, r, null))
                if (!r.s("Code").isEmpty() && str(e, "ActCode").equals(r.s("Code"))) return env(OK, e.get("ActID"), null);
            return env("A00003", null, null);
        });
        m.put("/huodong/detail", r -> {
            JsonObject e = s.find("events", "ActID", r.s("ID"));
            if (e == null) return env("A00003", null, null);
            JsonObject d = e.deepCopy();
            d.add("Staff1st", staff(s, int0(e, "StaffID")));
            return env(OK, d, null);
        });
        m.put("/huodong/hadsignupvip", r -> env(OK, signups(s, r.i("ID", -1), false), null));
        m.put("/huodong/hadjoinvip", r -> env(OK, signups(s, r.i("ID", -1), true), null));
        m.put("/huodong/signup", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int evt = r.i("BarActID", -1);
            if (s.find("events", "ActID", String.valueOf(evt)) == null) return env("A00003", null, null);
            if (signup(s, evt, int0(me, "UserID")) != null) return env("A00039", null, null);
            JsonObject u = new JsonObject();
            u.addProperty("EvtID", evt);
            u.addProperty("UserID", int0(me, "UserID"));
            u.addProperty("SNo", signups(s, evt, false).size() + 1);
            u.addProperty("IsCame", false);
            return env("A00004", s.add("eventSignups", u).get("ID"), null);
        });
        m.put("/huodong/signin", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, "需登录验证 !");
            JsonObject u = signup(s, r.i("BarActID", -1), int0(me, "UserID"));
            if (u == null) return env("A00002", null, "没有报名这场活动，不能签到 !");
            u.addProperty("IsCame", true);
            return env("A00004", "1", null);
        });
        m.put("/huodong/chatshow", r -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> says = s.table("eventSays");
            for (int i = says.size() - 1; i >= 0; i--)
                if (int0(says.get(i), "EvtID") == r.i("BarActID", -1)) rows.add(say(s, says.get(i)));
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/huodong/actsay", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (signup(s, r.i("BarActID", -1), int0(me, "UserID")) == null) return env("A00002", null, null);
            JsonObject say = new JsonObject();
            say.addProperty("EvtID", r.i("BarActID", -1));
            say.addProperty("UserID", int0(me, "UserID"));
            say.addProperty("ToUserID", r.i("ToUserID", 0));
            say.addProperty("CTxt", r.s("CTxt"));
            if (r.has("PicName")) say.addProperty("PicName", r.s("PicName"));
            if (!r.files.isEmpty()) say.addProperty("ImgUrl", s.saveFile("actsay" + s.newId() + ".png", r.files.values().iterator().next()));
            return env("A00004", s.add("eventSays", say).get("ID"), null);
        });
        m.put("/huodong/actsaypic", m.get("/huodong/actsay"));
        m.put("/huodong/chatdel", r -> {
            JsonObject me = auth(s, r, "UserID");
            JsonObject say = s.find("eventSays", "ID", r.s("ID"));
            if (me == null || say == null || int0(say, "UserID") != int0(me, "UserID")) return env("A00003", null, null);
            s.table("eventSays").remove(say);
            return env(OK, "1", null);
        });
        m.put("/huodong/xuan", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int evt = r.i("EvtID", -1), myId = int0(me, "UserID"), to = r.i("ToUserID", 0);
            if (to == myId) return env("A00020", null, null);
            if (signup(s, evt, myId) == null) return env("A00002", null, null);
            JsonObject x = new JsonObject();
            x.addProperty("EvtID", evt);
            x.addProperty("UserID", myId);
            x.addProperty("ToUserID", to);
            return env("A00004", s.add("eventXuan", x).get("ID"), null);
        });
        m.put("/huodong/jiangpic", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : s.table("awardPics")) a.add(p);
            return env(OK, a, null);
        });
    }

    /** Events of the asked ActType (0 unless sent) whose name holds name (all when name is null). */
    private static List<JsonObject> events(Store s, Req r, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : s.table("events"))
            if (int0(e, "ActType") == r.i("ActType", 0) && (name == null || str(e, "ActName").contains(name))) rows.add(e);
        return rows;
    }

    private static JsonObject signup(Store s, int evt, int userId) {
        for (JsonObject u : s.table("eventSignups"))
            if (int0(u, "EvtID") == evt && int0(u, "UserID") == userId) return u;
        return null;
    }

    /** EventSignupUser rows of an event: all who signed up, or only those who came. */
    private static JsonArray signups(Store s, int evt, boolean came) {
        JsonArray a = new JsonArray();
        for (JsonObject u : s.table("eventSignups")) {
            if (int0(u, "EvtID") != evt || (came && !u.get("IsCame").getAsBoolean())) continue;
            JsonObject o = u.deepCopy();
            o.add("SignUser", user(s.member(int0(u, "UserID"))));
            a.add(o);
        }
        return a;
    }

    /** One HuoDong.Entity: the post with its poster and addressee as Guangchang.FromUser. */
    private static JsonObject say(Store s, JsonObject say) {
        JsonObject o = new JsonObject();
        o.add("ID", say.get("ID"));
        o.add("EvtID", say.get("EvtID"));
        o.addProperty("SayCtxt", str(say, "CTxt"));
        o.addProperty("PubTime", str(say, "AddTime"));
        o.addProperty("ImgUrl", imgUrl(s, say));
        o.add("SayUser", user(s.member(int0(say, "UserID"))));
        JsonObject to = s.member(int0(say, "ToUserID"));
        if (to != null) o.add("SayToUser", user(to));
        return o;
    }

    /** A post's picture: the award picture its PicName names, else the picture it uploaded. */
    static String imgUrl(Store s, JsonObject post) {
        JsonObject pic = s.find("awardPics", "ID", str(post, "PicName"));
        return pic != null ? str(pic, "Url") : str(post, "ImgUrl");
    }

    /** A member as Guangchang.FromUser / MyYuandi read one (SexN from Sex). */
    static JsonObject user(JsonObject m) {
        JsonObject o = new JsonObject();
        if (m == null) return o;
        for (String k : new String[]{"UserID", "UserName", "HeadPic", "Age", "Edu", "UserLvID", "UserLvName", "ShowSt", "QianMing"})
            if (m.has(k)) o.add(k, m.get(k));
        o.addProperty("SexN", str(m, "Sex"));
        return o;
    }

    /** Guangchang.Staff from the "staff" table (ID, Name, Mob). */
    private static JsonObject staff(Store s, int id) {
        JsonObject st = s.find("staff", "ID", String.valueOf(id));
        JsonObject o = new JsonObject();
        if (st == null) return o;
        o.addProperty("StaffID", id);
        o.addProperty("StaffName", str(st, "Name"));
        o.addProperty("StaffMob", str(st, "Mob"));
        o.addProperty("HeadPic", str(st, "HeadPic"));
        o.addProperty("Store", str(st, "Store"));
        return o;
    }
}
