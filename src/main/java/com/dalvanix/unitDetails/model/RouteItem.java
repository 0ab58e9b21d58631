/*
 * Parses one raw route row into a time-stamped position sample with altitude, angle, speed and a
 * params string.
 */
package com.dalvanix.unitDetails.model;

import com.dalvanix.core.utils.DateTimeUtils;

import java.util.Date;

public class RouteItem
{
	private double altitude;
	private double angle;
	private Date date;
	private double lat;
	private double lng;
	private String params;
	private double speed;

	/**
	 * Reads columns by position: 0 date, 1 latitude, 2 longitude, 3 altitude, 4 angle, 5 speed, 6
	 * params, and ignores any extra columns. A null row, a row with fewer than 7 entries, or any
	 * column that fails to parse gives null instead of an exception, so callers must check for
	 * null.
	 */
	public static RouteItem getRouteItem(Object[] data)
	{
		try
        {
            if (data == null || data.length < 7)
                return null;

            RouteItem item = new RouteItem();
            item.setDate(DateTimeUtils.parseDateTime(data[0].toString()));
            item.setLat(Double.parseDouble(data[1].toString()));
            item.setLng(Double.parseDouble(data[2].toString()));
            item.setAltitude(Double.parseDouble(data[3].toString()));
            item.setAngle(Double.parseDouble(data[4].toString()));
            item.setSpeed(Double.parseDouble(data[5].toString()));
            item.setParams(data[6].toString());
            return item;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
	}

	public double getAltitude()
	{
		return altitude;
	}

	public double getAngle()
	{
		return angle;
	}

	public Date getDate()
	{
		return date;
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

	public double getSpeed()
	{
		return speed;
	}

	public void setAltitude(double altitude)
	{
		this.altitude = altitude;
	}

	public void setAngle(double angle)
	{
		this.angle = angle;
	}

	public void setDate(Date date)
	{
		this.date = date;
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

	public void setSpeed(double speed)
	{
		this.speed = speed;
	}
}
