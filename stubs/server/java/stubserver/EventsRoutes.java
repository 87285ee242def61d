package stubserver;

import java.util.Map;

/** Routes of the events screens, added to the one route table. */
final class EventsRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
