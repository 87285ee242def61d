// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map renders natively and cannot run
// under Robolectric. Only the members that the app calls, written for this project: a map that
// draws nothing but keeps its markers, camera and a location from a setting.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
