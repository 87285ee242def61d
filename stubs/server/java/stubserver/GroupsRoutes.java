package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.paged;
import static stubserver.Routes.str;
import static stubserver.Routes.userInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

/**
 * Routes of the groups screens, added to the one route table. Tables: "qgroups" (ID = GrpID,
 * GrpCode, Name, Intro, GrpDate, GrpTime, GrpPlace, WXQC, User1/User2/User3 = owner, deputy and
 * secretary UserIDs, StaffID, MinLvID = the member level needed to join), "qgroupMembers" (GrpID,
 * UserID), "qgroupChats" (GrpID, UserID, SayCtxt, Img, IsEvt, PubTime), and the tag groups (named
 * by a tag): "tagGroupFollows" (GrpName, UserID, SeenID = the newest
 * chat that the member has listed), "tagGroupChats" (GrpName, UserID, MsgText, Pic,
 * PubDTime). Codes: A00004 saved/joined/quit, A00002 not a member (or no such group),
 * A00003 no group with that code / not the poster, A00031 level too low or not following.
 */
final class GroupsRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        m.put("/qgroup/show", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int uid = r.i("UserID", 0);
            for (JsonObject g : s.table("qgroups"))
                if (str(g, "Name").contains(r.s("HasName")) && (uid <= 0 || joined(s, g, uid))) rows.add(g);
            return env(OK, groups(s, rows, r, uid), null);
        });
        m.put("/qgroup/search", r -> {
            JsonObject g = r.s("Code").isEmpty() ? null : s.find("qgroups", "GrpCode", r.s("Code"));
            return g == null ? env("A00003", null, null) : env(OK, g.get("ID"), null);
        });
        m.put("/qgroup/detail", r -> {
            JsonObject g = s.find("qgroups", "ID", r.s("ID"));
            return g == null ? env("A00002", null, null) : env(OK, group(s, g, r.i("UserID", -1)), null);
        });
        m.put("/qgroup/member", r -> {
            JsonObject g = s.find("qgroups", "ID", r.s("GrpID"));
            if (g == null) return env("A00002", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : members(s, g)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"UserID", "UserName", "HeadPic", "Age"}) if (u.has(k)) o.add(k, u.get(k));
                rows.add(o);
            }
            return env(OK, paged(rows, r), null);
        });
        m.put("/qgroup/join", r -> {
            JsonObject me = auth(s, r, "UserID");
            JsonObject g = s.find("qgroups", "ID", r.s("GrpID"));
            if (me == null || g == null) return env("A00002", null, null);
            if (int0(me, "UserLvID") < int0(g, "MinLvID")) return env("A00031", null, null);
            if (!joined(s, g, int0(me, "UserID"))) s.add("qgroupMembers", pair(g, int0(me, "UserID")));
            return env("A00004", 1, null);
        });
        m.put("/qgroup/quit", r -> {
            JsonObject me = auth(s, r, "UserID");
            JsonObject g = s.find("qgroups", "ID", r.s("GrpID"));
            if (me == null || g == null) return env("A00002", null, null);
            int who = r.has("ToUserID") ? r.i("ToUserID", -1) : int0(me, "UserID");
            if (who != int0(me, "UserID") && !canEdit(g, int0(me, "UserID"))) return env("A00002", null, null);
            s.table("qgroupMembers").removeIf(p -> int0(p, "GrpID") == int0(g, "ID") && int0(p, "UserID") == who);
            return env("A00004", 1, null);
        });
        m.put("/qgroup/showchat", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("qgroupChats")) {
                if (!str(c, "GrpID").equals(r.s("GrpID"))) continue;
                JsonObject o = c.deepCopy();
                o.add("SayUser", userInfo(s, s.member(int0(c, "UserID"))));
                rows.add(0, o);
            }
            return env(OK, paged(rows, r), null);
        });
        m.put("/qgroup/grpsaypic", r -> {
            JsonObject me = auth(s, r, "UserID");
            JsonObject g = s.find("qgroups", "ID", r.s("GrpID"));
            if (me == null || g == null || !joined(s, g, int0(me, "UserID"))) return env("A00002", null, null);
            JsonObject c = pair(g, int0(me, "UserID"));
            c.addProperty("SayCtxt", r.s("CTxt"));
            c.addProperty("IsEvt", r.i("IsEvt", 0));
            c.addProperty("PubTime", Store.now());
            if (!r.files.isEmpty()) c.addProperty("Img", saveUpload(s, r, "grp"));
            return env("A00004", s.add("qgroupChats", c).get("ID"), null);
        });
        m.put("/qgroup/chatdel", r -> {
            JsonObject me = auth(s, r, "UserID");
            JsonObject c = s.find("qgroupChats", "ID", r.s("ID"));
            if (me == null || c == null || int0(c, "UserID") != int0(me, "UserID")) return env("A00003", null, null);
            s.table("qgroupChats").remove(c);
            return env("A00004", null, null);
        });
        m.put("/qgroup/add", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (r.s("GrpName").isEmpty()) return env("A00003", null, null);
            JsonObject g = new JsonObject();
            g.addProperty("ID", s.newId());
            int code = 8000;
            for (JsonObject o : s.table("qgroups")) code = Math.max(code, int0(o, "GrpCode"));
            g.addProperty("GrpCode", code + 1);
            g.addProperty("User1", int0(me, "UserID"));
            g.addProperty("StaffID", r.i("StaffID", 0));
            g.addProperty("GrpDate", Store.now().substring(0, 10));
            edit(s, g, r);
            s.add("qgroups", g);
            s.add("qgroupMembers", pair(g, int0(me, "UserID")));
            return env("A00004", g.get("ID"), null);
        });
        m.put("/qgroup/edit", r -> {
            JsonObject me = auth(s, r, "UserID");
            JsonObject g = s.find("qgroups", "ID", r.s("GrpID"));
            if (me == null || g == null || !canEdit(g, int0(me, "UserID"))) return env("A00002", null, null);
            edit(s, g, r);
            if (!r.files.isEmpty()) g.addProperty("WXQC", saveUpload(s, r, "wxqc"));
            return env("A00004", g.get("ID"), null);
        });
        m.put("/about/staff", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject st : s.table("staff")) {
                if (st.has("StoreID") && int0(st, "StoreID") != r.i("StoreID", -1)) continue;
                a.add(staff(st));
            }
            return env(OK, a, null);
        });

        // --- tag groups: everyone who shares a tag; following one lets a member post to its chat ---
        m.put("/taggroup/followshow", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : s.table("tagGroupFollows")) {
                if (int0(f, "UserID") != r.i("UserID", -1)) continue;
                // NewMsgNum: the group's posts by others newer than the last one the member's chat view listed
                int n = 0;
                for (JsonObject c : s.table("tagGroupChats"))
                    if (str(c, "GrpName").equals(str(f, "GrpName")) && int0(c, "UserID") != int0(f, "UserID")
                            && int0(c, "ID") > int0(f, "SeenID")) n++;
                JsonObject o = f.deepCopy();
                o.addProperty("NewMsgNum", n);
                a.add(o);
            }
            return env(OK, a, null);
        });
        m.put("/taggroup/follow", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null || r.s("TagName").isEmpty()) return env(OK, 0, null);
            if (!following(s, r.s("TagName"), int0(me, "UserID"))) {
                JsonObject f = new JsonObject();
                f.addProperty("GrpName", r.s("TagName"));
                f.addProperty("UserID", int0(me, "UserID"));
                s.add("tagGroupFollows", f);
            }
            return env(OK, 1, null);
        });
        m.put("/taggroup/unfollow", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env(OK, 0, null);
            s.table("tagGroupFollows").removeIf(f -> str(f, "GrpName").equals(r.s("TagName"))
                    && int0(f, "UserID") == int0(me, "UserID"));
            return env(OK, 1, null);
        });
        Routes.Handler say = r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null || !following(s, r.s("GrpName"), int0(me, "UserID"))) return env("A00031", null, null);
            JsonObject c = new JsonObject();
            c.addProperty("GrpName", r.s("GrpName"));
            c.addProperty("UserID", int0(me, "UserID"));
            c.addProperty("MsgText", r.s("CText"));
            c.addProperty("PubDTime", Store.now());
            if (!r.files.isEmpty()) {
                JsonObject pic = new JsonObject();
                pic.addProperty("BigPic", saveUpload(s, r, "tag"));
                c.add("Pic", pic);
            }
            s.add("tagGroupChats", c);
            return env(OK, 1, null);
        };
        m.put("/taggroup/chatsay", say);
        m.put("/taggroup/upload", say);
        m.put("/taggroup/chatshow", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("tagGroupChats")) {
                if (!str(c, "GrpName").equals(r.s("GrpName"))) continue;
                JsonObject o = c.deepCopy();
                o.add("MomentID", c.get("ID"));
                o.add("PubUser", userInfo(s, s.member(int0(c, "UserID"))));
                rows.add(0, o);
            }
            for (JsonObject f : s.table("tagGroupFollows"))
                if (str(f, "GrpName").equals(r.s("GrpName")) && int0(f, "UserID") == r.i("UserID", -1) && !rows.isEmpty())
                    f.add("SeenID", rows.get(0).get("ID"));
            return env(OK, paged(rows, r), null);
        });
    }

    private static JsonObject groups(Store s, List<JsonObject> rows, Req r, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows) out.add(group(s, g, uid));
        return paged(out, r);
    }

    /** A group as QGroup.Entity reads it, seen by member uid (IsJoin, CanEdit). */
    static JsonObject group(Store s, JsonObject g, int uid) {
        JsonObject o = new JsonObject();
        o.add("GrpID", g.get("ID"));
        for (String k : new String[]{"GrpCode", "Name", "Intro", "GrpDate", "GrpTime", "GrpPlace", "WXQC"})
            if (g.has(k)) o.add(k, g.get(k));
        String[] roles = {"Grp1stUser", "Grp2ndUser", "Grp3rdUser"};
        for (int i = 0; i < 3; i++) {
            JsonObject u = s.member(int0(g, "User" + (i + 1)));
            if (u != null) o.add(roles[i], item(u.get("UserID").getAsInt(), str(u, "UserName"), str(u, "Mob"), str(u, "HeadPic")));
        }
        JsonObject st = s.find("staff", "ID", str(g, "StaffID"));
        if (st != null) o.add("GrpStaff", item(int0(st, "ID"), str(st, "Name"), str(st, "Mob"), str(st, "HeadPic")));
        List<JsonObject> ms = members(s, g);
        JsonArray pics = new JsonArray();
        for (JsonObject u : ms) if (pics.size() < 9 && u.has("HeadPic")) pics.add(u.get("HeadPic"));
        o.add("HPicLi", pics);
        o.addProperty("PNum", ms.size());
        o.addProperty("IsJoin", joined(s, g, uid));
        o.addProperty("CanEdit", canEdit(g, uid));
        return o;
    }

    private static JsonObject item(int id, String name, String mob, String pic) {
        JsonObject o = new JsonObject();
        o.addProperty("UserID", id);
        o.addProperty("UserName", name);
        o.addProperty("UserMob", mob);
        o.addProperty("HeadPic", pic);
        return o;
    }

    private static JsonObject staff(JsonObject st) {
        JsonObject o = new JsonObject();
        o.add("StaffID", st.get("ID"));
        o.addProperty("StaffName", str(st, "Name"));
        o.addProperty("StaffMob", str(st, "Mob"));
        o.addProperty("HeadPic", str(st, "HeadPic"));
        o.addProperty("Posi", str(st, "Posi"));
        return o;
    }

    /** Name, intro, time and place as posted; deputy (Mob1) and secretary (Mob2) by mobile. */
    private static void edit(Store s, JsonObject g, Req r) {
        if (r.has("GrpName")) g.addProperty("Name", r.s("GrpName"));
        if (r.has("GrpIntr")) g.addProperty("Intro", r.s("GrpIntr"));
        if (r.has("GrpTime")) g.addProperty("GrpTime", r.s("GrpTime"));
        if (r.has("GrpPlace")) g.addProperty("GrpPlace", r.s("GrpPlace"));
        String[][] roles = {{"Mob1", "User2"}, {"Mob2", "User3"}};
        for (String[] k : roles) {
            if (!r.has(k[0])) continue;
            JsonObject u = s.memberByMobile(r.s(k[0]));
            g.addProperty(k[1], u == null ? 0 : int0(u, "UserID"));
        }
    }

    private static List<JsonObject> members(Store s, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.table("qgroupMembers")) {
            JsonObject u = int0(p, "GrpID") == int0(g, "ID") ? s.member(int0(p, "UserID")) : null;
            if (u != null) out.add(u);
        }
        return out;
    }

    private static boolean joined(Store s, JsonObject g, int uid) {
        for (JsonObject p : s.table("qgroupMembers"))
            if (int0(p, "GrpID") == int0(g, "ID") && int0(p, "UserID") == uid) return true;
        return false;
    }

    /** The owner, deputy and secretary manage a group. */
    private static boolean canEdit(JsonObject g, int uid) {
        return uid > 0 && (int0(g, "User1") == uid || int0(g, "User2") == uid || int0(g, "User3") == uid);
    }

    private static boolean following(Store s, String tag, int uid) {
        for (JsonObject f : s.table("tagGroupFollows"))
            if (str(f, "GrpName").equals(tag) && int0(f, "UserID") == uid) return true;
        return false;
    }

    private static JsonObject pair(JsonObject g, int uid) {
        JsonObject p = new JsonObject();
        p.addProperty("GrpID", int0(g, "ID"));
        p.addProperty("UserID", uid);
        return p;
    }

    private static String saveUpload(Store s, Req r, String prefix) {
        return s.saveFile(prefix + s.newId() + ".png", r.files.values().iterator().next());
    }
}
