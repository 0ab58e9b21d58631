/*
 * Carries one route summary (a total distance, a total duration and a path string) so it can be
 * passed between Android components as a Parcelable. writeToParcel writes the three fields, and
 * CREATOR rebuilds the object through the Parcel constructor.
 */
package com.dalvanix.module.map.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MapFollowRoute implements Parcelable {

    public static final Creator<MapFollowRoute> CREATOR = new Creator<MapFollowRoute>() {
        @Override
        public MapFollowRoute createFromParcel(Parcel in) {
            return new MapFollowRoute(in);
        }

        @Override
        public MapFollowRoute[] newArray(int size) {
            return new MapFollowRoute[size];
        }
    };
    private double totalDistance;
    private double totalDuration;
    private String path;

    public MapFollowRoute(double totalDistance, double totalDuration, String path) {
        this.totalDistance = totalDistance;
        this.totalDuration = totalDuration;
        this.path = path;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: distance, then duration, then path.
     * Changing the order on one side alone shifts every later read.
     */
    protected MapFollowRoute(Parcel in) {
        totalDistance = in.readDouble();
        totalDuration = in.readDouble();
        path = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getPath() {
        return path;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public double getTotalDuration() {
        return totalDuration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalDuration(double totalDuration) {
        this.totalDuration = totalDuration;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(totalDistance);
        parcel.writeDouble(totalDuration);
        parcel.writeString(path);
    }

}
