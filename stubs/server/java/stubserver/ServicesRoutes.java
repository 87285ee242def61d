package stubserver;

import java.util.Map;

/** Routes of my posts, Q\&A and shares, my services, the part-time pages and the settings, added to the one route table. */
final class ServicesRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
