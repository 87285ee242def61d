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

/**
 * Routes of my records, my follow/view/black lists and the membership upgrade, added to the one
 * route table. Lists read what other screens write: "follows" (UserID follows ToUserID), "visits"
 * (ByUserID saw UserID's space; user/DetailInfo records them), "blacks" (ByUserID blacklisted UserID).
 * Record tables of the seed: "payments" (UserID, SoldDate, SName, SMNum), "econtracts" (UserID, Kind
 * 入会/续卡, Title, SignDate, EndDate, StaffID), "contracts" (UserID, Pic: paper contracts uploaded),
 * "infoChanges" (UserID, Pic: profile change forms), "onlineRecs" (UserID, OnlineDTime, OnlineIP),
 * "idcards" (UserID, IDRace, IDRegAddr = issuing office, IDBeginDate, IDEndDate, IDPic; with "idinfo"),
 * "meetRecs" (ID, UserID, ToUserID, StaffID, StoreID, MeetTime, Sign1st, Sign2nd: meetings staff
 * arranged and when each side signed in), "clubCards" (ID, Title, Price: the cards of the upgrade); store
 * visits are YuebaRoutes' "bar_attend", events "eventSignups"; upgrade orders go to "payOrders", always unpaid.
 */
final class RecordsRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        // Follow and view lists, newest first, as Guanzhu.Entity reads them (UserInfo, FocusOnID/SeenID, time).
        // Listing my followers and my visitors marks them read (Alert/Msg's ByFocusOn and BySeen).
        m.put("/hudong/focusonme", r -> {
            MessageRoutes.seen(s, r.i("UserID", 0), "ByFocusOn", "follows");
            return env(OK, Routes.paged(rows(s, "follows", "ToUserID", "UserID", "FocusOn", r.i("UserID", 0)), r), null);
        });
        m.put("/hudong/ifocuson", r -> env(OK, Routes.paged(rows(s, "follows", "UserID", "ToUserID", "FocusOn", r.i("UserID", 0)), r), null));
        m.put("/hudong/iseen", r -> env(OK, Routes.paged(rows(s, "visits", "ByUserID", "UserID", "Seen", r.i("UserID", 0)), r), null));
        m.put("/hudong/seenme", r -> {
            MessageRoutes.seen(s, r.i("UserID", 0), "BySeen", "visits");
            return env(OK, Routes.paged(rows(s, "visits", "UserID", "ByUserID", "Seen", r.i("UserID", 0)), r), null);
        });
        // Unfollow (I follow UserID1 no more), drop a follower (UserID1 follows me no more), drop one visit.
        m.put("/hudong/delfocuson", r -> remove(s, r, "follows", o -> is(o, "UserID", r.i("UserID", 0)) && is(o, "ToUserID", r.i("UserID1", 0))));
        m.put("/hudong/delfocusonby", r -> remove(s, r, "follows", o -> is(o, "ToUserID", r.i("UserID", 0)) && is(o, "UserID", r.i("UserID1", 0))));
        m.put("/hudong/seendel", r -> remove(s, r, "visits", o -> is(o, "ID", r.i("SeenID", 0))
                && (is(o, "UserID", r.i("UserID", 0)) || is(o, "ByUserID", r.i("UserID", 0)))));
        // Clear a whole list.
        m.put("/hudong/clearfocuson", r -> remove(s, r, "follows", o -> is(o, "UserID", r.i("UserID", 0))));
        m.put("/hudong/clearfocusonby", r -> remove(s, r, "follows", o -> is(o, "ToUserID", r.i("UserID", 0))));
        m.put("/hudong/cleariseen", r -> remove(s, r, "visits", o -> is(o, "ByUserID", r.i("UserID", 0))));
        m.put("/hudong/clearseenme", r -> remove(s, r, "visits", o -> is(o, "UserID", r.i("UserID", 0))));
        m.put("/user/removeblack", r -> {
            JsonObject me = auth(s, r, "ByUserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                s.table("blacks").removeIf(b -> is(b, "ByUserID", int0(me, "UserID")) && is(b, "UserID", r.i("UserID", 0)));
            }
            return env("A00004", null, null);
        });

        // Card purchases: payments, paper contracts (and their upload), profile change forms, the e-contract pages.
        m.put("/bar/pay", r -> {
            if (auth(s, r, "UserID") == null) return env("A00001", null, null);
            return env(OK, Routes.paged(mine(s, "payments", r.i("UserID", 0)), r), null);
        });
        m.put("/usercontract/show", r -> pics(s, r, "contracts"));
        m.put("/usercinfochg/show", r -> pics(s, r, "infoChanges"));
        m.put("/usercontract/upload", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (r.files.isEmpty()) return env("A00002", null, null);
            JsonObject c = new JsonObject();
            c.addProperty("UserID", int0(me, "UserID"));
            c.addProperty("Pic", s.saveFile("contract_" + s.newId() + ".png", r.files.values().iterator().next()));
            s.add("contracts", c);
            return env("A00004", 1, null);
        });
        m.put("/usercinfochg", r -> { // 资料设置: the profile as it stands, which a change form alters
            JsonObject u = s.find("members", "UserID", r.rest.length > 0 ? r.rest[0] : "");
            StringBuilder h = new StringBuilder("<html><body><h3>资料设置</h3>");
            String[][] rows = {{"姓名", "UserName"}, {"性别", "Sex"}, {"年龄", "Age"}, {"身高", "Height"}, {"学历", "Edu"},
                    {"婚况", "Marry"}, {"月收入", "Income"}, {"籍贯", "HomePlace"}, {"职业", "Job"}};
            if (u != null) for (String[] k : rows) h.append("<p>").append(k[0]).append("：").append(str(u, k[1])).append("</p>");
            return new StubServer.Reply(200, "text/html; charset=utf-8", h.append("</body></html>").toString().getBytes("UTF-8"));
        });
        m.put("/econtract", r -> page(s, r, "电子合同", "入会", false));
        m.put("/econtract/show", r -> page(s, r, "电子合同记录", "入会", true));
        m.put("/econtract/renew", r -> page(s, r, "续卡合同", "续卡", false));
        m.put("/econtract/renewrec", r -> page(s, r, "续卡合同记录", "续卡", true));

        // Store visits (from the stores' attendance), events signed up for, times online, the ID card.
        m.put("/srvrec/inbar", r -> {
            if (auth(s, r, "UserID") == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("bar_attend")) {
                if (!is(a, "UserID", r.i("UserID", 0))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("InBarID", int0(a, "ID"));
                o.addProperty("InBarDate", str(a, "DTime").split(" ")[0]);
                o.addProperty("YueBarName", YuebaRoutes.storeTitle(s, int0(a, "StoreID")));
                o.addProperty("DEvent", "当日到店会员");
                rows.add(o);
            }
            rows.sort((x, y) -> str(y, "InBarDate").compareTo(str(x, "InBarDate")));
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/huodong/myrec", r -> {
            if (auth(s, r, "UserID") == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject su : s.table("eventSignups")) {
                JsonObject e = s.find("events", "ActID", str(su, "EvtID"));
                if (!is(su, "UserID", r.i("UserID", 0)) || e == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ID", int0(e, "ActID"));
                o.addProperty("ActName", str(e, "ActName"));
                o.addProperty("ActDate", str(e, "EventDate"));
                o.addProperty("ActPlace", str(e, "Place"));
                o.addProperty("ActCode", int0(e, "ActCode"));
                rows.add(0, o);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/srvrec/onlinerec", r -> {
            if (auth(s, r, "UserID") == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine(s, "onlineRecs", r.i("UserID", 0))) {
                JsonObject e = o.deepCopy();
                e.addProperty("OnlineRecID", int0(o, "ID"));
                e.addProperty("Idx", rows.size() + 1);
                rows.add(e);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/user/idinfo", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject id = s.find("idinfo", "UserID", str(me, "UserID")), card = s.find("idcards", "UserID", str(me, "UserID"));
            if (id == null || card == null) return env("A00030", null, null);
            JsonObject o = id.deepCopy();
            for (String k : card.keySet()) o.add(k, card.get(k));
            String no = str(id, "IDNoR");
            o.addProperty("IDSex", str(me, "Sex"));
            o.addProperty("IDBirth", no.length() < 14 ? "" : no.substring(6, 10) + "年" + Integer.parseInt(no.substring(10, 12)) + "月" + Integer.parseInt(no.substring(12, 14)) + "日");
            return env(OK, o, null);
        });

        // Meetings staff arranged for me (SrvRec/Meet), those I have yet to sign in to (PreMeet) and the sign-in.
        m.put("/srvrec/meet", r -> {
            if (auth(s, r, "UserID") == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mt : meetings(s, r.i("UserID", 0))) {
                JsonObject o = new JsonObject(), other = s.member(is(mt, "UserID", r.i("UserID", 0)) ? int0(mt, "ToUserID") : int0(mt, "UserID"));
                JsonObject st = s.find("staff", "ID", str(mt, "StaffID"));
                if (other == null || st == null) continue;
                o.addProperty("MeetID", int0(mt, "ID"));
                o.addProperty("MeetTime", str(mt, "MeetTime"));
                o.add("UserInfo", Routes.userInfo(s, other));
                JsonObject staff = YuebaRoutes.staffOf(st, null);
                staff.addProperty("Store", YuebaRoutes.storeTitle(s, int0(mt, "StoreID")));
                o.add("SrvStaff", staff);
                rows.add(o);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/srvrec/premeet", r -> {
            if (auth(s, r, "UserID") == null) return env("A00001", null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mt : meetings(s, r.i("UserID", 0))) {
                JsonObject a = s.member(int0(mt, "UserID")), b = s.member(int0(mt, "ToUserID")), st = s.find("staff", "ID", str(mt, "StaffID"));
                if (a == null || b == null || st == null || !str(mt, is(mt, "UserID", r.i("UserID", 0)) ? "Sign1st" : "Sign2nd").isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ID", int0(mt, "ID"));
                o.add("Staff", YuebaRoutes.staff(s, duty(s, mt)));
                o.addProperty("SubTime", "约见时间：" + str(mt, "MeetTime") + "  " + YuebaRoutes.storeTitle(s, int0(mt, "StoreID")));
                o.add("User1st", Routes.userInfo(s, a));
                o.add("User2nd", Routes.userInfo(s, b));
                o.addProperty("DTime1st", str(mt, "Sign1st"));
                o.addProperty("DTime2nd", str(mt, "Sign2nd"));
                o.addProperty("HadOp", false);
                rows.add(o);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/srvrec/meetcamesign", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject mt = s.find("meetRecs", "ID", r.s("ID"));
            int id = int0(me, "UserID");
            if (mt == null || !(is(mt, "UserID", id) || is(mt, "ToUserID", id))) return env("A00002", null, null);
            mt.addProperty(is(mt, "UserID", id) ? "Sign1st" : "Sign2nd", Store.now());
            return env(OK, 1, null);
        });

        // The membership upgrade: the cards on offer, and the two payment services' orders. Payments are
        // billing services: an order is recorded unpaid and nothing here ever marks it or the member paid.
        m.put("/baseli/clubcardm", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : s.table("clubCards")) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", int0(c, "ID"));
                o.addProperty("Title", str(c, "Title") + " " + str(c, "Price") + "元");
                a.add(o);
            }
            return a;
        });
        m.put("/alpay/upgrade", r -> {
            JsonObject o = upgradeOrder(s, r, "支付宝");
            if (o.has("Code")) return o;
            return env(OK, "out_trade_no=" + str(o, "ID") + "&total_amount=" + str(o, "Amount") + "&subject=升级会员卡", null);
        });
        m.put("/wxpay/upgrade", r -> {
            JsonObject o = upgradeOrder(s, r, "微信");
            if (o.has("Code")) return o;
            JsonObject p = new JsonObject();
            p.addProperty("AppId", "YOUR_WECHAT_APP_ID");
            p.addProperty("PartnerId", "stand-in");
            p.addProperty("PrepayId", "wx" + str(o, "ID"));
            p.addProperty("NonceStr", s.digits(16));
            p.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("Package", "Sign=WXPay");
            p.addProperty("SignType", "MD5");
            p.addProperty("Sign", Store.md5_16("wx" + str(o, "ID") + str(p, "NonceStr")));
            return env(OK, p, null);
        });
    }

    /** Records an unpaid order for the card LevelID through staff StaffID, or answers the error envelope. */
    private static JsonObject upgradeOrder(Store s, StubServer.Req r, String via) {
        JsonObject me = auth(s, r, "UserID");
        if (me == null) return env("A00001", null, null);
        JsonObject card = s.find("clubCards", "ID", r.s("LevelID"));
        if (card == null || s.find("staff", "ID", r.s("StaffID")) == null) return env("A00002", null, null);
        JsonObject o = new JsonObject();
        o.addProperty("UserID", int0(me, "UserID"));
        o.addProperty("Kind", "升级会员卡");
        o.addProperty("LevelID", int0(card, "ID"));
        o.addProperty("StaffID", r.i("StaffID", 0));
        o.addProperty("Amount", str(card, "Price") + ".00");
        o.addProperty("Via", via);
        o.addProperty("Paid", false);
        return s.add("payOrders", o);
    }

    /** The member's rows of a table, newest (last added) first. */
    private static List<JsonObject> mine(Store s, String table, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.table(table)) if (is(o, "UserID", id)) out.add(0, o);
        return out;
    }

    /** The member's pictures of a table as a bare array of URLs, oldest first. */
    private static Object pics(Store s, StubServer.Req r, String table) {
        if (auth(s, r, "UserID") == null) return env("A00001", null, null);
        JsonArray a = new JsonArray();
        for (JsonObject o : s.table(table)) if (is(o, "UserID", r.i("UserID", 0))) a.add(str(o, "Pic"));
        return env(OK, a, null);
    }

    /** The meetings arranged for a member, newest first. */
    private static List<JsonObject> meetings(Store s, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.table("meetRecs")) if (is(o, "UserID", id) || is(o, "ToUserID", id)) out.add(0, o);
        return out;
    }

    /** The staff's duty row at the meeting's store (for the staff's picture), or just the staff. */
    private static JsonObject duty(Store s, JsonObject mt) {
        for (JsonObject d : s.table("bar_duty")) if (is(d, "StaffID", int0(mt, "StaffID"))) return d;
        JsonObject d = new JsonObject();
        d.addProperty("StaffID", int0(mt, "StaffID"));
        d.addProperty("StoreID", int0(mt, "StoreID"));
        return d;
    }

    /**
     * The e-contract web pages, for the member whose ID ends the path: the contract of that kind
     * (入会 or 续卡) as it stands for them, or the list of the ones they signed.
     */
    private static Object page(Store s, StubServer.Req r, String title, String kind, boolean list) throws Exception {
        JsonObject u = s.find("members", "UserID", r.rest.length > 0 ? r.rest[0] : "");
        StringBuilder h = new StringBuilder("<html><body><h3>" + title + "</h3>");
        if (u == null) {
            h.append("<p>没有这个会员</p>");
        } else {
            List<JsonObject> signed = new ArrayList<>();
            for (JsonObject c : mine(s, "econtracts", int0(u, "UserID"))) if (kind.equals(str(c, "Kind"))) signed.add(c);
            JsonObject id = s.find("idinfo", "UserID", str(u, "UserID"));
            if (!list) {
                h.append("<p>甲方：青松交友会馆</p><p>乙方：").append(str(u, "UserName"))
                        .append(id == null ? "" : "（身份证号：" + str(id, "IDNoR") + "）").append("</p>");
                if (signed.isEmpty()) h.append("<p>").append(kind.equals("续卡") ? "你还没有续卡合同" : "你还没有签订电子合同").append("</p>");
            }
            for (JsonObject c : list || signed.isEmpty() ? signed : signed.subList(0, 1)) {
                JsonObject st = s.find("staff", "ID", str(c, "StaffID"));
                h.append("<p>").append(str(c, "Title")).append("　签订日期：").append(str(c, "SignDate"))
                        .append("　有效期至：").append(str(c, "EndDate")).append(st == null ? "" : "　经办：" + str(st, "Name")).append("</p>");
            }
            if (list && signed.isEmpty()) h.append("<p>暂无记录</p>");
        }
        return new StubServer.Reply(200, "text/html; charset=utf-8", h.append("</body></html>").toString().getBytes("UTF-8"));
    }

    private static boolean is(JsonObject o, String k, int v) {
        return int0(o, k) == v;
    }

    /** Removes the signed-in member's matching rows; Data is how many went. */
    private static Object remove(Store s, StubServer.Req r, String table, java.util.function.Predicate<JsonObject> match) {
        if (auth(s, r, "UserID") == null) return env("A00001", null, null);
        synchronized (s) {
            int n = s.table(table).size();
            s.table(table).removeIf(match);
            return env(OK, n - s.table(table).size(), null);
        }
    }

    /** The rows where mine = id, newest first, each with the other member's UserInfo, its ID and time. */
    private static List<JsonObject> rows(Store s, String table, String mine, String other, String kind, int id) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonObject o : s.table(table)) {
                JsonObject u = s.member(int0(o, other));
                if (int0(o, mine) != id || u == null) continue;
                JsonObject e = new JsonObject();
                e.add("UserInfo", Routes.userInfo(s, u));
                e.addProperty(kind + "ID", int0(o, "ID"));
                e.addProperty(kind + "DateTime", str(o, "AddTime"));
                out.add(0, e);
            }
        }
        return out;
    }
}
