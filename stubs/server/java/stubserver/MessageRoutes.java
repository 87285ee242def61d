package stubserver;

import java.util.Map;

/** Routes of the message box and the More tool box, added to the one route table. */
final class MessageRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
