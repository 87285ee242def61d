package stubserver;

import java.util.Map;

/** Routes of the search screens, added to the one route table. */
final class SearchRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
