package stubserver;

import java.util.Map;

/** Routes of the album, impression tags and photo posts (留影), added to the one route table. */
final class AlbumRoutes {
    static void add(Map<String, Routes.Handler> m, Store s) {
    }
}
