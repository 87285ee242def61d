package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.str;
import static stubserver.Routes.userInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the album, impression tags and photo posts (留影), added to the one route table. Tables:
 * "photos" (ID, UserID, BSrc, SSrc, Title, PhotoTime, Info), "impressions" (ID, UserID the member
 * described, ByUserID, CText), "takePhotos" (ID, UserID, PhotoN: the picture is PhotoN + "_b.jpg"
 * and its thumbnail PhotoN + "_s.jpg", PhotoWhere, PhotoDo, PhotoInfo) and "takePhotoReplies" (ID,
 * TPhotoID, UserID, Msg). A photo's comments and likes are "says" with its PhotoID; a post's like is
 * a reply "我为你点赞了！", the words the app itself sends for a like.
 */
final class AlbumRoutes {
    private static final String LIKE = "我为你点赞了！";

    static void add(Map<String, Routes.Handler> m, Store s) {
        for (JsonObject t : s.table("takePhotos")) {
            String name = str(t, "PhotoN").substring(str(t, "PhotoN").lastIndexOf('/') + 1);
            for (String size : new String[]{"_b.jpg", "_s.jpg"}) s.files.put(name + size, Store.png(name));
        }

        // --- album ---
        m.put("/user/userphoto", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : s.table("photos")) {
                if (int0(p, "UserID") != r.i("UserID", -1)) continue;
                JsonObject o = p.deepCopy();
                o.add("PhotoID", o.remove("ID"));
                a.add(o);
            }
            return env(OK, a, null);
        });
        m.put("/user/photoadd", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (r.files.isEmpty()) return env("A00003", null, null);
            JsonObject p = new JsonObject();
            p.addProperty("ID", s.newId());
            p.addProperty("UserID", int0(me, "UserID"));
            String url = s.saveFile("photo" + str(p, "ID") + ".png", r.files.values().iterator().next());
            p.addProperty("BSrc", url);
            p.addProperty("SSrc", url);
            p.addProperty("Title", r.s("PhTitle"));
            p.addProperty("PhotoTime", r.s("PhDTime"));
            p.addProperty("Info", r.s("PhInfo"));
            return env(OK, s.add("photos", p).get("ID"), null);
        });
        m.put("/user/delphoto", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            boolean gone = s.table("photos").removeIf(p -> int0(p, "ID") == r.i("PhID", -1)
                    && int0(p, "UserID") == int0(me, "UserID"));
            return gone ? env(OK, 1, null) : env("A00002", null, null);
        });
        m.put("/space/addbphoto", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject p = s.find("photos", "ID", r.s("ImgID"));
            if (p == null) return env("A00002", null, null);
            JsonObject say = new JsonObject();
            say.addProperty("UserID", int0(me, "UserID"));
            say.addProperty("ToUserID", int0(p, "UserID"));
            say.addProperty("PhotoID", int0(p, "ID"));
            say.addProperty("ShowType", 5);
            say.addProperty("CTxt", LIKE);
            return env(OK, s.add("says", say).get("ID"), null);
        });

        // --- impression tags ---
        m.put("/userimpression/show", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : s.table("impressions")) {
                JsonObject by = s.member(int0(i, "ByUserID"));
                if (int0(i, "UserID") != r.i("UserID", -1) || by == null) continue;
                JsonObject o = new JsonObject();
                o.add("ID", i.get("ID"));
                o.add("CText", i.get("CText"));
                o.add("DTime", i.get("AddTime"));
                o.add("SayUser", userInfo(s, by));
                rows.add(0, o);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/userimpression/add", r -> {
            JsonObject me = auth(s, r, "ByUserID");
            if (me == null) return env("A00001", null, "请先登录 !");
            if (s.member(r.i("UserID", -1)) == null) return env("A00002", null, "没有这个会员 !");
            if (r.s("CText").isEmpty()) return env("A00003", null, "请输入印象 !");
            JsonObject i = new JsonObject();
            i.addProperty("UserID", r.i("UserID", -1));
            i.addProperty("ByUserID", int0(me, "UserID"));
            i.addProperty("CText", r.s("CText"));
            return env(OK, s.add("impressions", i).get("ID"), null);
        });
        m.put("/userimpression/del", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, "请先登录 !");
            int my = int0(me, "UserID");
            boolean gone = s.table("impressions").removeIf(i -> int0(i, "ID") == r.i("ID", -1)
                    && (int0(i, "UserID") == my || int0(i, "ByUserID") == my));
            return gone ? env(OK, 1, null) : env("A00002", null, "没有这条印象 !");
        });

        // --- photo posts (留影) ---
        m.put("/takephoto/show", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.table("takePhotos")) {
                JsonObject u = s.member(int0(t, "UserID"));
                if (u == null || r.i("UserID", 0) != 0 && int0(t, "UserID") != r.i("UserID", 0)) continue;
                JsonObject o = new JsonObject();
                o.add("PhotoID", t.get("ID"));
                for (String k : new String[]{"PhotoN", "PhotoWhere", "PhotoDo", "PhotoInfo"}) o.add(k, t.get(k));
                o.add("AddDTime", t.get("AddTime"));
                o.add("PubUser", userInfo(s, u));
                JsonArray rs = new JsonArray();
                for (JsonObject re : replies(s, int0(t, "ID"))) rs.add(re);
                o.add("PhotoRs", rs);
                rows.add(0, o);
            }
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/takephoto/showr", r -> env(OK, Routes.paged(replies(s, r.i("TPhotoID", -1)), r), null));
        Routes.Handler reply = r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (s.find("takePhotos", "ID", r.s("TPhotoID")) == null) return env("A00002", null, null);
            JsonObject re = new JsonObject();
            re.addProperty("TPhotoID", r.i("TPhotoID", -1));
            re.addProperty("UserID", int0(me, "UserID"));
            re.addProperty("Msg", r.has("Msg") ? r.s("Msg") : LIKE);
            return env(OK, s.add("takePhotoReplies", re).get("ID"), null);
        };
        m.put("/takephoto/addreply", reply);
        m.put("/takephoto/addzan", reply);
        m.put("/takephoto/del", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int id = r.i("TPhotoID", -1);
            if (!s.table("takePhotos").removeIf(t -> int0(t, "ID") == id && int0(t, "UserID") == int0(me, "UserID")))
                return env("A00002", null, null);
            s.table("takePhotoReplies").removeIf(re -> int0(re, "TPhotoID") == id);
            return env(OK, 1, null);
        });
        m.put("/takephoto/add", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (r.files.isEmpty()) return env("A00003", null, null);
            JsonObject t = new JsonObject();
            t.addProperty("ID", s.newId());
            t.addProperty("UserID", int0(me, "UserID"));
            byte[] pic = r.files.values().iterator().next();
            s.saveFile("liuying" + str(t, "ID") + "_s.jpg", pic);
            String url = s.saveFile("liuying" + str(t, "ID") + "_b.jpg", pic);
            t.addProperty("PhotoN", url.substring(0, url.length() - "_b.jpg".length()));
            for (String k : new String[]{"PhotoWhere", "PhotoDo", "PhotoInfo"}) t.addProperty(k, r.s(k));
            return env(OK, s.add("takePhotos", t).get("ID"), null);
        });
    }

    /** A post's replies, oldest first, as Liuying reads them (PhotoRID, PubUser, MsgText, PubTime). */
    private static List<JsonObject> replies(Store s, int photoId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject re : s.table("takePhotoReplies")) {
            JsonObject u = s.member(int0(re, "UserID"));
            if (int0(re, "TPhotoID") != photoId || u == null) continue;
            JsonObject o = new JsonObject();
            o.add("PhotoRID", re.get("ID"));
            o.add("PubUser", userInfo(s, u));
            o.add("MsgText", re.get("Msg"));
            o.add("PubTime", re.get("AddTime"));
            rows.add(o);
        }
        return rows;
    }
}
