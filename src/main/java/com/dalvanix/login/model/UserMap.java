/*
 * Holds map display preferences: an icon, route and highlight colors, a tail color with a switch
 * to use it, whether to remember the map position, and an array of SpeedColor entries. Every field
 * is a plain property with a getter and a setter and no checks, so unset objects are null and
 * unset flags are false.
 */
package com.dalvanix.login.model;

public class UserMap {

    private String icon;
    private boolean rememberMapPosition;
    private String routeColor;
    private String routeHighlightColor;
    /**
     * setSpeedColors stores the caller's array reference, so later changes to that array show
     * through getSpeedColors.
     */
    private SpeedColor[] speedColors;
    private String tailColor;
    private boolean useTail;

    public String getIcon() {
        return icon;
    }

    public String getRouteColor() {
        return routeColor;
    }

    public String getRouteHighlightColor() {
        return routeHighlightColor;
    }

    public SpeedColor [] getSpeedColors() {
        return speedColors;
    }

    public String getTailColor() {
        return tailColor;
    }

    public boolean isRememberMapPosition() {
        return rememberMapPosition;
    }

    public boolean isUseTail() {
        return useTail;
    }

     public void setIcon(String icon) {
        this.icon = icon;
     }

     public void setRememberMapPosition(boolean rememberMapPosition) {
        this.rememberMapPosition = rememberMapPosition;
     }

     public void setRouteColor(String routeColor) {
        this.routeColor = routeColor;
     }

     public void setRouteHighlightColor(String routeHighlightColor) {
        this.routeHighlightColor = routeHighlightColor;
     }

     public void setSpeedColors(SpeedColor [] speedColors) {
        this.speedColors = speedColors;
     }

     public void setTailColor(String tailColor) {
        this.tailColor = tailColor;
     }

     public void setUseTail(boolean useTail) {
        this.useTail = useTail;
     }
}
