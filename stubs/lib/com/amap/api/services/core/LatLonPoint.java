// Stand-in for the AMap search SDK (com.amap.api.services), which calls AMap's servers. Only the
// members that the app calls, written for this project: POI search goes to the app's stand-in server.
package com.amap.api.services.core;

public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
