/*
 * Holds one serializable map position: latitude, longitude, an address string and two flags that
 * mark whether the unit or the tracker updated it, all read and written through plain getters and
 * setters.
 */
package com.dalvanix.trackers.model;

import java.io.Serializable;

public class TrackerLocation implements Serializable {
    private double lat;
    private double lng;
    private String add;
    private boolean isUnitUpdatedLocation;
    private boolean isTrackerUpdatedLocation;


    /**
     * Coordinates keep the Java default of 0.0; only the address and the two flags get explicit
     * starting values.
     */
    public TrackerLocation() {
        this.add = "";
        this.isUnitUpdatedLocation = false;
        this.isTrackerUpdatedLocation = false;
    }

    public String getAdd() {
        return add;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean isTrackerUpdatedLocation() {
        return isTrackerUpdatedLocation;
    }

    public boolean isUnitUpdatedLocation() {
        return isUnitUpdatedLocation;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setTrackerUpdatedLocation(boolean trackerUpdatedLocation) {
        isTrackerUpdatedLocation = trackerUpdatedLocation;
    }

    public void setUnitUpdatedLocation(boolean unitUpdatedLocation) {
        isUnitUpdatedLocation = unitUpdatedLocation;
    }

    @Override
    public String toString() {
        // Renders as [lat,lng,address], so a new instance with lat 35.5 and lng 51.25 prints
        // [35.5,51.25,] while the address is still empty.
        return "[" + lat + "," + lng + "," + add + "]";
    }
}
