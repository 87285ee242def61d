/*
 * Registers handlers on the shared route table for pairing members, the invitation chain and
 * invite QR codes, keeping their state in Store tables: "pulls", "locks" and "eachHelps" are
 * written here, while "intros", "vipShares", "members" and "eventSignups" are only read. The
 * needvchgone handler keeps a per-member call counter in memory, so repeated calls cycle through
 * the opposite-sex members not flagged NeedInvite.
 */
package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

/**
 * Routes of match-making, invitations, the relationship chain and scanning, added to the one route
 * table. Seed tables: "intros" (UserID registered on IntroUserID's invitation; members registered
 * by /user/RegFromInvite carry the invite code in "Intro"), "eachHelps" (UserID, ToUserID: mutual
 * help, either way), "vipShares" (UserID, ToUserID: a shared membership). Written here: "pulls" (ID,
 * ByUserID who paired UserID1 with UserID2, AddTime, Thanked), "locks" (UserID locked Mob, Remark),
 * "eachHelps".
 */
final class QianxianRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        // --- match-making ---
        Map<Integer, Integer> turns = new HashMap<>();
        m.put("/helppull/needvchgone", r -> {
            JsonObject u = s.member(r.i("UserID", -1));
            if (u == null) return env("A00002", null, null);
            List<JsonObject> c = new ArrayList<>();
            for (JsonObject o : s.table("members"))
                if (!str(o, "Sex").equals(str(u, "Sex")) && !Routes.bool(o, "NeedInvite")) c.add(o);
            if (c.isEmpty()) return env("A00030", null, null);
            int turn = turns.merge(int0(u, "UserID"), 1, Integer::sum) - 1;
            return SpaceRoutes.member(s, req("UserID", str(c.get(turn % c.size()), "UserID")), true);
        });
        m.put("/helppull/showu", r -> {
            if (auth(s, r, "UserID") == null) return env("A00001", null, "请先登录");
            JsonObject u = s.find("members", "MCUID", r.s("MCUID"));
            if (u == null) u = s.member(r.i("MCUID", -1));
            if (u == null || Routes.bool(u, "NeedInvite")) return env("A00002", null, "没有这个ID号的会员");
            return env(OK, Routes.userInfo(s, u), null);
        });
        m.put("/helppull/addpull", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, "请先登录");
            JsonObject u1 = s.member(r.i("UserID1", -1)), u2 = s.member(r.i("UserID2", -1));
            if (u1 == null || u2 == null) return env("A00002", null, "没有这个会员");
            if (str(u1, "Sex").equals(str(u2, "Sex"))) return env("A00031", null, "同性之间不能牵线哦！");
            int a = int0(u1, "UserID"), b = int0(u2, "UserID"), today = 0;
            for (JsonObject p : s.table("pulls")) {
                if (int0(p, "UserID1") + int0(p, "UserID2") == a + b && (int0(p, "UserID1") == a || int0(p, "UserID1") == b))
                    return env("A00029", null, null);
                if (int0(p, "ByUserID") == int0(me, "UserID") && str(p, "AddTime").startsWith(Store.now().substring(0, 10))) today++;
            }
            if (today >= 5) return env("A00017", null, null);
            JsonObject p = new JsonObject();
            p.addProperty("ByUserID", int0(me, "UserID"));
            p.addProperty("UserID1", a);
            p.addProperty("UserID2", b);
            s.add("pulls", p);
            return env("A00004", int0(p, "ID"), null);
        });
        // My match-making: the pairings that I made or that pair me, newest first; me as 甲方 where I am paired.
        m.put("/srvrec/usertuijian", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int id = int0(me, "UserID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.table("pulls")) {
                int a = int0(p, "UserID1"), b = int0(p, "UserID2");
                if (int0(p, "ByUserID") != id && a != id && b != id) continue;
                if (b == id) {
                    b = a;
                    a = id;
                }
                JsonObject o = new JsonObject();
                o.addProperty("ID", int0(p, "ID"));
                o.add("UserTJ", Routes.userInfo(s, s.member(int0(p, "ByUserID"))));
                o.add("User1st", Routes.userInfo(s, s.member(a)));
                o.add("User2nd", Routes.userInfo(s, s.member(b)));
                o.addProperty("DTime1st", str(p, "AddTime"));
                o.addProperty("DTime2nd", str(p, "AddTime"));
                o.addProperty("HadOp", Routes.bool(p, "Thanked"));
                o.add("RespInfo", new JsonArray());
                rows.add(0, o);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/helppull/thanks", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject p = s.find("pulls", "ID", r.s("TJID"));
            if (p == null) return env("A00002", null, null);
            p.addProperty("Thanked", true);
            return env(OK, 1, null);
        });

        // --- the relationship chain ---
        m.put("/userfriendchain/myintro", r -> list(s, r, u -> intro(s, u) == int0(r0(s, r), "UserID")));
        m.put("/userfriendchain/introme", r -> {
            JsonObject me = r0(s, r), by = me == null ? null : s.member(intro(s, me));
            return by == null ? env("A00030", null, "没有让你注册的人") : env(OK, Routes.userInfo(s, by), null);
        });
        m.put("/userfriendchain/myeachhelp", r -> list(s, r, u -> pair(s, "eachHelps", int0(r0(s, r), "UserID"), int0(u, "UserID")) != null));
        m.put("/userfriendchain/sharevip", r -> list(s, r, u -> pair(s, "vipShares", int0(r0(s, r), "UserID"), int0(u, "UserID")) != null));
        m.put("/userfriendchain/eachhelpfriendadd", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, "请先登录");
            JsonObject u = s.find("members", "MCUID", r.s("MCUID"));
            if (u == null) u = s.member(r.i("MCUID", -1));
            if (u == null || Routes.bool(u, "NeedInvite")) return env("A00002", null, "没有这个ID号的会员");
            int a = int0(me, "UserID"), b = int0(u, "UserID");
            if (a == b || pair(s, "eachHelps", a, b) != null) return env("A00016", null, null);
            return addEachHelp(s, a, b);
        });
        // Face to face: ByUserID adds the member whose QR was scanned (UserID) as mutual help.
        m.put("/userfriendchain/eachhelpfrienduseridadd", r -> {
            JsonObject me = auth(s, r, "ByUserID");
            if (me == null) return env("A00001", null, "请先登录");
            JsonObject u = s.member(r.i("UserID", -1));
            if (u == null) return env("A00002", null, "没有这个会员");
            int a = int0(me, "UserID"), b = int0(u, "UserID");
            if (a == b || pair(s, "eachHelps", a, b) != null) return env("A00029", null, "你们已经是互助的人了");
            return addEachHelp(s, a, b);
        });
        m.put("/userfriendchain/eachhelpfrienddel", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject h = pair(s, "eachHelps", int0(me, "UserID"), r.i("User2ID", -1));
            if (h == null) return env("A00002", null, null);
            synchronized (s) {
                s.table("eachHelps").remove(h);
            }
            return env("A00004", 1, null);
        });

        // --- invitations: poster, QR codes, locked mobiles and what became of them ---
        m.put("/usershare/picbyuserid", r -> {
            JsonObject u = s.member(r.i("UserID", -1));
            if (u == null) return env("A00002", null, null);
            return env(OK, s.saveFile("poster_" + str(u, "UserID") + ".png", Store.png(str(u, "MCUID"))), null);
        });
        m.put("/uqrcode/usignupqr", r -> {
            JsonObject u = s.member(r.i("UserID", -1));
            if (u == null) return env("A00002", null, null);
            return env(OK, s.saveFile("signup_" + str(u, "UserID") + ".png", qr(s.baseUrl + "/reg?Intro=" + str(u, "Mob"))), null);
        });
        // A member's code holds the app's given host, not this server's port, so that it is the same
        // code on every run (the decoder misses some codes, and a random port made it miss now and then).
        m.put("/uqrcode/uidqr", r -> {
            JsonObject u = s.member(r.i("UserID", -1));
            if (u == null) return env("A00002", null, null);
            return env(OK, s.saveFile("uid_" + str(u, "UserID") + ".png", qr("http://www.service.example/space?UserID=" + str(u, "UserID"))), null);
        });
        m.put("/about/inviteregintro", r -> new StubServer.Reply(200, "text/html; charset=utf-8",
                "<html><body><h3>邀友注册</h3><p>邀请好友注册，好友注册、报名和办卡都记在你的邀友结果里。</p></body></html>".getBytes("UTF-8")));
        m.put("/lockresrefer/startlock", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, "请先登录");
            String mob = r.s("Mob");
            if (!mob.matches("1\\d{10}")) return env("A00021", null, "请填写正确的手机号！");
            if (s.memberByMobile(mob) != null) return env("A00022", null, "这个手机号已经注册了！");
            if (s.find("locks", "Mob", mob) != null) return env("A00029", null, "这个手机号已经被锁定了！");
            JsonObject l = new JsonObject();
            l.addProperty("UserID", int0(me, "UserID"));
            l.addProperty("Mob", mob);
            l.addProperty("Remark", r.s("Remark"));
            s.add("locks", l);
            return env("A00004", int0(l, "ID"), null);
        });
        for (int type = 1; type <= 4; type++) {
            int ty = type;
            m.put(new String[]{"", "/lockresrefer/signupmobshow", "/lockresrefer/regmobshow", "/lockresrefer/getcardvipshow", "/lockresrefer/lockmobshow"}[type], r -> {
                JsonObject me = auth(s, r, "UserID");
                if (me == null) return env("A00001", null, null);
                return env(OK, Routes.paged(invited(s, me, ty), r), null);
            });
        }
    }

    /** Records a and b as mutual help (与我互助的人). */
    private static JsonObject addEachHelp(Store s, int a, int b) {
        JsonObject h = new JsonObject();
        h.addProperty("UserID", a);
        h.addProperty("ToUserID", b);
        s.add("eachHelps", h);
        return env("A00004", 1, null);
    }

    /** CkhyActivity's rows: 1 signed up for an event, 2 registered, 3 bought a card, 4 locked mobiles, of those I invited. */
    private static List<JsonObject> invited(Store s, JsonObject me, int type) {
        int id = int0(me, "UserID");
        List<JsonObject> rows = new ArrayList<>();
        if (type == 4) {
            for (JsonObject l : s.table("locks"))
                if (int0(l, "UserID") == id && s.memberByMobile(str(l, "Mob")) == null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("LkID", int0(l, "ID"));
                    o.addProperty("Mob", str(l, "Mob"));
                    o.addProperty("LkDTime", str(l, "AddTime"));
                    o.addProperty("CameStore", "未到店");
                    rows.add(o);
                }
            return rows;
        }
        for (JsonObject u : new ArrayList<>(s.table("members"))) {
            JsonObject l = s.find("locks", "Mob", str(u, "Mob"));
            if (intro(s, u) != id && (l == null || int0(l, "UserID") != id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("UserID", int0(u, "UserID"));
            o.addProperty("UserName", str(u, "UserName"));
            o.addProperty("Mob", str(u, "Mob"));
            o.addProperty("LockUser", str(me, "UserName"));
            o.addProperty("LockUserID", id);
            o.addProperty("RegDTime", str(u, "RegDTime"));
            o.addProperty("CameStore", str(u, "LastCame").isEmpty() ? "未到店" : "已到店");
            if (type == 2) rows.add(o);
            if (type == 3 && s.isPaid(u)) {
                o.addProperty("DTime", str(u, "PaidDTime"));
                o.addProperty("Amount", int0(u, "PaidAmount"));
                rows.add(o);
            }
            if (type == 1) {
                JsonObject e = s.find("eventSignups", "UserID", str(u, "UserID"));
                if (e == null) continue;
                o.addProperty("SignUpDTime", str(e, "AddTime"));
                o.addProperty("CameStore", Routes.bool(e, "IsCame") ? "已到店" : "未到店");
                rows.add(o);
            }
        }
        return rows;
    }

    /** A QR code of text as a PNG. */
    static byte[] qr(String text) throws Exception {
        com.google.zxing.common.BitMatrix b = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(b.getWidth(), b.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) img.setRGB(x, y, b.get(x, y) ? 0x000000 : 0xFFFFFF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The member whose chain is asked: UserID (the lists answer for any member, as the space shows them). */
    private static JsonObject r0(Store s, Req r) {
        JsonObject u = s.member(r.i("UserID", -1));
        return u == null ? new JsonObject() : u;
    }

    /** Who had member u register: the "intros" table (UserID, IntroUserID), else the invite code u registered with (a mobile, card or member ID). */
    static int intro(Store s, JsonObject u) {
        JsonObject i = s.find("intros", "UserID", str(u, "UserID"));
        if (i != null) return int0(i, "IntroUserID");
        String code = str(u, "Intro");
        if (code.isEmpty()) return 0;
        JsonObject by = s.memberByMobile(code);
        if (by == null) by = s.find("members", "MCUID", code);
        if (by == null) by = s.find("members", "UserID", code);
        return by == null ? 0 : int0(by, "UserID");
    }

    /** The row of table (UserID, ToUserID) joining a and b either way. */
    static JsonObject pair(Store s, String table, int a, int b) {
        for (JsonObject o : s.table(table))
            if (int0(o, "UserID") == a && int0(o, "ToUserID") == b || int0(o, "UserID") == b && int0(o, "ToUserID") == a) return o;
        return null;
    }

    /** The members that match, paged as XRenListBean reads them. */
    private static JsonObject list(Store s, Req r, java.util.function.Predicate<JsonObject> match) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(s.table("members"))) if (match.test(u)) rows.add(Routes.userInfo(s, u));
        return env(OK, Routes.paged(rows, r), null);
    }

    /** A request holding only the given parameters, to reuse another route's reply. */
    static Req req(String... kv) {
        Req q = new Req();
        for (int i = 0; i < kv.length; i += 2) q.p.put(kv[i], kv[i + 1]);
        return q;
    }
}
