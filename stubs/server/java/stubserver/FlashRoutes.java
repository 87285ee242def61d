package stubserver;

import java.util.Map;

/** Routes of the flash meetings, small gatherings and past events, added to the one route table. */
final class FlashRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
