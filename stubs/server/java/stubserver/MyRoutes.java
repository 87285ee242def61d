/*
 * Registers handlers in the shared route map for a member's own data: life topics and their
 * pictures, profile and partner-requirement edits, tags, WeChat QR, memos, group choices, sign
 * pictures, space counters, head photo, an ID check, an HTML space page, speaks and a show
 * setting. Most handlers first resolve the caller with auth, answer A00001 when that gives null,
 * and then read or change Store tables, often while holding the Store's lock. Edits change the
 * JsonObject rows held in the Store directly. The helpers profile, title and lives are
 * package-visible; setTags, signPic, options and life are private to the handlers here.
 */
package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.count;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of my space and my profile's editors, added to the one route table. Read here: "follows",
 * "visits" (ByUserID saw UserID's space), "says"; written: "speaks" (MySpeak/Add), the member row and
 * "memberProfiles" (User/EditInfo, EditQM, Set*SignPic), "askedNeeds", "membertags", "memberlikes".
 */
final class MyRoutes {
    /** MyTagEditAll's fields by tag type, as SpaceRoutes' TAGS number them. */
    private static final String[] TAG_FIELDS = {"", "JiaXiang", "XueXiao", "HangYe", "ChuMo", "AiHao", "Skill", "Other", "Mob", "Car", "Pet"};
    /** How many sign pictures each of the two kinds has (星座 and 属相). */
    private static final int SIGN_PICS = 4;

    static void add(Map<String, Routes.Handler> m, Store s) {
        // Life topics: one text per LfTyp (AddMyLife replaces it, DelMyLife drops it with its pictures).
        m.put("/userlife/addmylife", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                JsonObject l = life(s, int0(me, "UserID"), r.i("LfTyp", 0));
                if (l == null) {
                    l = new JsonObject();
                    l.addProperty("UserID", int0(me, "UserID"));
                    l.addProperty("LfTyp", r.i("LfTyp", 0));
                    s.add("lives", l);
                }
                l.addProperty("LfCTxt", r.s("LfCTxt"));
            }
            return env(OK, 1, null);
        });
        m.put("/userlife/delmylife", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                int id = int0(me, "UserID"), typ = r.i("LfTyp", 0);
                s.table("lives").remove(life(s, id, typ));
                s.table("lifePics").removeIf(p -> int0(p, "UserID") == id && int0(p, "LfTyp") == typ);
            }
            return env(OK, 1, null);
        });
        m.put("/userlife/mylifeuploadpic", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (r.files.isEmpty()) return env("A00003", null, null);
            JsonObject p = new JsonObject();
            synchronized (s) {
                p.addProperty("PicID", s.newId());
                p.addProperty("UserID", int0(me, "UserID"));
                p.addProperty("LfTyp", r.i("LfTyp", 0));
                p.addProperty("PicInfo", r.has("PicInfo") ? r.s("PicInfo") : "");
                byte[] pic = r.files.values().iterator().next();
                p.addProperty("SmallPic", s.saveFile("life" + str(p, "PicID") + "_s.jpg", pic));
                p.addProperty("BigPic", s.saveFile("life" + str(p, "PicID") + "_b.jpg", pic));
                s.add("lifePics", p);
            }
            return env(OK, int0(p, "PicID"), null);
        });
        m.put("/userlife/delmylifepic", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                s.table("lifePics").removeIf(p -> int0(p, "UserID") == int0(me, "UserID") && int0(p, "PicID") == r.i("PicID", -1));
            }
            return env(OK, 1, null);
        });
        // Edit my profile: the fields sent, IDs turned into the titles the profile shows.
        m.put("/user/editinfo", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject p = profile(s, int0(me, "UserID"));
            synchronized (s) {
                if (r.has("UserName")) me.addProperty("UserName", r.s("UserName"));
                if (r.has("Height")) me.addProperty("Height", r.i("Height", 0));
                if (r.has("Job")) me.addProperty("Job", r.s("Job"));
                if (r.has("EduID")) me.addProperty("Edu", title(s, "edu", r.s("EduID")));
                if (r.has("IncomeID")) me.addProperty("Income", title(s, "Income", r.s("IncomeID")));
                if (r.has("MarryID")) me.addProperty("Marry", title(s, "marriage", r.s("MarryID")));
                if (r.has("BirthDate")) {
                    me.addProperty("BirthDate", r.s("BirthDate"));
                    me.addProperty("Age", Integer.parseInt(Store.now().substring(0, 4)) - Integer.parseInt(r.s("BirthDate").split("-")[0]));
                }
                if (r.has("BirthPID")) me.addProperty("Household", title(s, "PCities", r.s("BirthPID")));
                if (r.has("RaceID")) p.addProperty("Race", title(s, "Race", r.s("RaceID")));
                if (r.has("HouseID")) p.addProperty("House", r.i("HouseID", 0) == 1 ? "有房" : "无房");
                if (r.has("CarID")) p.addProperty("Car", r.i("CarID", 0) == 1 ? "有车" : "无车");
                if (r.has("SignID")) p.addProperty("XingZuo", title(s, "Sign", r.s("SignID")));
                if (r.has("CnSignID")) p.addProperty("ShuXiang", title(s, "CnSign", r.s("CnSignID")));
                if (r.has("Major")) p.addProperty("Major", r.s("Major"));
                if (r.has("AboutMe")) p.addProperty("AboutMe", r.s("AboutMe"));
            }
            return env(OK, 1, null);
        });
        m.put("/user/editqm", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            profile(s, int0(me, "UserID")).addProperty("QianMing", r.s("QianMing"));
            return env(OK, 1, null);
        });
        // Partner requirements: the ranges, education and marriage states sent (SMarry as codes "1,3").
        m.put("/user/editaskedneed", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject n = s.find("askedNeeds", "UserID", str(me, "UserID"));
            if (n == null) {
                n = new JsonObject();
                n.addProperty("UserID", int0(me, "UserID"));
                s.table("askedNeeds").add(n);
            }
            for (String k : new String[]{"BAge", "EAge", "BHeight", "EHeight"}) if (r.has(k)) n.addProperty(k, r.i(k, 0));
            if (r.has("EduID")) n.addProperty("NEdu", title(s, "edu", r.s("EduID")));
            if (r.has("NOthers")) n.addProperty("NOther", r.s("NOthers"));
            if (r.has("NNOthers")) n.addProperty("NNOther", r.s("NNOthers"));
            if (r.has("SMarry")) {
                JsonArray codes = new JsonArray();
                StringBuilder titles = new StringBuilder();
                for (String c : r.s("SMarry").split(",")) {
                    if (c.isEmpty()) continue;
                    codes.add(c);
                    titles.append(titles.length() > 0 ? "，" : "").append(title(s, "marriage", c));
                }
                n.add("NMarry", codes);
                n.addProperty("SMarry", titles.toString());
            }
            return env(OK, 1, null);
        });
        // My tags: each field sent replaces that type's tags (comma-separated).
        m.put("/user/mytageditall", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            for (int ty = 1; ty < TAG_FIELDS.length; ty++)
                if (r.has(TAG_FIELDS[ty])) setTags(s, "membertags", "Tag", int0(me, "UserID"), ty, r.s(TAG_FIELDS[ty]));
            return env(OK, 1, null);
        });
        m.put("/taglike/addoredit", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            setTags(s, "memberlikes", "STag", int0(me, "UserID"), r.i("TagTy", 0), r.s("STag"));
            return env(OK, 1, null);
        });
        // My WeChat QR ("wechatQR", as SpaceRoutes' UserWX/AddWXFriend shows it to others): view, upload, delete.
        m.put("/userwx/myweixin2d", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject qr = s.find("wechatQR", "UserID", str(me, "UserID"));
            return qr == null ? env("A00030", null, null) : env(OK, str(qr, "Pic"), null);
        });
        m.put("/userwx/uploadwx", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (r.files.isEmpty()) return env("A00003", null, null);
            JsonObject qr = s.find("wechatQR", "UserID", str(me, "UserID"));
            if (qr == null) qr = s.add("wechatQR", new JsonObject());
            qr.addProperty("UserID", int0(me, "UserID"));
            qr.addProperty("Pic", s.saveFile("wx" + str(me, "UserID") + "_" + s.newId() + ".png", r.files.values().iterator().next()));
            return env("A00004", str(qr, "Pic"), null);
        });
        m.put("/userwx/delmywx2d", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                s.table("wechatQR").removeIf(q -> int0(q, "UserID") == int0(me, "UserID"));
            }
            return env(OK, 1, null);
        });
        // My memo book ("memos": UserID, CTxt, DTime), newest first, as BeiwangBean reads it.
        m.put("/usermemo/show", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.table("memos"))
                if (int0(o, "UserID") == int0(me, "UserID")) {
                    JsonObject e = new JsonObject();
                    e.addProperty("MemoID", int0(o, "ID"));
                    e.addProperty("CTxt", str(o, "CTxt"));
                    e.addProperty("DTime", str(o, "DTime"));
                    rows.add(0, e);
                }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/usermemo/add", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (r.s("CTxt").trim().isEmpty()) return env("A00003", null, null);
            JsonObject o = new JsonObject();
            o.addProperty("UserID", int0(me, "UserID"));
            o.addProperty("CTxt", r.s("CTxt"));
            o.addProperty("DTime", Store.now());
            return env("A00004", s.add("memos", o).get("ID"), null);
        });
        m.put("/usermemo/del", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                s.table("memos").removeIf(o -> int0(o, "ID") == r.i("MemoID", -1) && int0(o, "UserID") == int0(me, "UserID"));
            }
            return env("A00004", null, null);
        });
        // Groups I may join (my level reaches MinLvID), with IsJoin; JoinGrp's GrpOptn are the ticked ones:
        // I join those and leave the others of the list.
        m.put("/qgroup/showgrpoptn", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : options(s, me)) rows.add(GroupsRoutes.group(s, g, int0(me, "UserID")));
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/qgroup/joingrp", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            List<String> ticked = java.util.Arrays.asList(r.s("GrpOptn").split(","));
            int id = int0(me, "UserID");
            synchronized (s) {
                for (JsonObject g : options(s, me)) {
                    s.table("qgroupMembers").removeIf(p -> int0(p, "GrpID") == int0(g, "ID") && int0(p, "UserID") == id);
                    if (!ticked.contains(str(g, "ID"))) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("GrpID", int0(g, "ID"));
                    p.addProperty("UserID", id);
                    s.table("qgroupMembers").add(p);
                }
            }
            return env("A00004", null, null);
        });
        // Sign pictures (星座 / 属相): each load offers the next one; setting it shows it in my space.
        for (String kind : new String[]{"Sign", "CnSign"}) {
            m.put("/user/" + kind.toLowerCase() + "pic", r -> {
                JsonObject u = s.member(r.i("UserID", -1));
                if (u == null) return env("A00002", null, null);
                int idx = int0(u, kind + "PicTurn") % SIGN_PICS + 1;
                u.addProperty(kind + "PicTurn", idx);
                JsonObject o = new JsonObject();
                o.addProperty("Idx", idx);
                o.addProperty("Url", signPic(s, kind, idx));
                return env(OK, o, null);
            });
            m.put("/user/set" + kind.toLowerCase() + "pic", r -> {
                JsonObject me = auth(s, r, "UserID");
                if (me == null) return env("A00001", null, null);
                int idx = r.i("PicIdx", 0);
                if (idx < 1 || idx > SIGN_PICS) return env("A00002", null, null);
                me.addProperty(kind.equals("Sign") ? "XingZuoPic" : "ShuXiangPic", signPic(s, kind, idx));
                return env(OK, 1, null);
            });
        }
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
            int mine = 0; // the members I had register, and the one who had me register (the chain's two lists)
            for (JsonObject u : s.table("members")) if (QianxianRoutes.intro(s, u) == id) mine++;
            o.addProperty("IInRegPNum", mine);
            o.addProperty("InRegMePNum", s.member(QianxianRoutes.intro(s, me)) == null ? 0 : 1);
            for (String k : new String[]{"FollowMe", "IFollow", "SeeMe", "ISee", "Count"}) o.addProperty(k, 0);
            return env(OK, o, null);
        });
        // My head photo: UploadHeadPic sets a new one (and its original, which Xingxiang shapes);
        // SetHeadPic sets the shaped copy, keeping the original.
        for (String path : new String[]{"/user/uploadheadpic", "/user/setheadpic"})
            m.put(path, r -> {
                JsonObject me = auth(s, r, "UserID");
                if (me == null) return env("A00001", null, null);
                if (r.files.isEmpty()) return env("A00003", null, null);
                String url = s.saveFile("head" + str(me, "UserID") + "_" + s.newId() + ".png", r.files.values().iterator().next());
                me.addProperty("HeadPic", url);
                if (path.endsWith("uploadheadpic")) me.addProperty("OHeadPic", url);
                return env("A00004", 1, null);
            });
        // ID verification (a three-network check, not to be had here): the name and ID number sent
        // against the member's ID record ("idinfo"), the mobile being the member's own.
        m.put("/userverify/threenets", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject id = s.find("idinfo", "UserID", str(me, "UserID"));
            boolean same = id != null && str(id, "IDName").equals(r.s("Name")) && str(id, "IDNoR").equalsIgnoreCase(r.s("IdNo"));
            if (same) me.addProperty("Verified", true);
            return same ? env(OK, 1, null) : env("A00002", null, null);
        });
        // My space as a page (MyActivity's 首页 opens /space/seeme/<UserID> in a web view): head, name, profile, signature.
        m.put("/space/seeme", r -> {
            JsonObject u = r.rest.length > 0 && r.rest[0].matches("\\d+") ? s.member(Integer.parseInt(r.rest[0])) : null;
            if (u == null) return new StubServer.Reply(404, "text/plain", "no such member".getBytes());
            String html = "<html><head><meta charset=\"utf-8\"><title>" + str(u, "UserName") + "的空间</title></head><body>"
                    + "<img src=\"" + str(u, "HeadPic") + "\"><h1>" + str(u, "UserName") + "</h1><p>" + str(u, "Age") + "岁 "
                    + str(u, "Height") + "公分 " + str(u, "Edu") + " " + str(u, "HomePlace") + "</p><p>"
                    + str(profile(s, int0(u, "UserID")), "QianMing") + "</p></body></html>";
            return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
        m.put("/user/showset", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            me.addProperty("MyShowSt", r.i("ShowSt", 0));
            return env(OK, 1, null);
        });
    }

    /** The member's row of "memberProfiles", added if missing. */
    static JsonObject profile(Store s, int id) {
        synchronized (s) {
            JsonObject p = s.find("memberProfiles", "UserID", String.valueOf(id));
            if (p == null) {
                p = new JsonObject();
                p.addProperty("UserID", id);
                s.table("memberProfiles").add(p);
            }
            return p;
        }
    }

    /** The title of a base-data entry by its ID ("" if none). */
    static String title(Store s, String dict, String id) {
        JsonArray a = s.dicts.get(dict);
        if (a != null) for (JsonElement e : a)
            if (str(e.getAsJsonObject(), "ID").equals(id)) return str(e.getAsJsonObject(), "Title");
        return "";
    }

    /** Replaces a member's tags of one type by the comma-separated ones given. */
    private static void setTags(Store s, String table, String tagKey, int userId, int ty, String tags) {
        synchronized (s) {
            s.table(table).removeIf(t -> int0(t, "UserID") == userId && int0(t, "TagTy") == ty);
            for (String tag : tags.split("[,#]")) {
                if (tag.trim().isEmpty()) continue;
                JsonObject t = new JsonObject();
                t.addProperty("UserID", userId);
                t.addProperty("TagTy", ty);
                t.addProperty(tagKey, tag.trim());
                s.table(table).add(t);
            }
        }
    }

    private static String signPic(Store s, String kind, int idx) {
        String name = kind.toLowerCase() + "pic" + idx + ".png";
        synchronized (s) {
            if (!s.files.containsKey(name)) s.saveFile(name, Store.png(String.valueOf(idx)));
        }
        return s.baseUrl + "/files/" + name;
    }

    private static List<JsonObject> options(Store s, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.table("qgroups")) if (int0(me, "UserLvID") >= int0(g, "MinLvID")) out.add(g);
        return out;
    }

    private static JsonObject life(Store s, int user, int typ) {
        for (JsonObject l : s.table("lives")) if (int0(l, "UserID") == user && int0(l, "LfTyp") == typ) return l;
        return null;
    }

    /** A member's life topics as GetMyLife answers them: LfTyp, LfCTxt and LfPic (PicID, SmallPic, BigPic, PicInfo). */
    static JsonArray lives(Store s, int user) {
        JsonArray a = new JsonArray();
        synchronized (s) {
            for (JsonObject l : s.table("lives")) {
                if (int0(l, "UserID") != user) continue;
                JsonObject o = l.deepCopy();
                JsonArray pics = new JsonArray();
                for (JsonObject p : s.table("lifePics"))
                    if (int0(p, "UserID") == user && int0(p, "LfTyp") == int0(l, "LfTyp")) pics.add(p.deepCopy());
                o.add("LfPic", pics);
                a.add(o);
            }
        }
        return a;
    }
}
