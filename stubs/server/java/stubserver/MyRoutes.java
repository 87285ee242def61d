package stubserver;

import java.util.Map;

/** Routes of my space and my profile's editors, added to the one route table. */
final class MyRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
