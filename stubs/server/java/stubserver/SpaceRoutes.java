package stubserver;

import java.util.Map;

/** Routes of a member's space (HuiyuanActivity, its sections and actions, dot friends), added to the one route table. */
final class SpaceRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
