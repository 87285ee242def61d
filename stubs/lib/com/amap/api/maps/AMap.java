// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map renders natively and cannot run
// under Robolectric. Only the members that the app calls, written for this project: a map that
// draws nothing but keeps its markers, camera and a location from a setting.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: keeps markers and camera. With the location layer enabled it reports one fix, posted to
 * the main thread, to the OnMyLocationChangeListener. The fix comes from the System property
 * "app.location" ("lat,lng"); without it, the centre of Beijing (39.908722,116.397499).
 */
public class AMap {
    public static final String LOCATION_PROPERTY = "app.location";
    private static final double DEFAULT_LAT = 39.908722;
    private static final double DEFAULT_LNG = 116.397499;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float zoom = 10f;
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private OnMyLocationChangeListener myLocationListener;
    private Location myLocation;
    private boolean fixPending;
    private boolean destroyed;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomLevel(float level) {
        maxZoom = level;
        zoom = Math.min(zoom, maxZoom);
    }

    public void setMinZoomLevel(float level) {
        minZoom = level;
        zoom = Math.max(zoom, minZoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        if (update != null && update.target != null) cameraTarget = update.target;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(cameraTarget, zoom);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        requestFix();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
        requestFix();
    }

    /** The last fix reported, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    void destroy() {
        destroyed = true;
    }

    private void requestFix() {
        if (!myLocationEnabled || fixPending || myLocation != null || destroyed) return;
        fixPending = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                fixPending = false;
                OnMyLocationChangeListener l = myLocationListener;
                if (destroyed || !myLocationEnabled || l == null) return;
                Location loc = settingLocation();
                myLocation = loc;
                if (myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
                    cameraTarget = new LatLng(loc.getLatitude(), loc.getLongitude());
                }
                l.onMyLocationChange(loc);
            }
        });
    }

    static Location settingLocation() {
        double lat = DEFAULT_LAT;
        double lng = DEFAULT_LNG;
        String s = System.getProperty(LOCATION_PROPERTY);
        if (s != null) {
            String[] p = s.split(",");
            try {
                if (p.length == 2) {
                    double a = Double.parseDouble(p[0].trim());
                    double b = Double.parseDouble(p[1].trim());
                    lat = a;
                    lng = b;
                }
            } catch (NumberFormatException ignored) {
                // keep the default
            }
        }
        Location loc = new Location("app.location");
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(10f);
        loc.setTime(System.currentTimeMillis());
        return loc;
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
