package stubserver;

import java.util.Map;

/** Routes of my records, my follow/view/black lists and the membership upgrade, added to the one route table. */
final class RecordsRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
