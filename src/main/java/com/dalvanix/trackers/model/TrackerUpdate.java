/*
 * Carries one serializable tracker report: tracker and server identifiers, a TrackerLocation,
 * altitude, angle, accuracy, speed, a count stored in onVC and a free-form parameter string. It is
 * a plain data holder that is filled through setters and read through getters, with toString
 * giving a one-line log form.
 */
package com.dalvanix.trackers.model;

import java.io.Serializable;

public class TrackerUpdate implements Serializable {
    private String onTracker;
    private String onServer;
    private TrackerLocation onLocation;
    private double onAltitude;
    private double onAngle;
    /**
     * Starts at -1 rather than 0, so an update whose accuracy was never set can be told apart from
     * a reported zero.
     */
    private int onAcc;
    private int onSpeed;
    private int onVC;
    private String onParams;

    /**
     * String fields start empty and accuracy starts at -1; onLocation stays null until
     * setOnLocation is called, and the other numbers default to 0.
     */
    public TrackerUpdate() {
        this.onTracker = "";
        this.onServer = "";
        this.onParams = "";
        this.onAcc = -1;
    }

    public int getOnAcc() {
        return onAcc;
    }

    public double getOnAltitude() {
        return onAltitude;
    }

    public double getOnAngle() {
        return onAngle;
    }

    public TrackerLocation getOnLocation() {
        return onLocation;
    }

    public String getOnServer() {
        return onServer;
    }

    public int getOnSpeed() {
        return onSpeed;
    }

    public String getOnTracker() {
        return onTracker;
    }

    public int getOnVC() {
        return onVC;
    }

    /**
     * Reads onParams; this accessor pair drops the on prefix that the other accessors keep.
     */
    public String getParams() {
        return onParams;
    }

    public void setOnAcc(int onAcc) {
        this.onAcc = onAcc;
    }

    public void setOnAltitude(double onAltitude) {
        this.onAltitude = onAltitude;
    }

    public void setOnAngle(double onAngle) {
        this.onAngle = onAngle;
    }

    public void setOnLocation(TrackerLocation onLocation) {
        this.onLocation = onLocation;
    }

    public void setOnServer(String onServer) {
        this.onServer = onServer;
    }

    public void setOnSpeed(int onSpeed) {
        this.onSpeed = onSpeed;
    }

    public void setOnTracker(String onTracker) {
        this.onTracker = onTracker;
    }

    public void setOnVC(int onVC) {
        this.onVC = onVC;
    }

    public void setParams(String params) {
        this.onParams = params;
    }

    @Override
    public String toString() {
        // The output leaves out onAcc and onVC. It prints null for the location when none was set;
        // a location that was set appears through TrackerLocation.toString as [lat,lng,address].
        StringBuilder buildString = new StringBuilder();
        // Tracker
        buildString
                .append("onTracker: ")
                .append(onTracker)
                // Server
                .append(" , onServer: ")
                .append(onServer)
                // Altitude
                .append(" , onAltitude: ")
                .append(onAltitude)
                // Angle
                .append(" , onAngle: ")
                .append(onAngle)
                // Speed
                .append(" , onSpeed: ")
                .append(onSpeed)
                // Location
                .append(" , onLocation: ")
                .append(onLocation)
                // Params
                .append(" , params: ")
                .append(onParams);

        return buildString.toString();
    }
}
