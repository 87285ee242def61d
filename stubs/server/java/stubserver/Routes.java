package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * The route table: lower-cased path (without /api/app) to handler. Codes as the app reads them:
 * A00005 success (A00004 saved), A00031 needs an invitation / only formal (paid) members,
 * A00001 login check failed (UserID + AuthCode), A00002 no such user, A00003 wrong password,
 * A00016 already followed, A00017 follow limit, A00020 can't follow, A00021 bad mobile,
 * A00022 mobile already registered, A00023 wrong SMS code, A00037 wrong image code.
 */
final class Routes {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final String OK = "A00005";
    static final String INVITE = "你的账号需要好友邀请才能登录，请邀请好友注册后再登录 !";
    private static final Gson GSON = new Gson();
    private static final String[] PROFILE = {"Age", "Height", "Edu", "Marry"};

    static Map<String, Handler> table(Store s) {
        Map<String, Handler> m = new HashMap<>();

        // --- sign in, register, reset password ---
        m.put("/user/logon", r -> {
            JsonObject u = s.memberByMobile(r.s("mob"));
            if (u == null) return env("A00002", null, null);
            if (!r.s("pwd").equals(str(u, "Pwd"))) {
                if (r.s("VCode").isEmpty()) return env("A00003", null, null);
                if (!s.useSms(r.s("mob"), r.s("VCode"))) return env("A00023", null, null);
            }
            if (bool(u, "NeedInvite")) return env("A00031", null, INVITE);
            u.addProperty("LastLogin", Store.now());
            return env(OK, userInfo(s, u), null);
        });
        m.put("/user/lgvcode", r -> {
            if (r.has("VCode") && !s.useImageCode(r.s("VCode"))) return env("A00037", null, null);
            JsonObject u = s.memberByMobile(r.s("Mob"));
            if (u == null) return env("A00002", null, null);
            if (bool(u, "NeedInvite")) return env("A00031", null, INVITE);
            s.issueSms(r.s("Mob"));
            return env(OK, 1, null);
        });
        m.put("/user/vcode", r -> new Reply(200, "image/png", Store.png(s.issueImageCode())));
        m.put("/user/regsms", r -> {
            if (!s.useImageCode(r.s("VCode"))) return env("A00037", null, null);
            if (!r.s("Mob").matches("1\\d{10}")) return env("A00021", null, null);
            if (s.memberByMobile(r.s("Mob")) != null) return env("A00022", null, null);
            s.issueSms(r.s("Mob"));
            return env(OK, 1, null);
        });
        m.put("/user/regfrominvite", r -> {
            String mob = r.s("Mob");
            if (!mob.matches("1\\d{10}")) return env("A00021", null, null);
            if (s.memberByMobile(mob) != null) return env("A00022", null, null);
            if (!s.useSms(mob, r.s("ACode"))) return env("A00023", null, null);
            if (r.s("Pwd").isEmpty()) return env("A00003", null, null);
            int id = s.newId();
            JsonObject u = new JsonObject();
            u.addProperty("UserID", id);
            u.addProperty("Mob", mob);
            u.addProperty("Pwd", r.s("Pwd"));
            u.addProperty("Sex", r.i("Sex", 0) == 1 ? "女" : "男");
            u.addProperty("UserName", "会员" + id);
            u.addProperty("Intro", r.s("Intro"));
            u.addProperty("HeadPic", "");
            u.addProperty("OHeadPic", "");
            u.addProperty("UserLvID", 1);
            u.addProperty("UserLvName", "普通会员");
            u.addProperty("CanFocusOn", 30);
            u.addProperty("MyShowSt", 0);
            u.addProperty("ShowSt", 0);
            u.addProperty("MCUID", "8800" + id);
            u.addProperty("RegDTime", Store.now());
            u.addProperty("LastLogin", Store.now());
            s.table("members").add(u);
            return env(OK, userInfo(s, u), null);
        });
        m.put("/user/resetpwdsms", r -> {
            if (s.memberByMobile(r.s("Mob")) == null) return env("A00002", null, null);
            s.issueSms(r.s("Mob"));
            return env(OK, 1, null);
        });
        m.put("/user/resetpwd", r -> {
            JsonObject u = s.memberByMobile(r.s("Mob"));
            if (u == null) return env("A00002", null, null);
            if (!s.useSms(r.s("Mob"), r.s("ACode"))) return env("A00023", null, null);
            if (r.s("RPwd").isEmpty()) return env("A00003", null, null);
            u.addProperty("Pwd", r.s("RPwd"));
            return env(OK, 1, null);
        });
        m.put("/user/isperfact", r -> {
            JsonObject u = s.member(r.i("UserID", -1));
            if (u == null) return env("A00002", null, null);
            return env(OK, perfact(u), null);
        });
        m.put("/staff/amob", r -> {
            List<JsonObject> staff = s.table("staff");
            if (staff.isEmpty()) return env("A00002", null, null);
            return env(OK, str(staff.get(s.staffTurn++ % staff.size()), "Mob"), null);
        });
        m.put("/usershare/picbymob", r -> {
            JsonObject u = s.memberByMobile(r.s("Mob"));
            if (u == null) return env("A00002", null, null);
            return env(OK, s.saveFile("invite_" + str(u, "UserID") + ".png", Store.png(str(u, "Mob"))), null);
        });

        // --- banners and base data (bare JSON arrays, as the callers parse them) ---
        m.put("/say/topbg", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : s.table("banners")) a.add(b.get("Pic"));
            return a;
        });
        for (String name : s.dicts.keySet()) m.put("/baseli/" + name.toLowerCase(), r -> s.dicts.get(name));

        // --- follow, meeting requests, messages ---
        m.put("/hudong/addfocuson", r -> {
            JsonObject me = auth(s, r, "UserID1");
            if (me == null) return env("A00001", null, null);
            JsonObject to = s.member(r.i("UserID2", -1));
            if (to == null) return env("A00002", null, null);
            int myId = int0(me, "UserID"), toId = int0(to, "UserID");
            if (myId == toId) return env("A00020", null, null);
            if (follows(s, myId, toId)) return env("A00016", null, null);
            if (count(s, "follows", "UserID", myId) >= int0(me, "CanFocusOn")) return env("A00017", null, null);
            JsonObject f = new JsonObject();
            f.addProperty("UserID", myId);
            f.addProperty("ToUserID", toId);
            s.add("follows", f);
            JsonObject res = new JsonObject();
            boolean both = follows(s, toId, myId);
            res.addProperty("St", both ? "F03" : "F01");
            res.addProperty("Msg", both ? "你们相互关注了 !" : "关注成功了，等待对方关注你 !");
            return env(OK, res, null);
        });
        m.put("/hudong/chkneed", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject to = s.member(r.i("ToUserID", -1));
            if (to == null) return env("A00002", null, null);
            JsonArray lines = new JsonArray();
            lines.add("你将向 " + str(to, "UserName") + " 发出约见申请");
            lines.add(s.isPaid(me) ? "你是正式会员，可以申请约见" : "只有正式会员才可以约见，你还不是正式会员");
            if (follows(s, int0(me, "UserID"), int0(to, "UserID")) && follows(s, int0(to, "UserID"), int0(me, "UserID")))
                lines.add("你们已相互关注");
            return env(OK, lines, null);
        });
        Handler meet = r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject to = s.member(r.i("ToUserID", -1));
            if (to == null) return env("A00002", null, null);
            JsonObject res = new JsonObject();
            int myId = int0(me, "UserID"), toId = int0(to, "UserID");
            if (myId == toId) {
                res.addProperty("YJSt", "Y04");
                res.addProperty("Msg", "不能约见自己 !");
            } else if (!s.isPaid(me)) {
                res.addProperty("YJSt", "Y02");
                res.addProperty("Msg", "只有正式会员才可以约见 !");
            } else if (pending(s, myId, toId)) {
                res.addProperty("YJSt", "Y03");
                res.addProperty("Msg", "你已经申请过约见对方了，请等待回复 !");
            } else {
                JsonObject y = new JsonObject();
                y.addProperty("UserID", myId);
                y.addProperty("ToUserID", toId);
                if (r.has("StoreID")) y.addProperty("StoreID", r.i("StoreID", 0));
                if (r.has("OpDTime")) y.addProperty("OpDTime", r.s("OpDTime"));
                y.addProperty("YJSt", "Y01");
                s.add("meets", y);
                res.addProperty("YJSt", "Y01");
                res.addProperty("Msg", "约见申请已提交 !");
            }
            return env(OK, res, null);
        };
        m.put("/hudong/yuejian", meet);
        m.put("/hudong/echfocusonadd", meet);
        m.put("/say/add", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (!s.isPaid(me)) return env("A00031", null, null);
            if (s.member(r.i("ToUserID", -1)) == null) return env("A00002", null, null);
            JsonObject say = new JsonObject();
            say.addProperty("UserID", int0(me, "UserID"));
            for (String k : new String[]{"ToUserID", "ShowType", "IsPrivate", "PubFrom"}) say.addProperty(k, r.i(k, 0));
            say.addProperty("CTxt", r.s("CTxt"));
            if (r.has("ImgID")) say.addProperty("PhotoID", r.i("ImgID", 0));
            return env("A00004", s.add("says", say).get("ID"), null);
        });
        SquareRoutes.add(m, s);
        EventsRoutes.add(m, s);
        SearchRoutes.add(m, s);
        YuebaRoutes.add(m, s);
        GroupsRoutes.add(m, s);
        SpaceRoutes.add(m, s);
        ChatRoutes.add(m, s);
        AlbumRoutes.add(m, s);
        QianxianRoutes.add(m, s);
        MessageRoutes.add(m, s);
        MyRoutes.add(m, s);
        RecordsRoutes.add(m, s);
        ServicesRoutes.add(m, s);
        CircleRoutes.add(m, s);
        FlashRoutes.add(m, s);
        return m;
    }

    /** {"Code": code, "Data": data, "OtherData": otherData}, leaving out what is null. */
    static JsonObject env(String code, Object data, String otherData) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        if (data != null) o.add("Data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        if (otherData != null) o.addProperty("OtherData", otherData);
        return o;
    }

    /** A page of a list as PageNo (1-based) and PageSize ask for; all of it without PageSize. */
    static JsonArray page(List<JsonObject> rows, Req r) {
        int size = r.i("PageSize", rows.size()), no = Math.max(1, r.i("PageNo", 1));
        JsonArray a = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) a.add(rows.get(i));
        return a;
    }

    /** A page of rows as the PageInfo beans read it: Entity, PageNo, PageSize, Amount, LastReqID. */
    static JsonObject paged(List<JsonObject> rows, Req r) {
        JsonObject o = new JsonObject();
        o.add("Entity", page(rows, r));
        o.addProperty("PageNo", Math.max(1, r.i("PageNo", 1)));
        o.addProperty("PageSize", r.i("PageSize", rows.size()));
        o.addProperty("Amount", rows.size());
        o.addProperty("LastReqID", r.i("LastReqID", 0));
        return o;
    }

    /** The member named by idKey if the request's AuthCode is Md5_16(UserID + Pwd), as the app computes it. */
    static JsonObject auth(Store s, Req r, String idKey) {
        JsonObject u = s.member(r.i(idKey, -1));
        if (u == null || !r.s("AuthCode").equals(Store.md5_16(str(u, "UserID") + str(u, "Pwd")))) return null;
        return u;
    }

    /** A member as the app's UserInfo bean reads it: no Pwd/Paid/NeedInvite, counts and flags computed. */
    static JsonObject userInfo(Store s, JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("Pwd");
        o.remove("Paid");
        o.remove("NeedInvite");
        for (String k : new String[]{"Age", "Height", "UserLvID", "MyShowSt", "ShowSt", "CanFocusOn"})
            if (!o.has(k)) o.addProperty(k, 0);
        int id = int0(u, "UserID");
        o.addProperty("FocusOn", count(s, "follows", "UserID", id));
        o.addProperty("BeFocusOn", count(s, "follows", "ToUserID", id));
        o.addProperty("IsPerfact", perfact(u) == 0);
        o.addProperty("HadHPic", !str(u, "HeadPic").isEmpty());
        return o;
    }

    /** /User/IsPerfact: 0 complete, 1 profile incomplete, 2 no head photo, 3 both. */
    static int perfact(JsonObject u) {
        int code = str(u, "HeadPic").isEmpty() ? 2 : 0;
        for (String k : PROFILE) {
            String v = str(u, k);
            if (v.isEmpty() || v.equals("0")) return code + 1;
        }
        return code;
    }

    static boolean follows(Store s, int from, int to) {
        for (JsonObject f : s.table("follows"))
            if (int0(f, "UserID") == from && int0(f, "ToUserID") == to) return true;
        return false;
    }

    static boolean pending(Store s, int from, int to) {
        for (JsonObject y : s.table("meets"))
            if (int0(y, "UserID") == from && int0(y, "ToUserID") == to && "Y01".equals(str(y, "YJSt"))) return true;
        return false;
    }

    static int count(Store s, String table, String field, int value) {
        int n = 0;
        for (JsonObject o : s.table(table)) if (int0(o, field) == value) n++;
        return n;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e instanceof JsonNull ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int int0(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }
}
