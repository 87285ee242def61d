/*
 * Holds one nearby place as plain fields set and read through paired getters and setters. It has
 * no logic of its own, so every value is whatever the caller last stored. Numbers default to 0.0
 * and strings to null until set.
 */
package cc.kl.com.Activity.yuanquan;

/** A nearby place found by the POI search in Wodezuji: name, address, distance (m), position, and whether it is the chosen one. */
public class FujindedizhiDetail {
    /**
     * Starts false, and the bean applies no rule on how many places may be chosen.
     */
    private boolean check;
    private double distance;
    private double latitude;
    private double longitude;
    private String poiItemName;
    private String snippet;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPoiItemName() {
        return poiItemName;
    }

    public void setPoiItemName(String poiItemName) {
        this.poiItemName = poiItemName;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
