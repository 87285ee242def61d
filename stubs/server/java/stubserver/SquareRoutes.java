package stubserver;

import java.util.Map;

/** Routes of the square screens, added to the one route table. */
final class SquareRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
