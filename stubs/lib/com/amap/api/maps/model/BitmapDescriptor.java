// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map renders natively and cannot run
// under Robolectric. Only the members that the app calls, written for this project: a map that
// draws nothing but keeps its markers, camera and a location from a setting.
package com.amap.api.maps.model;

/** An icon, kept as the resource id it came from. */
public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
