package stubserver;

import java.util.Map;

/** Routes of the groups screens, added to the one route table. */
final class GroupsRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
