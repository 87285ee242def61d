package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

/**
 * Routes of a member's space (HuiyuanActivity, its sections and actions, dot friends), added to the
 * one route table. Seed tables: "memberProfiles" (UserID, AboutMe, QianMing, House, Car, XingZuo,
 * ShuXiang, Race: what the profile sections show beyond the member row), "askedNeeds" (UserID, BAge,
 * EAge, BHeight, EHeight, NEdu, SMarry, NOther, NNOther: partner requirements), "memberStaff"
 * (UserID, StaffID, Store: a member's service manager and their store), "speaks" (UserID, CTxt,
 * AddDTime), "spaceQues" (UserID, Quetion, Answer, AnsDTime), "wechatQR" (UserID, Pic), "moments"
 * and "shares" (ID, UserID, MsgText, PubDTime: circle posts and shares). Written here: "blacks"
 * (ByUserID blacklisted UserID), "reports" (ByUserID, UserID, Msg), "visits" (ByUserID saw UserID's space).
 */
final class SpaceRoutes {
    /** Tag types of /user/MyTag (as SearchRoutes' membertags) and like types of /TagLike/Show, by field. */
    private static final String[] TAGS = {"", "Homeplace", "School", "HangYe", "Area", "Hobby", "Skill", "Other", "Mob", "Car", "Pet"};
    private static final String[] LIKES = {"", "Singer", "MovStar", "Song", "Mov", "Actor", "Book", "Eatery", "Meal", "Scenic", "City", "MobApp"};

    static void add(Map<String, Routes.Handler> m, Store s) {
        m.put("/user/detailinfo", r -> member(s, r, true));
        m.put("/user/simpleinfo", r -> member(s, r, false));
        m.put("/user/mytag", r -> tags(s, r, "membertags", "TagTy", "Tag", TAGS));
        m.put("/taglike/show", r -> tags(s, r, "memberlikes", "TagTy", "STag", LIKES));
        m.put("/user/askedneed", r -> {
            JsonObject n = s.find("askedNeeds", "UserID", r.s("UserID"));
            if (n != null && !n.has("NMarry")) {
                JsonArray codes = new JsonArray();
                for (String mar : str(n, "SMarry").split("[,，]")) if (id(s, "marriage", mar) > 0) codes.add(String.valueOf(id(s, "marriage", mar)));
                n.add("NMarry", codes);
            }
            return env(OK, n == null ? new JsonObject() : n, null);
        });
        m.put("/user/qianming", r -> {
            String q = str(profile(s, r.i("UserID", 0)), "QianMing");
            return q.isEmpty() ? env("A00030", null, null) : env(OK, q, null);
        });
        m.put("/myspeak/show", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : rows(s, "speaks", r.i("UserID", 0))) {
                JsonObject e = p.deepCopy();
                e.add("Reply", new JsonArray());
                rows.add(e);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/spaceque/showall", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : rows(s, "spaceQues", r.i("UserID", 0))) {
                JsonObject e = new JsonObject(), que = new JsonObject();
                e.addProperty("QueAnsID", int0(q, "ID"));
                que.addProperty("QueID", ServicesRoutes.queId(q));
                que.addProperty("Quetion", str(q, "Quetion"));
                e.add("Que", que);
                e.addProperty("Answer", str(q, "Answer"));
                e.addProperty("AnsDTime", str(q, "AnsDTime"));
                e.add("QueAnsRs", new JsonArray());
                rows.add(e);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        // One member's shares (UserID), or everyone's of one type (ShareTyp), each with its replies.
        m.put("/userinfoshare/show", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.table("shares"))
                if (r.has("UserID") ? int0(p, "UserID") == r.i("UserID", 0) : int0(p, "ShareTyp") == r.i("ShareTyp", 1)) rows.add(0, p);
            return env(OK, Routes.paged(posts(s, rows, "InfoShareID"), r), null);
        });
        // The members a member has helped to meet (UserID, ToUserID, UserInfo), as KongJXRenListBean reads them.
        m.put("/userfriendchain/show", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : rows(s, "friendChains", r.i("UserID", 0))) {
                JsonObject u = s.member(int0(c, "ToUserID")), o = new JsonObject();
                if (u == null) continue;
                o.add("User", Routes.userInfo(s, u));
                o.addProperty("UserInfo", str(c, "UserInfo"));
                a.add(o);
            }
            return env(OK, a, null);
        });
        // A member's life topics ("lives": UserID, LfTyp, LfCTxt) with their pictures ("lifePics").
        m.put("/userlife/getmylife", r -> env(OK, MyRoutes.lives(s, r.i("UserID", 0)), null));

        m.put("/user/pullblack", r -> {
            JsonObject me = auth(s, r, "ByUserID");
            if (me == null) return env("A00001", null, null);
            JsonObject to = s.member(r.i("UserID", -1));
            if (to == null || to == me) return env("A00002", null, null);
            if (!blacklisted(s, int0(me, "UserID"), int0(to, "UserID"))) {
                JsonObject b = new JsonObject();
                b.addProperty("ByUserID", int0(me, "UserID"));
                b.addProperty("UserID", int0(to, "UserID"));
                s.add("blacks", b);
            }
            return env("A00004", null, null);
        });
        m.put("/userdefriend/show", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : s.table("blacks")) {
                JsonObject u = s.member(int0(b, "UserID"));
                if (int0(b, "ByUserID") == int0(me, "UserID") && u != null) rows.add(Routes.userInfo(s, u));
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/servicedesk/report", r -> {
            JsonObject me = auth(s, r, "ByUserID");
            if (me == null) return env("A00001", null, null);
            if (s.member(r.i("UserID", -1)) == null) return env("A00002", null, null);
            JsonObject rep = new JsonObject();
            rep.addProperty("ByUserID", int0(me, "UserID"));
            rep.addProperty("UserID", r.i("UserID", 0));
            rep.addProperty("Msg", r.s("Msg"));
            s.add("reports", rep);
            return env("A00004", null, null);
        });

        // Add WeChat: the member's QR if they keep one (A00005), else ask for mine (A00008).
        m.put("/userwx/addwxfriend", r -> {
            if (auth(s, r, "ByUserID") == null) return env("A00001", null, null);
            JsonObject qr = s.find("wechatQR", "UserID", r.s("UserID"));
            return qr == null ? env("A00008", null, null) : env(OK, str(qr, "Pic"), null);
        });

        // Dot friends: members of the other sex, head pictures as Base64 (GetBase64=1); only for a
        // member who has set partner requirements.
        m.put("/xuanqin/luckxuan", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (s.find("askedNeeds", "UserID", str(me, "UserID")) == null) return env("A00030", null, null);
            JsonArray a = new JsonArray();
            for (JsonObject u : s.table("members")) {
                if (str(u, "Sex").equals(str(me, "Sex")) || Routes.bool(u, "NeedInvite")) continue;
                String pic = str(u, "HeadPic");
                byte[] f = s.files.get(pic.substring(pic.lastIndexOf('/') + 1));
                JsonObject o = new JsonObject();
                o.addProperty("UserID", int0(u, "UserID"));
                o.addProperty("HeadPic", r.i("GetBase64", 0) == 1 && f != null ? Base64.getEncoder().encodeToString(f) : pic);
                a.add(o);
            }
            return env(OK, a, null);
        });
    }

    /** A member as the space reads it (MyYuandi): the member row, its profile row and what is computed. */
    static Object member(Store s, Req r, boolean detail) {
        JsonObject u = s.member(r.i("UserID", -1));
        if (u == null) return env("A00002", null, null);
        int id = int0(u, "UserID"), by = r.i("ByUserID", 0);
        if (by != id && s.member(by) != null) { // a visit to the space: one row a pair, its time the last
            synchronized (s) {
                s.table("visits").removeIf(v -> int0(v, "ByUserID") == by && int0(v, "UserID") == id);
            }
            JsonObject v = new JsonObject();
            v.addProperty("ByUserID", by);
            v.addProperty("UserID", id);
            s.add("visits", v);
        }
        JsonObject o = Routes.userInfo(s, u);
        JsonObject p = profile(s, id);
        for (String k : p.keySet()) if (!k.equals("UserID")) o.add(k, p.get(k));
        o.addProperty("OnBlackLi", blacklisted(s, id, r.i("ByUserID", 0)));
        o.addProperty("LikeMe", Routes.count(s, "likes", "UserID", id));
        o.addProperty("MyLike", Routes.count(s, "likes", "ByUserID", id));
        o.addProperty("MyHelpPull", Routes.count(s, "pulls", "ByUserID", id));
        o.addProperty("LastCame", str(u, "LastCame").isEmpty() ? "未到过" : str(u, "LastCame"));
        o.addProperty("ToBarNum", Routes.count(s, "bar_attend", "UserID", id));
        o.addProperty("OnlineNum", Routes.count(s, "onlineRecs", "UserID", id));
        int circle = 0;
        for (JsonObject f : s.table("follows")) if (int0(f, "UserID") == id && Routes.follows(s, int0(f, "ToUserID"), id)) circle++;
        o.addProperty("MomentPNum", circle);
        JsonObject idInfo = s.find("idinfo", "UserID", String.valueOf(id));
        o.addProperty("IDRegAddr", idInfo == null ? "未知" : str(idInfo, "IDAddress"));
        // The mobile's and the IP's areas (lookups not to be had here): the member's home city.
        o.addProperty("MobArea", str(u, "HomePlace").isEmpty() ? "未知" : str(u, "HomePlace"));
        o.addProperty("IPArea", str(u, "HomePlace").isEmpty() ? "未知" : str(u, "HomePlace"));
        if (!detail) return env(OK, o, null);
        o.addProperty("Marriage", str(u, "Marry"));
        o.addProperty("Vocation", str(u, "Job"));
        o.addProperty("Household", str(u, "Household"));
        o.addProperty("Income", str(u, "Income").isEmpty() ? "请设定" : str(u, "Income"));
        o.addProperty("House", str(p, "House").isEmpty() ? "保密" : str(p, "House"));
        o.addProperty("HouseID", str(p, "House").isEmpty() ? -1 : str(p, "House").equals("有房") ? 1 : 2);
        o.addProperty("Car", str(p, "Car").isEmpty() ? "保密" : str(p, "Car"));
        o.addProperty("CarID", str(p, "Car").isEmpty() ? -1 : str(p, "Car").equals("有车") ? 1 : 2);
        o.addProperty("Sign", str(p, "XingZuo").isEmpty() ? "请设定" : str(p, "XingZuo"));
        o.addProperty("CnSign", str(p, "ShuXiang").isEmpty() ? "请设定" : str(p, "ShuXiang"));
        o.addProperty("SignID", id(s, "Sign", str(p, "XingZuo")));
        o.addProperty("CnSignID", id(s, "CnSign", str(p, "ShuXiang")));
        JsonObject ms = s.find("memberStaff", "UserID", String.valueOf(id));
        JsonObject staff = ms == null ? null : s.find("staff", "ID", str(ms, "StaffID"));
        if (staff != null) {
            JsonObject st = new JsonObject();
            st.addProperty("StaffID", int0(staff, "ID"));
            st.addProperty("StaffName", str(staff, "Name"));
            st.addProperty("StaffMob", str(staff, "Mob"));
            st.addProperty("Store", str(ms, "Store"));
            st.addProperty("Posi", "服务主管");
            o.add("MyStaff", st);
            o.add("MySrvStaff", new JsonArray());
        }
        return env(OK, o, null);
    }

    /** A member's tags (or likes) by type, "#a#b#" per field, as MyYuandi and the tag spans read them; A00030 if none. */
    private static Object tags(Store s, Req r, String table, String tyKey, String tagKey, String[] fields) {
        JsonObject o = new JsonObject();
        for (JsonObject t : s.table(table)) {
            int ty = int0(t, tyKey);
            if (int0(t, "UserID") != r.i("UserID", -1) || ty <= 0 || ty >= fields.length) continue;
            String f = fields[ty], old = str(o, f);
            o.addProperty(f, (old.isEmpty() ? "#" : old) + str(t, tagKey) + "#");
        }
        return env(OK, o, null); // none: no fields, as the callers read a member without tags
    }

    /** The ID of a base-data entry by its title (0 if none). */
    private static int id(Store s, String dict, String title) {
        JsonArray a = s.dicts.get(dict);
        if (a != null) for (com.google.gson.JsonElement e : a)
            if (str(e.getAsJsonObject(), "Title").equals(title)) return int0(e.getAsJsonObject(), "ID");
        return 0;
    }

    private static JsonObject profile(Store s, int id) {
        JsonObject p = s.find("memberProfiles", "UserID", String.valueOf(id));
        return p == null ? new JsonObject() : p;
    }

    /** A member's circle posts or shares (ID, UserID, MsgText, PubDTime) with their author, and a share's replies. */
    private static List<JsonObject> posts(Store s, List<JsonObject> rows, String idKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows) {
            JsonObject u = s.member(int0(p, "UserID"));
            JsonObject e = new JsonObject(), by = new JsonObject();
            e.addProperty(idKey, int0(p, "ID"));
            e.addProperty("MsgText", str(p, "MsgText"));
            e.addProperty("PubDTime", str(p, "PubDTime"));
            for (String k : new String[]{"UserID", "UserName", "HeadPic", "Age", "Edu", "UserLvID", "UserLvName", "ShowSt"})
                if (u != null && u.has(k)) by.add(k, u.get(k));
            e.add("PubUser", by);
            e.add("MomentRs", new JsonArray());
            JsonArray rs = new JsonArray();
            if (idKey.equals("InfoShareID")) for (JsonObject rep : ServicesRoutes.shareReplies(s, int0(p, "ID"))) rs.add(rep);
            e.add("InfoShareRs", rs);
            out.add(e);
        }
        return out;
    }

    /** The member's rows of a table, newest first. */
    private static List<JsonObject> rows(Store s, String table, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.table(table)) if (int0(o, "UserID") == userId) out.add(0, o);
        return out;
    }

    static boolean blacklisted(Store s, int by, int user) {
        for (JsonObject b : s.table("blacks"))
            if (int0(b, "ByUserID") == by && int0(b, "UserID") == user) return true;
        return false;
    }
}
