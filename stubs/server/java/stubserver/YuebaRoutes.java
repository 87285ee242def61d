package stubserver;

import java.util.Map;

/** Routes of the yueba screens, added to the one route table. */
final class YuebaRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
