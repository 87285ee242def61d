// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map renders natively and cannot run
// under Robolectric. Only the members that the app calls, written for this project: a map that
// draws nothing but keeps its markers, camera and a location from a setting.
package com.amap.api.maps.model;

/** Where the map's camera points (read back through AMap.getCameraPosition). */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
