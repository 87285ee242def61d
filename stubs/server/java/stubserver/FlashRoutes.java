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
 * Routes of the flash meetings, small gatherings and past events, added to the one route table.
 * Tables: "flashMeetings" (ID, JoinCode: the four digits members type to meet), "flashMembers"
 * (MeetingID, UserID; a member is in one meeting at a time), "flashChats" (MeetingID, UserID, CTxt,
 * ToUserID, PicName = an award picture's ID, or ImgUrl) and "flashReplies" (ChatID, UserID, CText).
 * Past events come from "events".
 */
final class FlashRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
        m.put("/flashmeeting/join", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (!r.s("JoinCode").matches("\\d{4}")) return env("A00003", null, null);
            JsonObject mt = s.find("flashMeetings", "JoinCode", r.s("JoinCode"));
            if (mt == null) {
                mt = new JsonObject();
                mt.addProperty("JoinCode", r.s("JoinCode"));
                s.add("flashMeetings", mt);
            }
            JsonObject old = membership(s, int0(me, "UserID"));
            if (old != null) s.table("flashMembers").remove(old);
            JsonObject j = new JsonObject();
            j.addProperty("MeetingID", int0(mt, "ID"));
            j.addProperty("UserID", int0(me, "UserID"));
            s.add("flashMembers", j);
            return env("A00004", mt.get("ID"), null);
        });
        m.put("/flashmeeting/show", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject j = membership(s, int0(me, "UserID"));
            if (j == null) return env("A00003", null, null);
            JsonObject mt = s.find("flashMeetings", "ID", str(j, "MeetingID"));
            JsonArray joined = new JsonArray();
            for (JsonObject o : s.table("flashMembers"))
                if (int0(o, "MeetingID") == int0(mt, "ID")) joined.add(EventsRoutes.user(s.member(int0(o, "UserID"))));
            JsonObject d = new JsonObject();
            d.add("JoinCode", mt.get("JoinCode"));
            d.add("MeetingID", mt.get("ID"));
            d.add("JoinM", joined);
            return env(OK, d, null);
        });
        m.put("/flashmeeting/exit", r -> {
            JsonObject me = auth(s, r, "UserID");
            JsonObject j = me == null ? null : membership(s, int0(me, "UserID"));
            if (j == null) return env("A00003", null, "你还没有加入闪聚群 !");
            s.table("flashMembers").remove(j);
            return env("A00004", "1", null);
        });
        m.put("/flashmeeting/chatsay", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject j = membership(s, int0(me, "UserID"));
            if (j == null || int0(j, "MeetingID") != r.i("FMeetingID", -1)) return env("A00002", null, null);
            JsonObject c = new JsonObject();
            c.addProperty("MeetingID", int0(j, "MeetingID"));
            c.addProperty("UserID", int0(me, "UserID"));
            c.addProperty("CTxt", r.s("CTxt"));
            c.addProperty("ToUserID", r.i("ToUserID", 0));
            if (r.has("PicName")) c.addProperty("PicName", r.s("PicName"));
            if (!r.files.isEmpty()) c.addProperty("ImgUrl", s.saveFile("flash" + s.newId() + ".png", r.files.values().iterator().next()));
            return env("A00004", s.add("flashChats", c).get("ID"), null);
        });
        m.put("/flashmeeting/chatuploadpic", m.get("/flashmeeting/chatsay"));
        m.put("/flashmeeting/chatshow", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            JsonObject j = membership(s, int0(me, "UserID"));
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> chats = s.table("flashChats");
            for (int i = chats.size() - 1; i >= 0 && j != null; i--)
                if (int0(chats.get(i), "MeetingID") == int0(j, "MeetingID")) rows.add(chat(s, chats.get(i)));
            return env(OK, Routes.paged(rows, r), null);
        });
        m.put("/flashmeeting/chatdel", r -> {
            JsonObject me = auth(s, r, "UserID");
            JsonObject c = s.find("flashChats", "ID", r.s("SayID"));
            if (me == null || c == null || int0(c, "UserID") != int0(me, "UserID")) return env("A00003", null, null);
            s.table("flashChats").remove(c);
            s.table("flashReplies").removeIf(o -> int0(o, "ChatID") == int0(c, "ID"));
            return env(OK, 1, null);
        });
        m.put("/flashmeeting/chatsayr", r -> {
            JsonObject me = auth(s, r, "UserID");
            if (me == null) return env("A00001", null, null);
            if (s.find("flashChats", "ID", r.s("FMRID")) == null) return env("A00003", null, null);
            JsonObject o = new JsonObject();
            o.addProperty("ChatID", r.i("FMRID", -1));
            o.addProperty("UserID", int0(me, "UserID"));
            o.addProperty("CText", r.s("CText"));
            return env("A00004", s.add("flashReplies", o).get("ID"), null);
        });
        m.put("/flashmeeting/chatrshow", r -> env(OK, Routes.paged(replies(s, r.i("ChatID", -1)), r), null));
        m.put("/huodong/pastshow", r -> {
            // Events of every type (ActType -1) whose day is before today, the latest first.
            String today = Store.now().substring(0, 10);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : s.table("events"))
                if ((r.i("ActType", -1) == -1 || int0(e, "ActType") == r.i("ActType", -1)) && str(e, "EventDate").compareTo(today) < 0)
                    rows.add(e);
            rows.sort((a, b) -> str(b, "EventDate").compareTo(str(a, "EventDate")));
            return env(OK, Routes.paged(rows, r), null);
        });
    }

    private static JsonObject membership(Store s, int userId) {
        return s.find("flashMembers", "UserID", String.valueOf(userId));
    }

    /** One chat line as ShanjuInfo and HuoDong.Entity read it, with its replies in FMReply. */
    private static JsonObject chat(Store s, JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("ID", c.get("ID"));
        o.add("ChatID", c.get("ID"));
        o.add("EvtID", c.get("MeetingID"));
        o.add("SayUser", EventsRoutes.user(s.member(int0(c, "UserID"))));
        o.addProperty("SayCtxt", str(c, "CTxt"));
        o.addProperty("ImgUrl", EventsRoutes.imgUrl(s, c));
        o.addProperty("PubTime", str(c, "AddTime"));
        JsonArray a = new JsonArray();
        for (JsonObject rp : replies(s, int0(c, "ID"))) a.add(rp);
        o.add("FMReply", a);
        return o;
    }

    private static List<JsonObject> replies(Store s, int chatId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rp : s.table("flashReplies")) {
            if (int0(rp, "ChatID") != chatId) continue;
            JsonObject o = new JsonObject();
            o.add("FMRRID", rp.get("ID"));
            o.add("FMRID", rp.get("ChatID"));
            o.add("PubUser", EventsRoutes.user(s.member(int0(rp, "UserID"))));
            o.addProperty("MsgText", str(rp, "CText"));
            o.addProperty("PubTime", str(rp, "AddTime"));
            rows.add(o);
        }
        return rows;
    }
}
