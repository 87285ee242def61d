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
 * table. Written here: "pulls" (ID, ByUserID who paired UserID1 with UserID2, AddTime, Thanked).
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
    }

    /** A request holding only the given parameters, to reuse another route's reply. */
    static Req req(String... kv) {
        Req q = new Req();
        for (int i = 0; i < kv.length; i += 2) q.p.put(kv[i], kv[i + 1]);
        return q;
    }
}
