package stubserver;

import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Req;

/**
 * Routes of the search screens, added to the one route table. Seed tables: "idinfo" (UserID, IDName,
 * IDNoR, IDAddress: a member's ID card), "membertags" (UserID, TagTy, Tag: 1 hometown, 2 school,
 * 3 workplace, 4 haunt, 5 hobby, 6 skill, 7 character, 8 phone, 9 car, 10 pet), "locations"
 * (UserID, Lat, Long, DTime: a member's last reported place; a seed row without DTime counts as
 * reported when the stand-in starts).
 */
final class SearchRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        for (JsonObject l : s.table("locations")) if (!l.has("DTime")) l.addProperty("DTime", Store.now());

        // Search by one clue (QType id, mob or name), by the start of the ID number, by the ID address.
        m.put("/luckquery/showbyone", r -> cognize(s, r, (u, id) -> {
            String q = r.s("QText");
            switch (r.s("QType")) {
                case "mob": return q.equals(str(u, "Mob"));
                case "name": return id != null && q.equals(str(id, "IDName"));
                default: return q.equals(str(u, "UserID"));
            }
        }));
        m.put("/luckquery/showbyidnumstartwith", r -> cognize(s, r,
                (u, id) -> id != null && str(id, "IDNoR").startsWith(r.s("QText"))));
        m.put("/luckquery/showbyidaddr", r -> cognize(s, r,
                (u, id) -> id != null && !r.s("QText").isEmpty() && str(id, "IDAddress").contains(r.s("QText"))));

        // Members holding a tag that contains STag, of type TagTy (0: any type).
        m.put("/luckquery/showbytag", r -> {
            int ty = r.i("TagTy", 0);
            String tag = r.s("STag");
            return result(s, r, u -> {
                if (tag.isEmpty()) return false;
                for (JsonObject t : s.table("membertags"))
                    if (int0(t, "UserID") == int0(u, "UserID") && (ty == 0 || int0(t, "TagTy") == ty)
                            && str(t, "Tag").contains(tag)) return true;
                return false;
            });
        });

        // Members by what they like (喜好, the likes MyLike keeps: STag of any TagTy)
        m.put("/taglike/showbyliketag", r -> {
            String tag = r.s("STag");
            return result(s, r, u -> {
                for (JsonObject t : s.table("memberlikes"))
                    if (!tag.isEmpty() && int0(t, "UserID") == int0(u, "UserID") && str(t, "STag").contains(tag)) return true;
                return false;
            });
        });

        // Search by match conditions: each F* parameter sent narrows the list; FSort 1 last login
        // first, 2 newest registered first.
        m.put("/luckquery/show", r -> {
            List<Predicate<JsonObject>> f = new ArrayList<>();
            if (r.has("FSex")) f.add(u -> str(u, "Sex").equals(r.i("FSex", 0) == 1 ? "女" : "男"));
            if (r.has("FAgeB")) f.add(u -> between(int0(u, "Age"), r.i("FAgeB", 0), r.i("FAgeE", 999)));
            if (r.has("FHeightB")) f.add(u -> between(int0(u, "Height"), r.i("FHeightB", 0), r.i("FHeightE", 999)));
            if (r.i("FEdu", 0) > 0) f.add(u -> id(s, "edu", str(u, "Edu")) >= r.i("FEdu", 0));
            if (r.has("FHouse")) f.add(u -> str(u, "House").equals(r.i("FHouse", 0) == 1 ? "有房" : "无房"));
            if (r.has("FCar")) f.add(u -> str(u, "Car").equals(r.i("FCar", 0) == 1 ? "有车" : "无车"));
            if (r.has("FNativePlace")) f.add(u -> str(u, "HomePlace").startsWith(r.s("FNativePlace")));
            String[][] dicts = {{"FMarry", "marriage", "Marry"}, {"FHouseHoldP", "AreaProv", "Household"},
                    {"FIncome", "Income", "Income"}, {"FXZ", "Sign", "XingZuo"}, {"FSX", "CnSign", "ShuXiang"},
                    {"FRace", "Race", "Race"}};
            for (String[] d : dicts) // ID 0 is 不限 in each of these lists
                if (r.i(d[0], 0) > 0) f.add(u -> !str(u, d[2]).isEmpty() && str(u, d[2]).startsWith(title(s, d[1], r.i(d[0], 0))));
            if (r.has("FJob")) f.add(u -> str(u, "Job").equals(r.s("FJob")));
            String sort = r.i("FSort", 0) == 1 ? "LastLogin" : r.i("FSort", 0) == 2 ? "RegDTime" : null;
            return result(s, r, u -> f.stream().allMatch(p -> p.test(u)),
                    sort == null ? null : Comparator.comparing((JsonObject u) -> str(u, sort)).reversed());
        });

        // Reports the member's place; lists the others whose last place, reported within WithinH
        // hours, lies within Radius metres of Lat/Long, nearest first.
        m.put("/usernearby/send", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            synchronized (s) {
                JsonObject l = s.find("locations", "UserID", str(me, "UserID"));
                if (l == null) s.table("locations").add(l = new JsonObject());
                l.addProperty("UserID", int0(me, "UserID"));
                l.addProperty("Lat", Double.parseDouble(r.s("Lat")));
                l.addProperty("Long", Double.parseDouble(r.s("Long")));
                l.addProperty("DTime", Store.now());
            }
            return env(Routes.OK, 1, null);
        });
        m.put("/usernearby/showbylocation", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            double lat = Double.parseDouble(r.s("Lat")), lng = Double.parseDouble(r.s("Long"));
            String since = Store.at(System.currentTimeMillis() - r.i("WithinH", 24) * 3600_000L);
            List<JsonObject> near = new ArrayList<>();
            synchronized (s) {
                for (JsonObject l : s.table("locations")) {
                    double d = metres(lat, lng, l.get("Lat").getAsDouble(), l.get("Long").getAsDouble());
                    JsonObject u = s.member(int0(l, "UserID"));
                    if (u == null || u == me || d > r.i("Radius", 0) || str(l, "DTime").compareTo(since) < 0) continue;
                    JsonObject o = new JsonObject();
                    o.add("NUser", Routes.userInfo(s, u));
                    o.addProperty("DTime", str(l, "DTime"));
                    o.addProperty("AwayMe", d < 1000 ? Math.round(d) + "米" : String.format("%.1f公里", d / 1000));
                    o.addProperty("m", d);
                    near.add(o);
                }
            }
            near.sort(Comparator.comparingDouble(o -> o.get("m").getAsDouble()));
            JsonArray a = new JsonArray();
            for (JsonObject o : near) {
                o.remove("m");
                a.add(o);
            }
            return env(Routes.OK, a, null);
        });
    }

    interface Match {
        boolean test(JsonObject member, JsonObject idInfo);
    }

    /** The clue searches: only for a signed-in member (UserID + AuthCode). */
    private static Object cognize(Store s, Req r, Match match) {
        if (auth(s, r, "UserID") == null) return env("A00001", null, null);
        return result(s, r, u -> match.test(u, s.find("idinfo", "UserID", str(u, "UserID"))));
    }

    private static Object result(Store s, Req r, Predicate<JsonObject> match) {
        return result(s, r, match, null);
    }

    /** The matching members as SearchResultBean.Body reads them: Amount, PageNo, PageSize, PageCount, Entity. */
    private static Object result(Store s, Req r, Predicate<JsonObject> match, Comparator<JsonObject> order) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s) {
            for (JsonObject u : s.table("members")) if (match.test(u)) rows.add(u);
            if (order != null) rows.sort(order);
            int size = Math.max(1, r.i("PageSize", 10)), no = Math.max(1, r.i("PageNo", 1));
            JsonObject data = new JsonObject();
            data.addProperty("Amount", rows.size());
            data.addProperty("PageNo", no);
            data.addProperty("PageSize", size);
            data.addProperty("PageCount", (rows.size() + size - 1) / size);
            JsonArray e = new JsonArray();
            for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) e.add(Routes.userInfo(s, rows.get(i)));
            data.add("Entity", e);
            return env(Routes.OK, data, null);
        }
    }

    private static boolean between(int v, int lo, int hi) {
        return v >= lo && v <= hi;
    }

    /** The title of a base-data entry by ID ("" if none). */
    private static String title(Store s, String dict, int id) {
        for (JsonElement e : s.dicts.get(dict))
            if (e.getAsJsonObject().get("ID").getAsInt() == id) return e.getAsJsonObject().get("Title").getAsString();
        return "";
    }

    /** The ID of a base-data entry by title (-1 if none). */
    private static int id(Store s, String dict, String title) {
        for (JsonElement e : s.dicts.get(dict))
            if (e.getAsJsonObject().get("Title").getAsString().equals(title)) return e.getAsJsonObject().get("ID").getAsInt();
        return -1;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
