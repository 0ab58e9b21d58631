/*
 * Holds one stop of a tracked unit, parsed from a raw stop row, and shares it from an Activity as
 * text with a map link. getRouteStop fills only the position and the start and end strings. The
 * address and trackerName that shareStop prints stay null unless set through their setters.
 */
package com.dalvanix.unitDetails.model;

import android.app.Activity;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.utils.MessageUtils;
import com.dalvanix.core.utils.ShareUtil;

public class RouteStop
{
    private String address;

    private double altitude;

    private double angle;

    private String end;

    private long endId;

    private double lat;

    private double lng;

    private String params;

    private String start;

    private long startId;

    private String trackerName;

    /**
     * Reads columns 2 and 3 as latitude and longitude, and columns 6 and 7 as start and end text.
     * A failure is logged and the partly filled stop is still returned, so this never returns
     * null. For example, if column 6 is null, lat and lng are set but start and end stay null.
     */
    public static RouteStop getRouteStop(Object[] object)
    {
        RouteStop routeStop = new RouteStop();

        try
        {
            routeStop.setLat(Double.parseDouble(object[2].toString()));
            routeStop.setLng(Double.parseDouble(object[3].toString()));
            routeStop.setStart(object[6].toString());
            routeStop.setEnd(object[7].toString());
        }
        catch (Exception e)
        {
            MessageUtils.logException(e);
        }

        return routeStop;
    }

    public static void shareStop(Activity context, RouteStop stop)
	{
        // The title and description templates come from string resources. The description receives
        // tracker name, address, start and end, in that order.
        String title = String.format(context.getString(R.string.share_parking_title), stop.getTrackerName());

        String text = String.format(context.getString(R.string.share_parking_description), stop.getTrackerName(), stop.getAddress(),
                stop.getStart(), stop.getEnd());
		// The map query link goes on its own line and is built from the stop's lat and lng as
		// text.
		text += "\n";
		text += "https://maps.google.com/maps?q=" + stop.getLat() + "," + stop.getLng();
		ShareUtil.share(context, title, text);
	}

    public String getAddress()
    {
        return address;
    }

    public double getAltitude()
    {
        return altitude;
    }

    public double getAngle()
    {
        return angle;
    }

    public String getEnd()
    {
        return end;
    }

    public long getEndId()
    {
        return endId;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLng()
    {
        return lng;
    }

    public String getParams()
    {
        return params;
    }

    public String getStart()
    {
        return start;
    }

    public long getStartId()
    {
        return startId;
    }

    public String getTrackerName()
    {
        return trackerName;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setAltitude(double altitude)
    {
        this.altitude = altitude;
    }

    public void setAngle(double angle)
    {
        this.angle = angle;
    }

    public void setEnd(String end)
    {
        this.end = end;
    }

    public void setEndId(long endId)
    {
        this.endId = endId;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public void setLng(double lng)
    {
        this.lng = lng;
    }

    public void setParams(String params)
    {
        this.params = params;
    }

    public void setStart(String start)
    {
        this.start = start;
    }

    public void setStartId(long startId)
    {
        this.startId = startId;
    }

    public void setTrackerName(String trackerName)
    {
        this.trackerName = trackerName;
    }
}
