package stubserver;

import static stubserver.Routes.OK;
import static stubserver.Routes.auth;
import static stubserver.Routes.env;
import static stubserver.Routes.int0;
import static stubserver.Routes.paged;
import static stubserver.Routes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Routes of the chat, flowers and date invitations, added to the one route table. Tables: "chats"
 * (UserID = sender, ToUserID, CTxt, Pic = {BigPic, SmallPic} for a photo, AddTime), "flowers"
 * (UserID = giver, ToUserID, CText, AddTime), "payOrders" (UserID, ToUserID, Kind, Amount, Paid:
 * created unpaid, nothing here pays them). Codes: A00004 chat line saved, A00001 login check
 * failed, A00002 no such member or line, A00019 members of the same sex may not chat.
 */
final class ChatRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        m.put("/followchat/checkcan", r -> {
            JsonObject me = auth(s, r, "ByUserID"), to = s.member(r.i("UserID", -1));
            if (me == null) return env("A00001", null, null);
            if (to == null) return env("A00002", null, null);
            return env(sameSex(me, to) ? "A00019" : OK, null, null);
        });
        m.put("/followchat/show", r -> {
            JsonObject me = auth(s, r, "ByUserID"), to = s.member(r.i("UserID", -1));
            if (me == null) return env("A00001", null, null);
            if (to == null) return env("A00002", null, null);
            int a = int0(me, "UserID"), b = int0(to, "UserID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("chats"))
                if (int0(c, "UserID") == a && int0(c, "ToUserID") == b || int0(c, "UserID") == b && int0(c, "ToUserID") == a)
                    rows.add(0, line(s, c, a, int0(c, "UserID")));
            // Page 1 holds the newest lines; each page is listed oldest first, as the screen shows it.
            JsonObject page = paged(rows, r);
            List<JsonElement> entity = new ArrayList<>();
            page.getAsJsonArray("Entity").forEach(entity::add);
            Collections.reverse(entity);
            JsonArray sorted = new JsonArray();
            entity.forEach(sorted::add);
            page.add("Entity", sorted);
            return env(OK, page, null);
        });
        m.put("/followchat/say", r -> {
            JsonObject me = auth(s, r, "ByUserID"), to = s.member(r.i("UserID", -1));
            if (me == null) return env("A00001", null, null);
            if (to == null) return env("A00002", null, null);
            if (sameSex(me, to)) return env("A00019", null, null);
            if (r.s("CTxt").isEmpty()) return env("A00003", null, null);
            return saved(s, chat(s, me, to, r.s("CTxt"), null));
        });
        m.put("/followchat/upload", r -> {
            JsonObject me = auth(s, r, "ByUserID"), to = s.member(r.i("UserID", -1));
            if (me == null) return env("A00001", null, null);
            if (to == null) return env("A00002", null, null);
            if (sameSex(me, to)) return env("A00019", null, null);
            byte[] img = r.files.get("img");
            if (img == null) return env("A00003", null, null);
            JsonObject pic = new JsonObject();
            String url = s.saveFile("chat_" + s.newId() + ".png", img);
            pic.addProperty("BigPic", url);
            pic.addProperty("SmallPic", url);
            return saved(s, chat(s, me, to, "", pic));
        });
        m.put("/followchat/del", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject c = s.find("chats", "ID", r.s("SayID"));
            if (c == null || int0(c, "UserID") != int0(me, "UserID")) return env("A00002", null, null);
            s.table("chats").remove(c);
            return env(OK, 1, null);
        });
        // The chat list: the newest line of each conversation, others' lines to me (ShowAll) or mine (ShowAllF).
        for (boolean mine : new boolean[]{false, true}) m.put(mine ? "/followchat/showallf" : "/followchat/showall", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            int id = int0(me, "UserID");
            List<JsonObject> rows = new ArrayList<>();
            List<Integer> peers = new ArrayList<>();
            for (int i = s.table("chats").size() - 1; i >= 0; i--) {
                JsonObject c = s.table("chats").get(i);
                int peer = int0(c, mine ? "ToUserID" : "UserID");
                if (int0(c, mine ? "UserID" : "ToUserID") == id && !peers.contains(peer)) {
                    peers.add(peer);
                    rows.add(line(s, c, id, peer));
                }
            }
            return env(OK, paged(rows, r), null);
        });
        String flower = s.saveFile("flower.png", Store.png("flower")); // the flower's picture, a plain placeholder
        m.put("/hudong/flowerforme", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : s.table("flowers")) {
                if (int0(f, "ToUserID") != r.i("UserID", -1)) continue;
                JsonObject o = new JsonObject(), u = s.member(int0(f, "UserID")), who = new JsonObject();
                for (String k : new String[]{"UserID", "UserName", "HeadPic", "Age", "Edu", "UserLvID", "UserLvName", "ShowSt"})
                    if (u != null && u.has(k)) who.add(k, u.get(k));
                o.add("User", who);
                o.addProperty("Flower", flower);
                o.add("DTime", f.get("AddTime"));
                rows.add(0, o);
            }
            JsonObject data = new JsonObject();
            data.add("Data", paged(rows, r));
            return data;
        });
        m.put("/hudong/giveflower", r -> {
            JsonObject me = auth(s, r, "ByUserID"), to = s.member(r.i("UserID", -1));
            if (me == null) return env("A00001", null, null);
            if (to == null) return env("A00002", null, null);
            JsonObject f = new JsonObject();
            f.addProperty("UserID", int0(me, "UserID"));
            f.addProperty("ToUserID", int0(to, "UserID"));
            f.addProperty("CText", r.s("CText"));
            return env(OK, s.add("flowers", f).get("ID"), null);
        });
        m.put("/alpay/flowerpay", r -> {
            JsonObject me = auth(s, r, "ByUserID"), to = s.member(r.i("UserID", -1));
            if (me == null) return env("A00001", null, null);
            if (to == null) return env("A00002", null, null);
            JsonObject o = new JsonObject();
            o.addProperty("UserID", int0(me, "UserID"));
            o.addProperty("ToUserID", int0(to, "UserID"));
            o.addProperty("Kind", "送花");
            o.addProperty("Amount", "1.00");
            o.addProperty("Paid", false);
            s.add("payOrders", o);
            return env(OK, "out_trade_no=" + str(o, "ID") + "&total_amount=1.00&subject=送花", null);
        });
    }

    static boolean sameSex(JsonObject a, JsonObject b) {
        return !str(a, "Sex").isEmpty() && str(a, "Sex").equals(str(b, "Sex"));
    }

    static JsonObject chat(Store s, JsonObject from, JsonObject to, String text, JsonObject pic) {
        JsonObject c = new JsonObject();
        c.addProperty("UserID", int0(from, "UserID"));
        c.addProperty("ToUserID", int0(to, "UserID"));
        c.addProperty("CTxt", text);
        if (pic != null) c.add("Pic", pic);
        return s.add("chats", c);
    }

    /** A00004 with the new line as the one row of a ChatEntity page. */
    static JsonObject saved(Store s, JsonObject c) {
        JsonObject data = new JsonObject();
        JsonArray rows = new JsonArray();
        rows.add(line(s, c, int0(c, "UserID"), int0(c, "UserID")));
        data.add("Entity", rows);
        return env("A00004", data, null);
    }

    /** A chat line as ChatEntity.Entity reads it, seen by member me, with member whoId as its SayUser. */
    static JsonObject line(Store s, JsonObject c, int me, int whoId) {
        JsonObject u = s.member(whoId), o = new JsonObject(), who = new JsonObject();
        for (String k : new String[]{"UserID", "UserName", "Age", "Height", "Edu", "HeadPic", "UserLvID", "UserLvName", "ShowSt"})
            if (u != null && u.has(k)) who.add(k, u.get(k));
        if (u != null) who.addProperty("SexN", str(u, "Sex"));
        o.add("SayID", c.get("ID"));
        o.add("SayUser", who);
        o.add("PubTime", c.get("AddTime"));
        o.add("CTxt", c.get("CTxt"));
        if (c.has("Pic")) o.add("Pic", c.get("Pic"));
        o.addProperty("IsOwn", int0(c, "UserID") == me);
        return o;
    }
}
