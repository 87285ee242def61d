package stubserver;

import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Routes of the square screens, added to the one route table. */
final class SquareRoutes {
    /** Fields of a member that the feed's FromUser/ToUser (Guangchang.FromUser) reads. */
    private static final String[] USER = {"UserID", "UserName", "HeadPic", "Age", "Edu", "UserLvID", "UserLvName",
            "ShowSt", "QianMing", "Height"};

    static void add(Map<String, Routes.Handler> m, Store s) {
        // The posts ("says"), newest first, as a Guangchang page. See: 0 all, 1 men's posts, 2 women's.
        // SayUserID / ToUserID / PhotoID narrow it to one member's or one photo's posts; private posts
        // only show with IsPrivate=1. A ReqID > 0 keeps later pages on the list the first page saw.
        m.put("/say/show", r -> {
            int see = r.i("See", 0), reqId = r.i("ReqID", 0), sayUser = r.i("SayUserID", 0);
            int toUser = r.i("ToUserID", 0), photo = r.i("PhotoID", 0), priv = r.i("IsPrivate", 0);
            List<JsonObject> rows = new ArrayList<>();
            int last = 0;
            synchronized (s) {
                List<JsonObject> says = new ArrayList<>(s.table("says"));
                if (see == 0 && sayUser == 0 && toUser == 0 && photo == 0) { // the whole square: broadcasts stand among the posts by ID
                    for (JsonObject b : s.table("broadcasts")) {
                        JsonObject say = new JsonObject();
                        for (String k : new String[]{"ID", "UserID", "Pic"}) if (b.has(k)) say.add(k, b.get(k));
                        say.addProperty("CTxt", str(b, "MsgCont"));
                        say.addProperty("AddTime", str(b, "PubTime"));
                        say.addProperty("IsBC", 1);
                        says.add(say);
                    }
                    says.sort(java.util.Comparator.comparingInt(o -> int0(o, "ID")));
                }
                for (int i = says.size() - 1; i >= 0; i--) {
                    JsonObject say = says.get(i);
                    int id = int0(say, "ID");
                    JsonObject from = s.member(int0(say, "UserID"));
                    if (from == null || (reqId > 0 && id > reqId) || int0(say, "IsPrivate") != priv) continue;
                    if (see == 1 && !"男".equals(str(from, "Sex")) || see == 2 && !"女".equals(str(from, "Sex"))) continue;
                    if (sayUser > 0 && int0(say, "UserID") != sayUser && int0(say, "ToUserID") != sayUser) continue;
                    if (toUser > 0 && int0(say, "ToUserID") != toUser || photo > 0 && int0(say, "PhotoID") != photo) continue;
                    last = Math.max(last, id);
                    rows.add(entity(s, say, from));
                }
            }
            JsonObject data = Routes.paged(rows, r);
            data.addProperty("LastReqID", reqId > 0 ? reqId : last);
            return env(Routes.OK, data, null);
        });
    }

    /** One post as Guangchang.Entity reads it. */
    static JsonObject entity(Store s, JsonObject say, JsonObject from) {
        JsonObject e = new JsonObject();
        e.addProperty("ID", int0(say, "ID"));
        e.add("FromUser", user(from));
        JsonObject to = s.member(int0(say, "ToUserID"));
        if (to != null) e.add("ToUser", user(to));
        e.addProperty("MsgContent", str(say, "CTxt"));
        e.addProperty("CTxt", str(say, "CTxt"));
        e.addProperty("PubTime", str(say, "AddTime"));
        e.addProperty("DTime", str(say, "AddTime"));
        e.addProperty("ShowType", int0(say, "ShowType"));
        e.addProperty("FromUT", 0);
        e.addProperty("IsR", 0);
        e.addProperty("IsBC", int0(say, "IsBC"));
        if (!str(say, "Pic").isEmpty()) {
            JsonObject pic = new JsonObject(), pics = new JsonObject();
            pic.addProperty("Src", str(say, "Pic"));
            pics.add("BigPic", pic);
            pics.add("SmallPic", pic);
            pics.addProperty("ImgType", 0);
            e.add("SayPics", pics);
        }
        return e;
    }

    private static JsonObject user(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : USER) if (u.has(k)) o.add(k, u.get(k));
        o.addProperty("SexN", str(u, "Sex"));
        o.addProperty("HelpPull", int0(u, "HelpPull"));
        o.addProperty("RegNum", int0(u, "RegNum"));
        return o;
    }
}
