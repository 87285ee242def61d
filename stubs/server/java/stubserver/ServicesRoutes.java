package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

/**
 * Routes of my posts, Q\&A and shares, my services, the part-time pages and the settings, added to the one route table.
 * Read: "speaks", "spaceQues" and "shares" (SpaceRoutes), "spaceQuestions" (ID, Quetion: the questions put to
 * members). Written: "speakReplies" (SpID, UserID, CTxt, AddDTime: replies to a post or an answer),
 * "shareReplies" (InfoShareID, UserID, MsgText, PubDTime), "bindAccounts" (UserID, Mob, Pwd: a member's bound family
 * account), "srvStaffs" (UserID, StaffID: a member's service assistants), "memberStaff" (a member's manager, as
 * SpaceRoutes reads it), "srvrecs" (IsTrue once confirmed). Seed: "userPoints" (UserID, Reg, HelpPull, HadCash).
 */
final class ServicesRoutes {
    /** Which open question ShowOne puts next, so that 换题 gives another. */
    private static int turn;

    static void add(Map<String, Routes.Handler> m, Store s) {
        // --- posts and the replies to a post or an answer (SpID is the post's or the answer's ID) ---
        m.put("/myspeak/radd", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject rep = new JsonObject();
            rep.addProperty("SpID", r.i("SpID", 0));
            rep.addProperty("UserID", int0(me, "UserID"));
            rep.addProperty("CTxt", r.s("CTxt"));
            rep.addProperty("AddDTime", Store.now());
            return env("A00004", s.add("speakReplies", rep).get("ID"), null);
        });
        m.put("/myspeak/showr", r -> env(OK, Routes.paged(replies(s, "speakReplies", "SpID", r.i("SpID", 0), "CTxt", "AddDTime"), r), null));
        m.put("/myspeak/del", r -> del(s, r, "speaks", "SpID"));

        // --- questions and answers ---
        // A question the caller (when named) has not answered yet.
        m.put("/spaceque/showone", r -> {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject q : s.table("spaceQuestions")) if (answer(s, r.i("UserID", 0), int0(q, "ID")) == null) open.add(q);
            if (open.isEmpty()) return env("A00008", null, "问题都回答过了");
            JsonObject q = open.get(turn++ % open.size()), o = new JsonObject();
            o.addProperty("QueID", int0(q, "ID"));
            o.addProperty("Quetion", str(q, "Quetion"));
            return env(OK, o, null);
        });
        m.put("/spaceque/answer", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject q = s.find("spaceQuestions", "ID", r.s("QueID"));
            if (q == null || r.s("Answer").isEmpty()) return env("A00003", null, null);
            JsonObject a = answer(s, int0(me, "UserID"), int0(q, "ID"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("UserID", int0(me, "UserID"));
                a.addProperty("QueID", int0(q, "ID"));
                a.addProperty("Quetion", str(q, "Quetion"));
                s.add("spaceQues", a);
            }
            a.addProperty("Answer", r.s("Answer"));
            a.addProperty("AnsDTime", Store.now());
            return env("A00004", a.get("ID"), null);
        });
        m.put("/spaceque/ansdel", r -> del(s, r, "spaceQues", "QueAnsID"));
        m.put("/spaceque/anssameque", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("spaceQues")) {
                JsonObject u = s.member(int0(a, "UserID"));
                if (queId(a) != r.i("QueID", -1) || u == null) continue;
                JsonObject e = new JsonObject();
                e.addProperty("QueAnsID", int0(a, "ID"));
                e.addProperty("Answer", str(a, "Answer"));
                e.addProperty("AnsDTime", str(a, "AnsDTime"));
                e.add("AnsUser", Routes.userInfo(s, u));
                rows.add(0, e);
            }
            return env(OK, Routes.paged(rows, r), null);
        });

        // --- shares and their replies ---
        m.put("/userinfoshare/share", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject sh = new JsonObject();
            sh.addProperty("UserID", int0(me, "UserID"));
            sh.addProperty("ShareTyp", r.i("ShareTyp", 1));
            sh.addProperty("MsgText", r.s("CText"));
            sh.addProperty("PubDTime", Store.now());
            return env("A00004", s.add("shares", sh).get("ID"), null);
        });
        m.put("/userinfoshare/radd", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (s.find("shares", "ID", r.s("InfoShareID")) == null) return env("A00002", null, null);
            JsonObject rep = new JsonObject();
            rep.addProperty("InfoShareID", r.i("InfoShareID", 0));
            rep.addProperty("UserID", int0(me, "UserID"));
            rep.addProperty("MsgText", r.s("CText"));
            rep.addProperty("PubDTime", Store.now());
            return env("A00004", s.add("shareReplies", rep).get("ID"), null);
        });
        m.put("/userinfoshare/rshow", r -> env(OK, Routes.paged(shareReplies(s, r.i("InfoShareID", 0)), r), null));
        m.put("/userinfoshare/del", r -> del(s, r, "shares", "InfoShareID"));

        // --- my service staff: my manager ("memberStaff"), my assistants ("srvStaffs"), their messages ---
        m.put("/user/mystaff", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject ms = s.find("memberStaff", "UserID", str(me, "UserID")), o = new JsonObject();
            if (ms != null) o = staff(s, int0(ms, "StaffID"));
            JsonArray srv = new JsonArray();
            for (JsonObject a : s.table("srvStaffs")) if (int0(a, "UserID") == int0(me, "UserID")) srv.add(staff(s, int0(a, "StaffID")));
            o.add("MySrvStaff", srv);
            return env(OK, o, null);
        });
        // The staff's messages to me ("staffAlerts"), newest first.
        m.put("/service/srvleavemsg", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("staffAlerts")) {
                if (int0(a, "ToUserID") != int0(me, "UserID")) continue;
                JsonObject e = new JsonObject();
                e.addProperty("ID", int0(a, "ID"));
                e.add("Staff", staff(s, int0(a, "StaffID")));
                e.addProperty("CTxt", str(a, "CTxt"));
                e.addProperty("DTime", str(a, "AddTime"));
                rows.add(0, e);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        // The staff of that position by store, to choose assistants (SrvStaff) or a manager (StaffShow); Checked marks mine.
        m.put("/staff/srvstaff", r -> staffByStore(s, r, "服务协管"));
        m.put("/staff/staffshow", r -> staffByStore(s, r, "服务主管"));
        m.put("/staff/addsrvstaff", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (s.find("staff", "ID", r.s("StaffID")) == null) return env("A00002", null, null);
            if (!mine(s, "srvStaffs", int0(me, "UserID"), r.i("StaffID", 0))) {
                JsonObject a = new JsonObject();
                a.addProperty("UserID", int0(me, "UserID"));
                a.addProperty("StaffID", r.i("StaffID", 0));
                s.add("srvStaffs", a);
            }
            return env("A00004", null, null);
        });
        m.put("/staff/delsrvstaff", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                s.table("srvStaffs").removeIf(a -> int0(a, "UserID") == int0(me, "UserID") && int0(a, "StaffID") == r.i("StaffID", 0));
            }
            return env("A00004", null, null);
        });
        m.put("/staff/chgstaff", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (s.find("staff", "ID", r.s("StaffID")) == null) return env("A00002", null, null);
            synchronized (s) {
                JsonObject ms = s.find("memberStaff", "UserID", str(me, "UserID"));
                if (ms == null) {
                    ms = new JsonObject();
                    ms.addProperty("UserID", int0(me, "UserID"));
                    s.table("memberStaff").add(ms);
                }
                ms.addProperty("StaffID", r.i("StaffID", 0));
                ms.addProperty("Store", str(staff(s, r.i("StaffID", 0)), "Store"));
            }
            return env("A00004", null, null);
        });
        // Today's on-site service at the store I came to ("srvrecs" of today's attendance), to confirm once.
        m.put("/service/thedaysrv", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject sr = todaysService(s, int0(me, "UserID"));
            if (sr == null) return env("A00008", null, "今天没有需要确认的现场服务");
            return env(OK, str(staff(s, int0(sr, "StaffID")), "StaffName") + "：" + str(sr, "SrvTxt"), null);
        });
        m.put("/service/srvtrue", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject sr = todaysService(s, int0(me, "UserID"));
            if (sr == null) return env("A00008", null, "今天没有需要确认的现场服务");
            sr.addProperty("IsTrue", r.i("IsTrue", 0));
            return env("A00004", null, null);
        });

        // --- settings: the bound family account, points, closing the account ---
        m.put("/bindaccount/show", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject b = s.find("bindAccounts", "UserID", str(me, "UserID"));
            return b == null ? env("A00030", null, null) : env(OK, str(b, "Mob"), null);
        });
        m.put("/bindaccount/add", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (!r.s("Mob").matches("1\\d{10}")) return env("A00021", null, null);
            if (s.memberByMobile(r.s("Mob")) != null || s.find("bindAccounts", "Mob", r.s("Mob")) != null) return env("A00031", null, null);
            synchronized (s) {
                s.table("bindAccounts").removeIf(b -> int0(b, "UserID") == int0(me, "UserID"));
                JsonObject b = new JsonObject();
                b.addProperty("UserID", int0(me, "UserID"));
                b.addProperty("Mob", r.s("Mob"));
                b.addProperty("Pwd", r.s("Pwd"));
                s.add("bindAccounts", b);
            }
            return env(OK, 1, null);
        });
        m.put("/bindaccount/del", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                s.table("bindAccounts").removeIf(b -> int0(b, "UserID") == int0(me, "UserID"));
            }
            return env(OK, 1, null);
        });
        // Points as JifenInfo reads them: earned by invitations (Reg) and match-making (HelpPull), less
        // what was cashed out; ten points make one yuan.
        m.put("/userpoint/show", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject p = s.find("userPoints", "UserID", str(me, "UserID"));
            int reg = p == null ? 0 : int0(p, "Reg"), help = p == null ? 0 : int0(p, "HelpPull"), had = p == null ? 0 : int0(p, "HadCash");
            JsonObject o = new JsonObject();
            o.addProperty("Total", String.valueOf(reg + help));
            o.addProperty("Reg", String.valueOf(reg));
            o.addProperty("HelpPull", String.valueOf(help));
            o.addProperty("HadCash", String.valueOf(had));
            o.addProperty("Cash", String.valueOf(reg + help - had));
            o.addProperty("CashM", String.valueOf((reg + help - had) / 10));
            return env(OK, o, null);
        });
        // Cashing out Point points, refused above what can be cashed out.
        m.put("/userpoint/cash", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                JsonObject p = s.find("userPoints", "UserID", str(me, "UserID"));
                int point = r.i("Point", 0);
                if (p == null || point <= 0 || point > int0(p, "Reg") + int0(p, "HelpPull") - int0(p, "HadCash"))
                    return env("A00002", null, null);
                p.addProperty("HadCash", int0(p, "HadCash") + point);
            }
            return env(OK, null, null);
        });
        // Closing the account removes the member, so its mobile no longer logs in.
        m.put("/user/closeaccount", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                s.table("members").remove(me);
            }
            return env(OK, 1, null);
        });
    }

    /** A staff member as the service screens read one: StaffID, StaffName, StaffMob, HeadPic, Store. */
    private static JsonObject staff(Store s, int id) {
        JsonObject duty = s.find("bar_duty", "StaffID", String.valueOf(id)), st = s.find("staff", "ID", String.valueOf(id));
        if (st == null) return new JsonObject();
        if (duty != null) return YuebaRoutes.staff(s, duty);
        return YuebaRoutes.staffOf(st, null);
    }

    private static Object staffByStore(Store s, Req r, String posi) {
        JsonObject me = auth(s, r, "UserID");
        if (me == null) return env("A00001", null, null);
        int id = int0(me, "UserID");
        JsonObject ms = s.find("memberStaff", "UserID", String.valueOf(id));
        JsonArray stores = new JsonArray();
        for (JsonElement w : s.dicts.get("WorkerStore")) {
            JsonObject store = w.getAsJsonObject(), o = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject d : s.table("bar_duty")) {
                JsonObject row = s.find("staff", "ID", str(d, "StaffID"));
                if (int0(d, "StoreID") != int0(store, "ID") || row == null || !posi.equals(str(row, "Posi"))) continue;
                JsonObject st = staff(s, int0(d, "StaffID"));
                st.addProperty("Posi", str(row, "Posi"));
                boolean checked = posi.equals("服务主管") ? ms != null && int0(ms, "StaffID") == int0(d, "StaffID") : mine(s, "srvStaffs", id, int0(d, "StaffID"));
                st.addProperty("Checked", checked ? 1 : 0);
                list.add(st);
            }
            if (list.size() == 0) continue;
            o.addProperty("ID", int0(store, "ID"));
            o.addProperty("Title", str(store, "Title"));
            o.add("Staff", list);
            stores.add(o);
        }
        return env(OK, stores, null);
    }

    private static boolean mine(Store s, String table, int userId, int staffId) {
        for (JsonObject a : s.table(table)) if (int0(a, "UserID") == userId && int0(a, "StaffID") == staffId) return true;
        return false;
    }

    /** The staff's record of today's service to the member, not yet confirmed. */
    private static JsonObject todaysService(Store s, int userId) {
        for (JsonObject a : s.table("bar_attend")) {
            if (int0(a, "UserID") != userId || !YuebaRoutes.sameDay(str(a, "DTime"), YuebaRoutes.day(0))) continue;
            for (JsonObject sr : s.table("srvrecs")) if (int0(sr, "AttendID") == int0(a, "ID") && !sr.has("IsTrue")) return sr;
        }
        return null;
    }

    /** The replies to one share, oldest first, as YuanQuanInfo reads them. */
    static List<JsonObject> shareReplies(Store s, int shareId) {
        return replies(s, "shareReplies", "InfoShareID", shareId, "MsgText", "PubDTime");
    }

    /** Replies of table whose key is id, oldest first, each with its author as PubUser. */
    private static List<JsonObject> replies(Store s, String table, String key, int id, String text, String time) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rep : s.table(table)) {
            JsonObject u = s.member(int0(rep, "UserID"));
            if (int0(rep, key) != id || u == null) continue;
            JsonObject e = new JsonObject();
            e.addProperty("ID", int0(rep, "ID"));
            e.addProperty(key, id);
            e.addProperty(text, str(rep, text));
            e.addProperty(time, str(rep, time));
            e.add("PubUser", Routes.userInfo(s, u));
            rows.add(e);
        }
        return rows;
    }

    /** Deletes the caller's row of table whose ID the request names under idKey, with its replies. */
    private static Object del(Store s, Req r, String table, String idKey) {
        JsonObject me = auth(s, r, "UserID");
        if (me == null) return env("A00001", null, null);
        int id = r.i(idKey, -1);
        synchronized (s) {
            if (!s.table(table).removeIf(o -> int0(o, "ID") == id && int0(o, "UserID") == int0(me, "UserID")))
                return env("A00002", null, null);
            boolean share = table.equals("shares");
            s.table(share ? "shareReplies" : "speakReplies").removeIf(o -> int0(o, share ? "InfoShareID" : "SpID") == id);
        }
        return env(OK, 1, null);
    }

    /** An answer's question: its QueID, or for an answer stored with its question, its own ID. */
    static int queId(JsonObject a) {
        return a.has("QueID") ? int0(a, "QueID") : int0(a, "ID");
    }

    private static JsonObject answer(Store s, int userId, int queId) {
        for (JsonObject a : s.table("spaceQues")) if (int0(a, "UserID") == userId && queId(a) == queId) return a;
        return null;
    }
}
