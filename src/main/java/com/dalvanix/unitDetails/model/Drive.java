/*
 * Represents one drive interval of a tracked unit, read from a raw row of the route's drives
 * table, and holds helpers that cut the matching route samples out of a Route. getDrive builds the
 * object by column position. getDriveItems keeps the RouteItem rows whose timestamp falls between
 * the drive's start and end. The angle, point and speed helpers turn such a list into parallel
 * lists, and setDriveAngelsWithSpeedAndPoints writes all three onto a BaseRoute in one pass.
 */
package com.dalvanix.unitDetails.model;

import com.dalvanix.core.model.BaseRoute;
import com.dalvanix.core.utils.DateTimeUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;

public class Drive
{
    private String distance;
    private int duration;
    private String endDate;
    private double latitude1;
    private double latitude2;
    private double longitude1;
    private double longitude2;
    private int speed;
    private String startDate;

    /**
     * Reads columns 1 to 4, 6 and 10 to 13 of the row by position and ignores columns 0, 5, 7, 8
     * and 9. Nothing here is caught, so a row shorter than 14 entries or a null in a read column
     * throws to the caller.
     */
    public static Drive getDrive(Object[] data)
    {
        Drive drive = new Drive();
        drive.setStartDate(data[1].toString());
        drive.setEndDate(data[2].toString());
        // Parsed as a double and then truncated, so a value such as 125.9 becomes 125.
        drive.setDuration((int) Double.parseDouble(data[3].toString()));
        // Distance is kept as the row's text, unparsed.
        drive.setDistance(data[4].toString());
        drive.setSpeed((int) Double.parseDouble(data[6].toString()));
        // Columns 10 and 11 are stored as the first coordinate pair, and columns 12 and 13 as the
        // second.
        drive.setLatitude1(Double.parseDouble(data[10].toString()));
        drive.setLongitude1(Double.parseDouble(data[11].toString()));
        drive.setLatitude2(Double.parseDouble(data[12].toString()));
        drive.setLongitude2(Double.parseDouble(data[13].toString()));
        return drive;
    }

    /**
     * Builds one angle per item, in list order, narrowed from double to float.
     */
    private static ArrayList<Float> getDriveAngles(ArrayList<RouteItem> routeItems)
    {
        ArrayList<Float> angles = new ArrayList<>();
        try
        {
            for (RouteItem item : routeItems)
                angles.add((float) item.getAngle());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return angles;
    }

    /**
     * Parses the drive's start and end once, then converts each raw route row and keeps those
     * inside the window. Any exception ends the loop and returns the items gathered so far,
     * including the case where RouteItem returns null for a row and getDate is then called on it.
     */
    private static ArrayList<RouteItem> getDriveItems(Route route, Drive drive)
    {
        ArrayList<RouteItem> routeItems = new ArrayList<>();

        try
        {
            Date startDate = DateTimeUtils.parseDateTime(drive.getStartDate());
            Date endDate = DateTimeUtils.parseDateTime(drive.getEndDate());

            for (Object[] busRouteData : route.getRoute())
            {
                RouteItem item = RouteItem.getRouteItem(busRouteData);
                Date date = item.getDate();
                // Date.compareTo yields -1, 0 or 1, so the product is non-negative only when date
                // lies between the two ends, both included. Example: with start 10:00 and end
                // 11:00, date 10:30 gives -1 * -1 = 1 and is kept, while date 09:00 gives 1 * -1 =
                // -1 and is dropped. The test is symmetric, so it also works when start is after
                // end.
                int compare = startDate.compareTo(date) * date.compareTo(endDate);

                if (compare >= 0)
                    routeItems.add(item);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return routeItems;
    }

    /**
     * Builds one LatLng per item from its lat and lng, in list order.
     */
    private static ArrayList<LatLng> getDrivePoints(ArrayList<RouteItem> routeItems)
    {
        ArrayList<LatLng> points = new ArrayList<>();
        try
        {
            for (RouteItem item : routeItems)
                points.add(new LatLng(item.getLat(), item.getLng()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return points;
    }

    /**
     * Speeds are truncated from double to int, so 47.8 becomes 47.
     */
    private static ArrayList<Integer> getDriveSpeeds(ArrayList<RouteItem> routeItems)
    {
        ArrayList<Integer> speeds = new ArrayList<>();
        try
        {
            for (RouteItem item : routeItems)
                speeds.add((int) item.getSpeed());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return speeds;
    }

    /**
     * Fills the three lists in one pass, so index i in each list refers to the same route item.
     */
    private static void setDriveAngelsWithSpeedAndPoints(ArrayList<RouteItem> routeItems, BaseRoute baseRoute)
    {
        ArrayList<Float> angles = new ArrayList<>();
        ArrayList<LatLng> points = new ArrayList<>();
        ArrayList<Integer> speeds = new ArrayList<>();

        try
        {
            for (RouteItem item : routeItems)
            {
                angles.add((float) item.getAngle());
                points.add(new LatLng(item.getLat(), item.getLng()));
                speeds.add((int) item.getSpeed());
            }

            // The setters run only after the loop completes. If any item throws, baseRoute keeps
            // its previous lists.
            baseRoute.setAngles(angles);
            baseRoute.setSpeeds(speeds);
            baseRoute.setPoints(points);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getDistance()
    {
        return distance;
    }

    public int getDuration()
    {
        return duration;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public double getLatitude1()
    {
        return latitude1;
    }

    public double getLatitude2()
    {
        return latitude2;
    }

    public double getLongitude1()
    {
        return longitude1;
    }

    public double getLongitude2()
    {
        return longitude2;
    }

    public int getSpeed()
    {
        return speed;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public void setLatitude1(double latitude1)
    {
        this.latitude1 = latitude1;
    }

    public void setLatitude2(double latitude2)
    {
        this.latitude2 = latitude2;
    }

    public void setLongitude1(double longitude1)
    {
        this.longitude1 = longitude1;
    }

    public void setLongitude2(double longitude2)
    {
        this.longitude2 = longitude2;
    }

    public void setSpeed(int speed)
    {
        this.speed = speed;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }
}
