/*
 * Holds one marker for the map clustering library: a position fixed at construction, plus a unit's
 * name, speed, heading, id and icon data filled in through setters. The clustering code reads
 * getPosition, getTitle and getSnippet, and getUnitIcon picks the bitmap to draw from the user's
 * map-icon setting. The position is final, so a unit that moves needs a new item. Every other
 * field stays null or zero until its setter runs.
 */
package com.dalvanix.module.map.models;

import android.content.Context;
import android.graphics.Bitmap;

import markerresources.MarkerStyles;

import com.google.maps.android.clustering.ClusterItem;

import com.dalvanix.core.utils.BitmapUtil;
import com.dalvanix.core.utils.Settings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class MapClusterItem implements ClusterItem {

    private final LatLng mPosition;
    private String title;
    private String snippet;

    private String name;
    /**
     * Read by getUnitIcon, where any value above zero counts as moving.
     */
    private int speed;
    private float angle;
    private String unitId;
    private BitmapDescriptor icon;
    private String iconType;
    /**
     * Returned unchanged by getUnitIcon when the map-icon setting is not arrow, and stays null
     * until setDownloadedIcon is called.
     */
    private Bitmap downloadedIcon;

    public MapClusterItem(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }

    public float getAngle() {
        return angle;
    }

    public Bitmap getDownloadedIcon() {
        return downloadedIcon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getIconType() {
        return iconType;
    }

    public String getName() {
        return name;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The settings are loaded on every call. With the setting arrow, speed 12 loads the moving
     * marker and speed 0 or below loads the stopped one. With any other setting the stored
     * downloadedIcon is returned, which may be null.
     */
    public Bitmap getUnitIcon(Context context) {
        String mapIcon = Settings.loadSettings(context).getMapIcon();
        Bitmap icon;
        if (mapIcon.equals("arrow"))
            icon = BitmapUtil.load(context, speed > 0 ? MarkerStyles.ic_moving_24dp : MarkerStyles.ic_stopped_24dp);
        else
            icon = downloadedIcon;
        return icon;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setDownloadedIcon(Bitmap downloadedIcon) {
        this.downloadedIcon = downloadedIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
