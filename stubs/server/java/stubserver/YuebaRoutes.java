package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.follows;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

/**
 * Routes of the yueba screens (stores, who came, staff on duty, tonight's sign-ups, service records)
 * and of choosing by cards. Tables: "bar_attend" (ID = AttendID, StoreID, UserID, DTime; seed rows
 * give DaysAgo instead of DTime), "bar_duty" (StoreID, StaffID, HeadPic), "bar_acts" (ID = ActID,
 * StoreID, DaysAgo/DTime, ActName, Pic, Staff1st, Staff2nd as staff IDs), "bar_prego" (UserID,
 * StoreID, DTime: who comes tonight), "srvrecs" (AttendID, StaffID, SrvTxt), "yinjian" (introductions
 * and calls asked for), "xuanqin_shown" (UserID, ToUserID: cards served) and "likes" (ByUserID, UserID).
 */
final class YuebaRoutes {
    static final int BATCH = 3;

    static void add(Map<String, Routes.Handler> m, Store s) {
        for (String t : new String[]{"bar_attend", "bar_acts", "bar_prego"})
            for (JsonObject o : s.table(t))
                if (o.has("DaysAgo")) o.addProperty("DTime", day(-o.remove("DaysAgo").getAsInt()));

        m.put("/bar/camevip", r -> env(OK, cameRows(s, r, attends(s, r.i("StoreID", -1), r.s("DTime"))), null));
        m.put("/bar/tobaruserforstaff", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : attends(s, r.i("StoreID", -1), r.s("DTime")))
                if (int0(a, "SupUserID") == r.i("UserID", -2)) mine.add(a);
            return env(OK, cameRows(s, r, mine), null);
        });
        m.put("/staff/dutystaff", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : s.table("bar_duty"))
                if (int0(d, "StoreID") == r.i("StoreID", -1)) a.add(staff(s, d));
            return env(OK, a, null);
        });
        m.put("/service/thedaysf", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, "请先登录");
            for (JsonObject a : s.table("bar_attend"))
                if (int0(a, "UserID") == int0(me, "UserID") && sameDay(str(a, "DTime"), day(0)))
                    for (JsonObject d : s.table("bar_duty"))
                        if (int0(d, "StoreID") == int0(a, "StoreID")) return env(OK, staff(s, d), null);
            return env("A00008", null, "你今天没有到店");
        });
        m.put("/huodong/searchbystore", r -> {
            for (JsonObject e : s.table("bar_acts")) {
                if (int0(e, "StoreID") != r.i("StoreID", -1) || !sameDay(str(e, "DTime"), r.s("HDate"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ActID", int0(e, "ID"));
                o.addProperty("ActName", str(e, "ActName"));
                o.addProperty("Pic", str(e, "Pic"));
                o.addProperty("Num", attends(s, int0(e, "StoreID"), str(e, "DTime")).size());
                for (String k : new String[]{"Staff1st", "Staff2nd"}) {
                    JsonObject st = s.find("staff", "ID", str(e, k));
                    if (st != null) o.add(k, staffOf(st, null));
                }
                return env(OK, o, null);
            }
            return env("A00008", null, "这天没有活动");
        });
        m.put("/bar/invitecamebarmember", r -> {
            JsonObject me = s.member(r.i("UserID", -1));
            List<Integer> ids = new ArrayList<>();
            for (JsonElement w : s.dicts.get("WorkerStore")) ids.add(int0(w.getAsJsonObject(), "ID"));
            for (JsonObject p : tonight(s)) if (!ids.contains(int0(p, "StoreID"))) ids.add(int0(p, "StoreID"));
            JsonArray out = new JsonArray();
            for (int id : ids) {
                JsonObject st = new JsonObject();
                st.addProperty("StoreID", id);
                st.addProperty("Title", storeTitle(s, id));
                JsonArray users = new JsonArray();
                for (JsonObject p : tonight(s)) {
                    JsonObject u = s.member(int0(p, "UserID"));
                    if (int0(p, "StoreID") == id && u != null) users.add(user(s, me, u, true));
                }
                st.add("InviteUser", users);
                out.add(st);
            }
            return env(OK, out, null);
        });
        m.put("/bar/pregobar", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, "\n请先登录 !");
            if (r.i("StoreID", 0) <= 0) return env("A00002", null, "\n没有这个约吧 !");
            for (JsonObject p : tonight(s))
                if (int0(p, "UserID") == int0(me, "UserID"))
                    return env("A00016", null, "\n你今晚已经报名去" + storeTitle(s, int0(p, "StoreID")) + "了 !");
            JsonObject p = new JsonObject();
            p.addProperty("UserID", int0(me, "UserID"));
            p.addProperty("StoreID", r.i("StoreID", 0));
            p.addProperty("DTime", day(0));
            s.add("bar_prego", p);
            return env("A00004", null, null);
        });
        m.put("/bar/barsrvrec", r -> {
            JsonObject a = s.find("bar_attend", "ID", r.s("AttID"));
            JsonObject u = a == null ? null : s.member(int0(a, "UserID"));
            if (u == null) return env("A00002", null, "没有这条到店记录");
            JsonObject o = new JsonObject();
            o.add("UserInfo", user(s, null, u, false));
            List<JsonObject> same = attends(s, int0(a, "StoreID"), str(a, "DTime"));
            o.addProperty("MyIdx", same.indexOf(a) + 1);
            JsonArray need = new JsonArray();
            for (JsonObject b : same) {
                JsonObject v = s.member(int0(b, "UserID"));
                if (v != null && !str(v, "Sex").equals(str(u, "Sex"))) need.add(user(s, null, v, false));
            }
            o.add("MyNeedUser", need);
            JsonArray recs = new JsonArray();
            for (JsonObject sr : s.table("srvrecs")) {
                JsonObject st = s.find("staff", "ID", str(sr, "StaffID"));
                if (int0(sr, "AttendID") != int0(a, "ID") || st == null) continue;
                JsonObject rec = new JsonObject();
                rec.add("Staff", staffOf(st, s.find("bar_duty", "StaffID", str(st, "ID"))));
                rec.addProperty("SrvTxt", str(sr, "SrvTxt"));
                recs.add(rec);
            }
            o.add("SrvRec", recs);
            for (JsonObject d : s.table("bar_duty"))
                if (int0(d, "StoreID") == int0(a, "StoreID") && !o.has("NowStaff")) o.add("NowStaff", staff(s, d));
            return env(OK, o, null);
        });
        Routes.Handler ask = r -> {
            JsonObject me = r.has("ByUserID") ? auth(s, r, "ByUserID") : auth(s, r, "UserID");
            if (me == null) return env("A00001", null, "\n请先登录 !");
            JsonObject y = new JsonObject();
            y.addProperty("UserID", int0(me, "UserID"));
            y.addProperty("ToUserID", r.has("ByUserID") ? r.i("UserID", 0) : 0);
            y.addProperty("StaffID", r.i("StaffID", 0));
            s.add("yinjian", y);
            return env("A00004", null, "\n已通知现场服务主管，请稍候 !");
        };
        m.put("/srvrec/thedayyuesub", ask);
        m.put("/service/call", ask);
        m.put("/bar/prebardate", ask);

        m.put("/xuanqin/showmany", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int myId = int0(me, "UserID");
            List<JsonObject> cands = new ArrayList<>(), fresh = new ArrayList<>();
            for (JsonObject u : s.table("members"))
                if (!str(u, "Sex").isEmpty() && !str(u, "Sex").equals(str(me, "Sex")) && !Routes.bool(u, "NeedInvite")) cands.add(u);
            for (JsonObject u : cands) if (!shown(s, myId, int0(u, "UserID"))) fresh.add(u);
            if (fresh.isEmpty()) { // all served: start the round again
                s.table("xuanqin_shown").removeIf(x -> int0(x, "UserID") == myId);
                fresh = cands;
            }
            JsonArray out = new JsonArray();
            for (JsonObject u : fresh.subList(0, Math.min(BATCH, fresh.size()))) {
                JsonObject x = new JsonObject();
                x.addProperty("UserID", myId);
                x.addProperty("ToUserID", int0(u, "UserID"));
                s.add("xuanqin_shown", x);
                JsonObject c = user(s, null, u, false);
                c.addProperty("Height", int0(u, "Height"));
                c.addProperty("Edu", str(u, "Edu"));
                out.add(c);
            }
            return env(OK, out, null);
        });
        m.put("/userliked/add", r -> {
            JsonObject me = auth(s, r, "ByUserID");
            if (me == null) return env("A00001", null, "请先登录 !");
            JsonObject to = s.member(r.i("UserID", -1));
            if (to == null) return env("A00002", null, "没有这个会员 !");
            if (to == me) return env("A00020", null, "不能对自己心动 !");
            for (JsonObject l : s.table("likes"))
                if (int0(l, "ByUserID") == int0(me, "UserID") && int0(l, "UserID") == int0(to, "UserID"))
                    return env("A00016", null, "你已经对TA心动过了 !");
            JsonObject l = new JsonObject();
            l.addProperty("ByUserID", int0(me, "UserID"));
            l.addProperty("UserID", int0(to, "UserID"));
            s.add("likes", l);
            return env("A00004", null, null);
        });
    }

    /** Attendances of a store on a day, in the order they came (by ID). */
    static List<JsonObject> attends(Store s, int storeId, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.table("bar_attend"))
            if (int0(a, "StoreID") == storeId && sameDay(str(a, "DTime"), date)) out.add(a);
        out.sort((x, y) -> int0(x, "ID") - int0(y, "ID"));
        return out;
    }

    static List<JsonObject> tonight(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.table("bar_prego")) if (sameDay(str(p, "DTime"), day(0))) out.add(p);
        return out;
    }

    /** ComeShopMember rows: the attendance and the member as seen by the asking UserID. */
    static JsonArray cameRows(Store s, Req r, List<JsonObject> rows) {
        JsonObject me = s.member(r.i("UserID", -1));
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) {
            JsonObject u = s.member(int0(a, "UserID"));
            if (u == null) continue;
            JsonObject o = user(s, me, u, true);
            JsonObject row = new JsonObject();
            row.addProperty("AttendID", int0(a, "ID"));
            for (String k : new String[]{"IsNeed", "IsFellow", "IsMyFollow", "IsFollowMe"}) row.add(k, o.remove(k));
            row.add("ToBarUser", o);
            out.add(row);
        }
        return out;
    }

    /** A member as the bar beans read it; with flags, as seen by me (IsNeed: the other sex, IsFellow: same home place). */
    static JsonObject user(Store s, JsonObject me, JsonObject u, boolean flags) {
        JsonObject o = new JsonObject();
        o.addProperty("UserID", int0(u, "UserID"));
        o.addProperty("UserName", str(u, "UserName"));
        o.addProperty("SexN", str(u, "Sex"));
        o.addProperty("HeadPic", str(u, "HeadPic"));
        for (String k : new String[]{"Age", "ShowSt", "UserLvID"}) o.addProperty(k, int0(u, k));
        o.addProperty("UserLvName", str(u, "UserLvName"));
        if (flags) {
            int myId = me == null ? -1 : int0(me, "UserID"), id = int0(u, "UserID");
            o.addProperty("IsNeed", me != null && !str(me, "Sex").isEmpty() && !str(me, "Sex").equals(str(u, "Sex")));
            o.addProperty("IsFellow", me != null && myId != id && !str(me, "HomePlace").isEmpty()
                    && str(me, "HomePlace").equals(str(u, "HomePlace")));
            o.addProperty("IsMyFollow", follows(s, myId, id));
            o.addProperty("IsFollowMe", follows(s, id, myId));
        }
        return o;
    }

    static JsonObject staff(Store s, JsonObject duty) {
        JsonObject st = s.find("staff", "ID", str(duty, "StaffID"));
        JsonObject o = staffOf(st == null ? new JsonObject() : st, duty);
        o.addProperty("Store", storeTitle(s, int0(duty, "StoreID")));
        return o;
    }

    static JsonObject staffOf(JsonObject st, JsonObject duty) {
        JsonObject o = new JsonObject();
        o.addProperty("StaffID", int0(st, "ID"));
        o.addProperty("StaffName", str(st, "Name"));
        o.addProperty("StaffMob", str(st, "Mob"));
        o.addProperty("HeadPic", duty == null ? "" : str(duty, "HeadPic"));
        return o;
    }

    static String storeTitle(Store s, int id) {
        for (JsonElement w : s.dicts.get("WorkerStore"))
            if (int0(w.getAsJsonObject(), "ID") == id) return str(w.getAsJsonObject(), "Title");
        return "约吧" + id;
    }

    static boolean shown(Store s, int userId, int toId) {
        for (JsonObject x : s.table("xuanqin_shown"))
            if (int0(x, "UserID") == userId && int0(x, "ToUserID") == toId) return true;
        return false;
    }

    /** Today plus offset days, as yyyy-MM-dd. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The app writes dates as yyyy-M-dd or yyyy-M-d; compares the numbers of the date part. */
    static boolean sameDay(String a, String b) {
        String[] x = a.split("[ T]")[0].split("-"), y = b.split("[ T]")[0].split("-");
        if (x.length != 3 || y.length != 3) return false;
        for (int i = 0; i < 3; i++) {
            try {
                if (Integer.parseInt(x[i].trim()) != Integer.parseInt(y[i].trim())) return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }
}
