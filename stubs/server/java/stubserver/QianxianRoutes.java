package stubserver;

import java.util.Map;

/** Routes of match-making, invitations, the relationship chain and scanning, added to the one route table. */
final class QianxianRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
