package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.paged;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the circle, diaries, footprints and the broadcast station, added to the one route table.
 * Tables: "moments" (ID, UserID, MsgText, PubDTime, Pic = picture URL, Lat, Lng, Loc = the place of a
 * footprint), "momentReplies" (ID, MomentID, UserID, MsgText, PubDTime); a post sent to groups is also
 * a line in each chosen group's chat ("qgroupChats"). Codes: A00004 saved, A00001 login check failed,
 * A00002 no such post or not the poster's, A00003 nothing to post. The broadcast station: "workStaff"
 * (UserID, Store: members who are working staff), "broadcasts" (ID, UserID, MsgCont, PubTime, Pic);
 * A00031 not working staff.
 */
final class CircleRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        // My circle (ByUserID): my posts and those of the members I follow, newest first.
        m.put("/usermoment/showursf", r -> {
            int me = r.i("ByUserID", 0);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject p : s.table("moments"))
                    if (int0(p, "UserID") == me || Routes.follows(s, me, int0(p, "UserID"))) rows.add(0, moment(s, p));
            }
            MessageRoutes.seen(s, me, "Moment", "moments");
            return env(OK, paged(rows, r), null);
        });
        // One member's circle posts, newest first.
        m.put("/usermoment/show", r -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject p : s.table("moments")) if (int0(p, "UserID") == r.i("UserID", 0)) rows.add(0, moment(s, p));
            }
            return env(OK, paged(rows, r), null);
        });
        Routes.Handler pub = r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (r.s("CText").trim().isEmpty() && r.files.isEmpty()) return env("A00003", null, null);
            JsonObject p = new JsonObject();
            p.addProperty("UserID", int0(me, "UserID"));
            p.addProperty("MsgText", r.s("CText"));
            p.addProperty("PubDTime", Store.now());
            if (!r.files.isEmpty()) p.addProperty("Pic", s.saveFile("moment_" + s.newId() + ".png", r.files.values().iterator().next()));
            if (r.has("Lat")) {
                p.addProperty("Lat", Double.parseDouble(r.s("Lat")));
                p.addProperty("Lng", Double.parseDouble(r.s("Lng")));
                p.addProperty("Loc", r.s("Loc"));
            }
            s.add("moments", p);
            // Sent to the chosen groups that I belong to: a line in each group's chat.
            for (String g : r.s("GrpIDs").split(",")) {
                if (!g.matches("\\d+") || !member(s, Integer.parseInt(g), int0(me, "UserID"))) continue;
                JsonObject c = new JsonObject();
                c.addProperty("GrpID", Integer.parseInt(g));
                c.addProperty("UserID", int0(me, "UserID"));
                c.addProperty("SayCtxt", r.s("CText"));
                if (p.has("Pic")) c.addProperty("Img", str(p, "Pic"));
                c.addProperty("IsEvt", 0);
                c.addProperty("PubTime", str(p, "PubDTime"));
                s.add("qgroupChats", c);
            }
            return env("A00004", p.get("ID"), null);
        };
        m.put("/usermoment/pub", pub);
        m.put("/usermoment/upload", pub);
        m.put("/usermoment/radd", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (s.find("moments", "ID", r.s("UMomentID")) == null) return env("A00002", null, null);
            JsonObject rep = new JsonObject();
            rep.addProperty("MomentID", r.i("UMomentID", 0));
            rep.addProperty("UserID", int0(me, "UserID"));
            rep.addProperty("MsgText", r.s("CText"));
            rep.addProperty("PubDTime", Store.now());
            return env("A00004", s.add("momentReplies", rep).get("ID"), null);
        });
        m.put("/usermoment/rshow", r -> env(OK, paged(replies(s, r.i("UMomentID", 0)), r), null));
        // The broadcast station: all broadcasts, or one poster's (UserID), newest first, as GuangboInfo reads them.
        m.put("/say/bcshow", r -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject b : s.table("broadcasts")) {
                    if (r.i("UserID", 0) > 0 && int0(b, "UserID") != r.i("UserID", 0)) continue;
                    JsonObject e = new JsonObject(), u = user(s, int0(b, "UserID")), st = new JsonObject();
                    e.addProperty("ID", int0(b, "ID"));
                    e.addProperty("MsgCont", str(b, "MsgCont"));
                    e.addProperty("PubTime", str(b, "PubTime"));
                    if (b.has("Pic")) e.addProperty("SayPics", str(b, "Pic"));
                    if (u.has("QianMing")) e.add("QianMing", u.get("QianMing"));
                    JsonObject w = s.find("workStaff", "UserID", str(b, "UserID")), mb = s.member(int0(b, "UserID"));
                    st.addProperty("StaffID", int0(b, "UserID"));
                    st.addProperty("StaffName", str(u, "UserName"));
                    st.addProperty("Store", w == null ? "" : str(w, "Store"));
                    st.addProperty("StaffMob", mb == null ? "" : str(mb, "Mob"));
                    st.addProperty("HeadPic", str(u, "HeadPic"));
                    e.add("Staff", st);
                    rows.add(0, e);
                }
            }
            return env(OK, paged(rows, r), null);
        });
        m.put("/staff/isworkstaff", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject w = s.find("workStaff", "UserID", str(me, "UserID"));
            return w == null ? env("A00002", null, null) : env(OK, str(w, "Store"), null);
        });
        Routes.Handler bcAdd = r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (s.find("workStaff", "UserID", str(me, "UserID")) == null) return env("A00031", null, null);
            if (r.s("CText").trim().isEmpty() && r.files.isEmpty()) return env("A00003", null, null);
            JsonObject b = new JsonObject();
            b.addProperty("UserID", int0(me, "UserID"));
            b.addProperty("MsgCont", r.s("CText"));
            b.addProperty("PubTime", Store.now());
            if (!r.files.isEmpty()) b.addProperty("Pic", s.saveFile("broadcast_" + s.newId() + ".png", r.files.values().iterator().next()));
            return env("A00004", s.add("broadcasts", b).get("ID"), null);
        };
        m.put("/say/bcadd", bcAdd);
        m.put("/say/bcaddupload", bcAdd);
        m.put("/say/bcdel", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject b = s.find("broadcasts", "ID", r.s("ID"));
            if (b == null || int0(b, "UserID") != int0(me, "UserID")) return env("A00002", null, null);
            s.table("broadcasts").remove(b);
            return env(OK, 1, null);
        });
        // The map stand-in's place search (com.amap PoiSearch): "pois" (Title, Snippet, Lat, Lng) with the keyword,
        // within radius metres of lat,lng when given, nearest first, a page of pageSize; a bare array.
        m.put("/poi/search", r -> {
            List<JsonObject> rows = new ArrayList<>();
            double lat = num(r, "lat"), lng = num(r, "lng"), radius = num(r, "radius");
            for (JsonObject p : s.table("pois"))
                if (str(p, "Title").contains(r.s("keyword")) && (!r.has("lat")
                        || metres(lat, lng, p.get("Lat").getAsDouble(), p.get("Lng").getAsDouble()) <= radius)) rows.add(p);
            rows.sort(java.util.Comparator.comparingDouble(p -> metres(lat, lng, p.get("Lat").getAsDouble(), p.get("Lng").getAsDouble())));
            int size = Math.max(1, r.i("pageSize", 20)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
            JsonArray a = new JsonArray();
            for (int i = from; i < Math.min(rows.size(), from + size); i++) a.add(rows.get(i));
            return a;
        });
        // The members whose footprints (circle posts with a place) lie within a kilometre of Lat,Lng, newest first.
        m.put("/usermoment/nearbyloc", r -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject p : s.table("moments")) {
                    if (!p.has("Lat") || metres(num(r, "Lat"), num(r, "Lng"), p.get("Lat").getAsDouble(), p.get("Lng").getAsDouble()) > 1000) continue;
                    JsonObject e = new JsonObject();
                    e.addProperty("DTime", str(p, "PubDTime"));
                    e.addProperty("Loc", str(p, "Loc"));
                    e.add("User", user(s, int0(p, "UserID")));
                    rows.add(0, e);
                }
            }
            return env(OK, paged(rows, r), null);
        });
        m.put("/usermoment/del", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject p = s.find("moments", "ID", r.s("UMomentID"));
            if (p == null || int0(p, "UserID") != int0(me, "UserID")) return env("A00002", null, null);
            synchronized (s) {
                s.table("moments").remove(p);
                s.table("momentReplies").removeIf(x -> int0(x, "MomentID") == int0(p, "ID"));
            }
            return env(OK, 1, null);
        });
    }

    /** Metres between two points (haversine). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(h));
    }

    private static double num(StubServer.Req r, String k) {
        return r.s(k).matches("-?[\\d.]+") ? Double.parseDouble(r.s(k)) : 0;
    }

    /** A post as YuanQuanInfo reads it: MomentID, MsgText, PubDTime, PubUser, Pic, LOC, MomentRs. */
    private static JsonObject moment(Store s, JsonObject p) {
        JsonObject e = new JsonObject();
        e.addProperty("MomentID", int0(p, "ID"));
        e.addProperty("MsgText", str(p, "MsgText"));
        e.addProperty("PubDTime", str(p, "PubDTime"));
        e.add("PubUser", user(s, int0(p, "UserID")));
        if (p.has("Pic")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("BigPic", str(p, "Pic"));
            pic.addProperty("SmallPic", str(p, "Pic"));
            e.add("Pic", pic);
        }
        if (p.has("Lat")) {
            JsonObject loc = new JsonObject();
            loc.add("Lat", p.get("Lat"));
            loc.add("Lng", p.get("Lng"));
            loc.addProperty("LocName", str(p, "Loc"));
            e.add("LOC", loc);
        }
        JsonArray rs = new JsonArray();
        replies(s, int0(p, "ID")).forEach(rs::add);
        e.add("MomentRs", rs);
        return e;
    }

    private static List<JsonObject> replies(Store s, int momentId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonObject x : s.table("momentReplies")) {
                if (int0(x, "MomentID") != momentId) continue;
                JsonObject e = new JsonObject();
                e.addProperty("MomentID", momentId);
                e.addProperty("MsgText", str(x, "MsgText"));
                e.addProperty("PubDTime", str(x, "PubDTime"));
                e.add("PubUser", user(s, int0(x, "UserID")));
                out.add(e);
            }
        }
        return out;
    }

    /** The poster as Guangchang.FromUser reads it, with the signature from the member's profile. */
    static JsonObject user(Store s, int id) {
        JsonObject u = s.member(id), o = new JsonObject();
        if (u == null) return o;
        for (String k : new String[]{"UserID", "UserName", "HeadPic", "Age", "Edu", "UserLvID", "UserLvName", "ShowSt"})
            if (u.has(k)) o.add(k, u.get(k));
        JsonObject prof = s.find("memberProfiles", "UserID", String.valueOf(id));
        if (prof != null && prof.has("QianMing")) o.add("QianMing", prof.get("QianMing"));
        return o;
    }

    private static boolean member(Store s, int grpId, int userId) {
        for (JsonObject x : s.table("qgroupMembers"))
            if (int0(x, "GrpID") == grpId && int0(x, "UserID") == userId) return true;
        return false;
    }
}
