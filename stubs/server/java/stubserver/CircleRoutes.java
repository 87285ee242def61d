package stubserver;

import java.util.Map;

/** Routes of the circle, diaries, footprints and the broadcast station, added to the one route table. */
final class CircleRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
