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
 * kind the member's list has shown; rows with a higher ID are unread), "sayReplies" (SayID, UserID,
 * CTxt: replies to a left message or whisper), "staffAlerts" (ToUserID, StaffID, CTxt: staff's alerts),
 * "tuijian" (UserID, ToUserID, StaffID: a staff member introduces two members; "Op" + a member's ID keeps
 * that member's answer, 1 agreed or 2 declined, as on a mutual like's first "likes" row), "meetResps" (SrvID,
 * UserID, CText: the comments and answers under a meeting message or invitation), "invitations" (ActID,
 * ToUserID, StaffID, St: 0 open, 1 joined, 2 declined: event invitations), "blindDates" (UserID, ToUserID:
 * blind-date wishes); the More box's "readings" (Title,
 * Url), "aboutCards" (Kind, Pic: the cards of about us, trademark, service manual, event and wedding
 * photos), "movies" (MovPic, MovUrl) and "deskMsgs" (UserID or StaffID, Msg: the service desk).
 */
final class MessageRoutes {
    /** The kinds /Alert/Msg counts: table, and whether a row is for member id. */
    private static final String[][] KINDS = {{"Notice", "notices"}, {"Chat", "chats"}, {"LMsg", "says"},
            {"Whisper", "says"}, {"RMsg", "sayReplies"}, {"Alert", "staffAlerts"},
            {"FocusOn", "follows"}, {"YueJian", "meets"}, {"Liked", "likes"}, {"TuiJian", "tuijian"}, {"BlindYue", "blindDates"},
            {"TheDayYue", "yinjian"}, {"HuoDong", "invitations"}, {"FlashMeeting", "invitations"},
            {"ByFocusOn", "follows"}, {"BySeen", "visits"}, {"Moment", "moments"}};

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
        // Left messages (SWV 1 with PubFrom 2 or IsPrivate 1: to SayUserID, each followed by its replies)
        // and replies to SayUserID's messages (SWV 2); other lists as the square answers them.
        Routes.Handler sayShow = m.get("/say/show");
        m.put("/say/show", r -> {
            int swv = r.i("SWV", 0);
            if (!(swv == 2 || swv == 1 && (r.i("PubFrom", 0) == 2 || r.i("IsPrivate", 0) == 1))) return sayShow.handle(r);
            int id = r.i("SayUserID", -1), priv = r.i("IsPrivate", 0);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                if (swv == 1) {
                    String kind = priv == 1 ? "Whisper" : "LMsg";
                    for (int i = s.table("says").size() - 1; i >= 0; i--) {
                        JsonObject say = s.table("says").get(i);
                        if (!forMe(s, kind, say, id) || s.member(int0(say, "UserID")) == null) continue;
                        rows.add(SquareRoutes.entity(s, say, s.member(int0(say, "UserID"))));
                        for (JsonObject rep : s.table("sayReplies")) if (int0(rep, "SayID") == int0(say, "ID")) rows.add(reply(s, rep));
                    }
                    seen(s, id, kind, "says");
                } else {
                    for (int i = s.table("sayReplies").size() - 1; i >= 0; i--) {
                        JsonObject rep = s.table("sayReplies").get(i);
                        if (forMe(s, "RMsg", rep, id)) rows.add(SquareRoutes.entity(s, rep, s.member(int0(rep, "UserID"))));
                    }
                    seen(s, id, "RMsg", "sayReplies");
                }
            }
            return env(OK, paged(rows, r), null);
        });
        m.put("/say/radd", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (!s.isPaid(me)) return env("A00031", null, null);
            JsonObject say = s.find("says", "ID", r.s("SayID"));
            if (say == null) return env("A00002", null, null);
            JsonObject rep = new JsonObject();
            rep.addProperty("SayID", int0(say, "ID"));
            rep.addProperty("UserID", int0(me, "UserID"));
            rep.addProperty("ToUserID", int0(say, "UserID"));
            rep.addProperty("CTxt", r.s("CTxt"));
            return env("A00004", s.add("sayReplies", rep).get("ID"), null);
        });
        // Deletes a message or reply that the member wrote or was sent.
        m.put("/say/del", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int id = int0(me, "UserID");
            synchronized (s) {
                for (String table : new String[]{"says", "sayReplies"}) {
                    JsonObject o = s.find(table, "ID", r.s("SayID"));
                    if (o != null && (int0(o, "UserID") == id || int0(o, "ToUserID") == id)) {
                        s.table(table).remove(o);
                        if (table.equals("says")) s.table("sayReplies").removeIf(x -> int0(x, "SayID") == int0(o, "ID"));
                        return env("A00004", 1, null);
                    }
                }
            }
            return env("A00002", null, null);
        });
        m.put("/user/logintip", r -> {
            JsonObject u = s.member(r.i("UserID", -1));
            return env(u == null ? "A00002" : OK, u == null ? null : str(u, "LoginTip"), null);
        });
        m.put("/user/editlogintip", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            me.addProperty("LoginTip", r.s("LoginTip"));
            return env("A00004", 1, null);
        });
        // The staff's alerts to the member (Tishi).
        m.put("/srvrec/alert", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject a : s.table("staffAlerts")) {
                    if (int0(a, "ToUserID") != int0(me, "UserID")) continue;
                    JsonObject e = new JsonObject();
                    e.add("ID", a.get("ID"));
                    e.add("Staff", staffRow(s, int0(a, "StaffID")));
                    e.addProperty("CTxt", str(a, "CTxt"));
                    e.addProperty("DTime", str(a, "AddTime"));
                    rows.add(0, e);
                }
                seen(s, int0(me, "UserID"), "Alert", "staffAlerts");
            }
            return env(OK, paged(rows, r), null);
        });
        // Meeting messages: mutual follows, meeting requests, mutual likes, staff introductions.
        m.put("/srvrec/eachfocuson", r -> meetings(s, r, "FocusOn", "follows", "UserID", "ToUserID"));
        m.put("/srvrec/yuejian", r -> meetings(s, r, "YueJian", "meets", "UserID", "ToUserID"));
        m.put("/userliked/eachliked", r -> meetings(s, r, "Liked", "likes", "ByUserID", "UserID"));
        m.put("/srvrec/tuijian", r -> meetings(s, r, "TuiJian", "tuijian", "UserID", "ToUserID"));
        m.put("/srvrec/blindyue", r -> meetings(s, r, "BlindYue", "blindDates", "UserID", "ToUserID"));
        m.put("/srvrec/thedayyueshow", r -> meetings(s, r, "TheDayYue", "yinjian", "UserID", "ToUserID"));
        // A blind-date wish (盲约): ByUserID would meet UserID.
        m.put("/srvrec/blinddate", r -> {
            JsonObject me = auth(s, r, "ByUserID");
            if (me == null) return env("A00001", null, null);
            if (s.member(r.i("UserID", -1)) == null) return env("A00002", null, null);
            JsonObject b = new JsonObject();
            b.addProperty("UserID", int0(me, "UserID"));
            b.addProperty("ToUserID", r.i("UserID", -1));
            return env("A00004", s.add("blindDates", b).get("ID"), null);
        });
        for (String path : new String[]{"/srvrec/echfocusonrespadd", "/srvrec/yuejianrespadd", "/srvrec/tuijianrespadd", "/userliked/eachlikedrespadd"})
            m.put(path, r -> {
                JsonObject me = auth(s, r, "UserID");
                if (me == null) return env("A00001", null, null);
                return env("A00004", resp(s, r.i("SrvID", 0), int0(me, "UserID"), r.s("CTxt")).get("ID"), null);
            });
        // The asked member agrees (OpSt 1, with a store and time) or declines (OpSt 2) a meeting request.
        m.put("/srvrec/yuejianop", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject y = s.find("meets", "ID", r.s("YJID"));
            if (y == null || int0(y, "ToUserID") != int0(me, "UserID")) return env("A00002", null, null);
            boolean yes = r.i("OpSt", 0) == 1;
            y.addProperty("YJSt", yes ? "Y05" : "Y06");
            if (r.has("StoreID")) y.addProperty("StoreID", r.i("StoreID", 0));
            if (r.has("OpDTime")) y.addProperty("OpDTime", r.s("OpDTime"));
            resp(s, int0(y, "ID"), int0(me, "UserID"), yes ? "同意约见" + (r.has("OpDTime") ? "，见面时间 " + r.s("OpDTime") : "") : "不同意约见");
            return env("A00004", 1, null);
        });
        // Either member of a staff introduction or of a mutual like agrees (OpSt 1) or declines (OpSt 2) to meet.
        m.put("/srvrec/tuijianop", r -> answer(s, r, "tuijian", "UserID", "ToUserID"));
        m.put("/srvrec/qiandanop", r -> answer(s, r, "likes", "ByUserID", "UserID"));
        // Event invitations to the member (ActType 0 theme events, 1 small gatherings), newest first.
        m.put("/huodong/ivtmejoinshow", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int id = int0(me, "UserID");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject iv : s.table("invitations")) {
                    JsonObject ev = s.find("events", "ActID", str(iv, "ActID"));
                    if (int0(iv, "ToUserID") != id || ev == null || int0(ev, "ActType") != r.i("ActType", 0)) continue;
                    JsonObject o = ev.deepCopy();
                    o.add("ID", iv.get("ID"));
                    o.addProperty("IvtDTime", str(iv, "AddTime"));
                    o.addProperty("HadOp", int0(iv, "St") == 0);
                    o.add("IvtStaff", staffRow(s, int0(iv, "StaffID")));
                    com.google.gson.JsonArray resps = new com.google.gson.JsonArray();
                    for (JsonObject c : s.table("meetResps")) {
                        if (int0(c, "SrvID") != int0(iv, "ID")) continue;
                        JsonObject e = new JsonObject();
                        e.addProperty("CTxt", str(c, "CText"));
                        e.addProperty("DTime", str(c, "AddTime"));
                        if (s.member(int0(c, "UserID")) != null) e.add("RespUser", Routes.userInfo(s, s.member(int0(c, "UserID"))));
                        resps.add(e);
                    }
                    o.add("RespLi", resps);
                    rows.add(0, o);
                }
                seen(s, id, r.i("ActType", 0) == 1 ? "FlashMeeting" : "HuoDong", "invitations");
            }
            return env(OK, paged(rows, r), null);
        });
        // The invited member joins (OpSt 1: signed up for the event) or declines (OpSt 2).
        m.put("/huodong/willjoin", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int id = int0(me, "UserID");
            JsonObject iv = s.find("invitations", "ID", r.s("ID"));
            if (iv == null || int0(iv, "ToUserID") != id || int0(iv, "St") != 0) return env("A00002", null, null);
            boolean yes = r.i("OpSt", 0) == 1;
            iv.addProperty("St", yes ? 1 : 2);
            if (yes) {
                JsonObject u = new JsonObject();
                u.addProperty("EvtID", int0(iv, "ActID"));
                u.addProperty("UserID", id);
                u.addProperty("IsCame", false);
                s.add("eventSignups", u);
            }
            resp(s, int0(iv, "ID"), id, yes ? "已报名参加" : "不参加");
            return env("A00004", 1, null);
        });
        // --- the More tool box ---
        m.put("/about/que", r -> env(OK, s.table("readings"), null));
        for (String kind : new String[]{"AboutUs", "ZCSB", "SrvBook", "EventsPhoto", "MarryPhoto"})
            m.put("/about/" + kind.toLowerCase(), r -> {
                com.google.gson.JsonArray a = new com.google.gson.JsonArray();
                for (JsonObject c : s.table("aboutCards")) if (kind.equals(str(c, "Kind"))) a.add(str(c, "Pic"));
                return env(OK, a, null);
            });
        // Photos a member praised (Space/AddBPhoto), newest first: whose photo, who praised it.
        m.put("/space/bphoto", r -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject say : s.table("says")) {
                    JsonObject ph = s.find("photos", "ID", str(say, "PhotoID"));
                    if (int0(say, "ShowType") != 5 || ph == null || s.member(int0(say, "UserID")) == null) continue;
                    JsonObject e = new JsonObject(), photo = ph.deepCopy();
                    photo.add("PhotoID", ph.get("ID"));
                    e.add("ShowUser", Routes.userInfo(s, s.member(int0(ph, "UserID"))));
                    e.add("ByUser", Routes.userInfo(s, s.member(int0(say, "UserID"))));
                    e.add("ShowPhoto", photo);
                    e.addProperty("DTime", str(say, "AddTime"));
                    e.add("BPhotoID", say.get("ID"));
                    rows.add(0, e);
                }
            }
            JsonObject page = paged(rows, r);
            int size = Math.max(1, r.i("PageSize", rows.size()));
            page.addProperty("PageCount", (rows.size() + size - 1) / size);
            return env(OK, page, null);
        });
        m.put("/mov/allmov", r -> env(OK, paged(s.table("movies"), r), null));
        // The service desk: the staff on duty, the members' requests and the staff's answers.
        m.put("/staff/cstaff", r -> {
            JsonObject duty = s.table("bar_duty").isEmpty() ? null : s.table("bar_duty").get(0);
            return duty == null ? env("A00002", null, null) : env(OK, staffRow(s, int0(duty, "StaffID")), null);
        });
        m.put("/servicedesk/show", r -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject d : s.table("deskMsgs")) {
                    JsonObject e = new JsonObject();
                    if (int0(d, "StaffID") > 0) e.add("PubStaff", staffRow(s, int0(d, "StaffID")));
                    else if (s.member(int0(d, "UserID")) != null) e.add("PubUser", Routes.userInfo(s, s.member(int0(d, "UserID"))));
                    else continue;
                    e.addProperty("MsgContent", str(d, "Msg"));
                    e.addProperty("PubTime", str(d, "AddTime"));
                    rows.add(0, e);
                }
            }
            return env(OK, paged(rows, r), null);
        });
        m.put("/servicedesk/add", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject d = new JsonObject();
            d.addProperty("UserID", int0(me, "UserID"));
            d.addProperty("Msg", r.s("Msg"));
            return env("A00004", s.add("deskMsgs", d).get("ID"), null);
        });
        // Listing the chats sent to me reads them.
        Routes.Handler showAll = m.get("/followchat/showall");
        m.put("/followchat/showall", r -> {
            Object o = showAll.handle(r);
            if (auth(s, r, "UserID") != null) seen(s, r.i("UserID", -1), "Chat", "chats");
            return o;
        });
    }

    /** The member's meeting messages of a kind, newest first; reading them clears the kind's count. */
    private static Object meetings(Store s, StubServer.Req r, String kind, String table, String from, String to) {
        JsonObject me = auth(s, r, "UserID");
        if (me == null) return env("A00001", null, null);
        int id = int0(me, "UserID");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s) {
            for (JsonObject row : s.table(table)) {
                boolean mine = kind.equals("FocusOn") || kind.equals("Liked") ? forMe(s, kind, row, id)
                        : int0(row, from) == id || int0(row, to) == id;
                if (!mine || s.member(int0(row, from)) == null || s.member(int0(row, to)) == null) continue;
                JsonObject first = row;
                if (kind.equals("FocusOn") || kind.equals("Liked")) { // the earlier of the two asked first
                    first = s.find(table, "ID", String.valueOf(mutual(s, table, from, to, row)));
                }
                boolean canOp = kind.equals("YueJian") ? int0(row, to) == id && "Y01".equals(str(row, "YJSt"))
                        : (kind.equals("TuiJian") || kind.equals("Liked")) && !first.has("Op" + id);
                JsonObject o = meeting(s, first, from, to, str(first, "AddTime"), str(row, "AddTime"), canOp);
                JsonObject st = s.find("staff", "ID", str(row, "StaffID"));
                if (kind.equals("TheDayYue") && st != null) { // the staff member who introduced them on site
                    JsonObject u = new JsonObject();
                    u.add("UserID", st.get("ID"));
                    u.addProperty("UserName", str(st, "Name"));
                    JsonObject duty = s.find("bar_duty", "StaffID", str(st, "ID"));
                    u.addProperty("HeadPic", duty == null ? "" : str(duty, "HeadPic"));
                    o.add("SrvStaff", u);
                }
                o.addProperty("DTime", str(row, "AddTime"));
                rows.add(0, o);
            }
            seen(s, id, kind, table);
        }
        JsonObject page = paged(rows, r);
        return env(OK, page, null);
    }

    /** The member's one answer to the pair row TJID of table (Op + member ID keeps it), shown under the row. */
    private static Object answer(Store s, StubServer.Req r, String table, String from, String to) {
        JsonObject me = auth(s, r, "UserID");
        if (me == null) return env("A00001", null, null);
        int id = int0(me, "UserID");
        JsonObject row = s.find(table, "ID", r.s("TJID"));
        if (row == null || int0(row, from) != id && int0(row, to) != id || row.has("Op" + id)) return env("A00002", null, null);
        boolean yes = r.i("OpSt", 0) == 1;
        row.addProperty("Op" + id, yes ? 1 : 2);
        resp(s, int0(row, "ID"), id, yes ? "同意见面" : "不同意见面");
        return env("A00004", 1, null);
    }

    /** Whether a row of a kind is one member id receives. */
    private static boolean forMe(Store s, String kind, JsonObject row, int id) {
        switch (kind) {
            case "Notice": return true;
            case "Moment": // circle posts of the members I follow
                return int0(row, "UserID") != id && Routes.follows(s, id, int0(row, "UserID"));
            case "LMsg": case "Whisper":
                return int0(row, "ToUserID") == id && int0(row, "IsPrivate") == (kind.equals("Whisper") ? 1 : 0);
            case "FocusOn": // the later of two follows makes them mutual
                return (int0(row, "ToUserID") == id || int0(row, "UserID") == id)
                        && mutual(s, "follows", "UserID", "ToUserID", row) > 0 && mutual(s, "follows", "UserID", "ToUserID", row) < int0(row, "ID");
            case "Liked":
                return (int0(row, "ByUserID") == id || int0(row, "UserID") == id)
                        && mutual(s, "likes", "ByUserID", "UserID", row) > 0 && mutual(s, "likes", "ByUserID", "UserID", row) < int0(row, "ID");
            case "BySeen": return int0(row, "UserID") == id; // a visit to my space
            case "HuoDong": case "FlashMeeting": { // theme events' invitations, and small gatherings' (ActType 1)
                JsonObject ev = s.find("events", "ActID", str(row, "ActID"));
                return int0(row, "ToUserID") == id && ev != null && int0(ev, "ActType") == (kind.equals("HuoDong") ? 0 : 1);
            }
            case "RMsg": {
                JsonObject say = s.find("says", "ID", str(row, "SayID"));
                return say != null && int0(say, "UserID") == id && int0(row, "UserID") != id;
            }
            default: return int0(row, "ToUserID") == id;
        }
    }

    /** The ID of the row that answers row the other way round (b to a for a to b), or 0. */
    private static int mutual(Store s, String table, String from, String to, JsonObject row) {
        for (JsonObject o : s.table(table))
            if (int0(o, from) == int0(row, to) && int0(o, to) == int0(row, from)) return int0(o, "ID");
        return 0;
    }

    /**
     * A meeting message (各种见面消息Bean): the row's two members, first the one who asked, the
     * comments and answers under it, and HadOp when the member may still answer it.
     */
    private static JsonObject meeting(Store s, JsonObject row, String from, String to, String t1, String t2, boolean canOp) {
        JsonObject o = new JsonObject();
        o.add("ID", row.get("ID"));
        o.add("User1st", Routes.userInfo(s, s.member(int0(row, from))));
        o.add("User2nd", Routes.userInfo(s, s.member(int0(row, to))));
        o.addProperty("DTime1st", t1);
        o.addProperty("DTime2nd", t2);
        o.addProperty("HadOp", canOp);
        if (row.has("StaffID")) o.add("UserTJ", staffRow(s, int0(row, "StaffID")));
        com.google.gson.JsonArray resps = new com.google.gson.JsonArray();
        for (JsonObject c : s.table("meetResps")) {
            if (int0(c, "SrvID") != int0(row, "ID")) continue;
            JsonObject e = new JsonObject();
            e.add("ID", c.get("ID"));
            e.addProperty("CText", str(c, "CText"));
            e.addProperty("DTime", str(c, "AddTime"));
            if (int0(c, "UserID") > 0) e.add("RespUser", Routes.userInfo(s, s.member(int0(c, "UserID"))));
            resps.add(e);
        }
        o.add("RespInfo", resps);
        return o;
    }

    private static JsonObject resp(Store s, int srvId, int userId, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("SrvID", srvId);
        c.addProperty("UserID", userId);
        c.addProperty("CText", text);
        return s.add("meetResps", c);
    }

    /** A reply as a Guangchang.Entity row (IsR = 1, its sender as FromUser). */
    private static JsonObject reply(Store s, JsonObject rep) {
        JsonObject e = SquareRoutes.entity(s, rep, s.member(int0(rep, "UserID")));
        e.addProperty("IsR", 1);
        return e;
    }

    /** A staff member as the Staff of a Guangchang.Entity: name, mobile, photo, store. */
    private static JsonObject staffRow(Store s, int staffId) {
        JsonObject st = s.find("staff", "ID", String.valueOf(staffId)), o = new JsonObject();
        if (st == null) return null;
        o.addProperty("StaffID", staffId);
        o.addProperty("StaffName", str(st, "Name"));
        o.addProperty("StaffMob", str(st, "Mob"));
        JsonObject duty = s.find("bar_duty", "StaffID", String.valueOf(staffId));
        o.addProperty("HeadPic", duty == null ? "" : str(duty, "HeadPic"));
        if (duty != null)
            for (com.google.gson.JsonElement w : s.dicts.get("WorkerStore"))
                if (int0(w.getAsJsonObject(), "ID") == int0(duty, "StoreID")) o.addProperty("Store", str(w.getAsJsonObject(), "Title"));
        return o;
    }

    private static int unread(Store s, int id, String kind, String table) {
        int last = lastSeen(s, id, kind), n = 0;
        synchronized (s) {
            for (JsonObject row : s.table(table)) if (int0(row, "ID") > last && forMe(s, kind, row, id)) n++;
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

    /** Marks every row of the kind that is for member id as read (the lists of other route files may call it). */
    static void seen(Store s, int id, String kind, String table) {
        synchronized (s) {
            int max = 0;
            for (JsonObject row : s.table(table)) if (forMe(s, kind, row, id)) max = Math.max(max, int0(row, "ID"));
            s.table("msgSeen").removeIf(o -> int0(o, "UserID") == id && kind.equals(str(o, "Kind")));
            JsonObject o = new JsonObject();
            o.addProperty("UserID", id);
            o.addProperty("Kind", kind);
            o.addProperty("LastID", max);
            s.table("msgSeen").add(o);
        }
    }
}
