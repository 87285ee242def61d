// Stand-in for the AMap search SDK (com.amap.api.services), which calls AMap's servers. Only the
// members that the app calls, written for this project: POI search goes to the app's stand-in server.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** One page of search results (never null in this stand-in; empty on error or without a server). */
public final class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
