package stubserver;

import java.util.Map;

/** Routes of the chat, flowers and date invitations, added to the one route table. */
final class ChatRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
