/*
 * Holds the raw history arrays for one unit and period, extending ReportFilter, and turns them
 * into typed data for display. getRouteItems turns the route rows into RouteItem lists, and the
 * angle, point and speed helpers each build one parallel list from them. getDrive slices out the
 * rows inside a Drive's time window, and sortRoute merges the events, drives and stops into a
 * single time-ordered array. Each static helper reparses the raw rows on every call, and only raw
 * arrays are kept on the object.
 */
package com.dalvanix.unitDetails.model;

import com.dalvanix.base.model.Event;
import com.dalvanix.core.utils.DateTimeUtils;
import com.dalvanix.core.utils.MessageUtils;
import com.dalvanix.report.model.ReportFilter;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class Route extends ReportFilter
{
    /**
     * Each raw array below holds one row per entry: route rows are read by RouteItem, drives by
     * Drive, stops by RouteStop and events by Event.
     */
    private Object[][] drives;

    private long drivesDuration;

    private Object[][] events;

    private Object[][] route;

    private double routeLength;

    private Object[][] stops;

    private long stopsDuration;

    /**
     * Returns the raw route rows inside the drive's window, both ends included. This is the same
     * product test as in Drive. Rows that can't be read are skipped. If parsing fails, it returns
     * the rows matched up to that point.
     */
    public static Object[][] getDrive(Route route, Drive drive)
    {
        ArrayList<Object[]> drivesList = new ArrayList<>();

        try
        {
            Date startDate = DateTimeUtils.parseDateTime(drive.getStartDate());
            Date endDate = DateTimeUtils.parseDateTime(drive.getEndDate());

            for (Object[] busRouteData : route.getRoute())
            {
                RouteItem routeItem = RouteItem.getRouteItem(busRouteData);

                if (routeItem == null)
                    continue;

                Date date = routeItem.getDate();
                int compare = startDate.compareTo(date) * date.compareTo(endDate);

                if (compare >= 0)
                    drivesList.add(busRouteData);
            }
        }
        catch (Exception e)
        {
            MessageUtils.logException(e);
        }

        // Returns the original row arrays rather than parsed items, so callers can parse them
        // again with the same column layout.
        return drivesList.toArray(new Object[drivesList.size()][]);
    }

    /**
     * Angles come back in route order, one per readable row, narrowed to float. Skipped rows leave
     * no gap, so the indices match getRoutePoints and getRouteSpeeds for the same Route.
     */
    public static ArrayList<Float> getRouteAngles(Route route)
    {
        ArrayList<RouteItem> routeItems = getRouteItems(route);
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
     * A null route array gives an empty list. Rows shorter than 7 or unparseable are skipped.
     */
    private static ArrayList<RouteItem> getRouteItems(Route route)
    {
        ArrayList<RouteItem> routeItems = new ArrayList<>();

        try
        {
            for (Object[] busRouteData : route.getRoute())
            {
                RouteItem routeItem = RouteItem.getRouteItem(busRouteData);

                if (routeItem != null)
                    routeItems.add(routeItem);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return routeItems;
    }

    /**
     * Builds one LatLng per readable route row, in row order.
     */
    public static ArrayList<LatLng> getRoutePoints(Route route)
    {
        ArrayList<RouteItem> routeItems = getRouteItems(route);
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
     * Speeds are truncated from double to int, so 63.9 becomes 63.
     */
    public static ArrayList<Integer> getRouteSpeeds(Route route)
    {
        ArrayList<RouteItem> routeItems = getRouteItems(route);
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
     * Merges events, drives and stops into one time-ordered array of their parsed objects, so
     * callers must check the type of each entry. Events are keyed by the tracker's fired update
     * on-server time, drives by start date and stops by start. An entry whose time fails to parse
     * is logged and left out. All three arrays must be non-null, and exceptions from
     * Event.getEvent or Drive.getDrive are not caught here.
     */
    public static Object[] sortRoute(Route route)
    {
        ArrayList<History> filteredList = new ArrayList<>();

        for (Object[] o : route.getEvents())
        {
            Event event = Event.getEvent(o);

            try
            {
                filteredList.add(new History(DateTimeUtils.parseDateTime(event.getTracker().getFiredUpdate().getOnServer()), event));
            }
            catch (Exception e)
            {
                MessageUtils.logException(e);
            }
        }

        for (Object[] o : route.getDrives())
        {
            Drive drive = Drive.getDrive(o);
            try
            {
                filteredList.add(new History(DateTimeUtils.parseDateTime(drive.getStartDate()), drive));
            }
            catch (Exception e)
            {
                MessageUtils.logException(e);
            }
        }

        for (Object[] o : route.getStops())
        {
            RouteStop routeStop = RouteStop.getRouteStop(o);
            try
            {
                filteredList.add(new History(DateTimeUtils.parseDateTime(routeStop.getStart()), routeStop));
            }
            catch (Exception e)
            {
                MessageUtils.logException(e);
            }
        }

        // Collections.sort is stable, so entries with equal timestamps keep their insertion order:
        // events first, then drives, then stops.
        Collections.sort(filteredList, new History.HistoryComparator());

        Object[] values = new Object[filteredList.size()];

        // Drops the dates and keeps only the payloads, in sorted order.
        for (int i = 0; i < filteredList.size(); i++)
            values[i] = filteredList.get(i).getObject();

        return values;
    }

    public Object[][] getDrives()
    {
        return drives;
    }

    public long getDrivesDuration()
    {
        return drivesDuration;
    }

    public Object[][] getEvents()
    {
        return events;
    }

    public Object[][] getRoute()
    {
        return route;
    }

    public double getRouteLength()
    {
        return routeLength;
    }

    public Object[][] getStops()
    {
        return stops;
    }

    public long getStopsDuration()
    {
        return stopsDuration;
    }

    public void setDrives(Object[][] drives)
    {
        this.drives = drives;
    }

    public void setDrivesDuration(long drivesDuration)
    {
        this.drivesDuration = drivesDuration;
    }

    public void setEvents(Object[][] events)
    {
        this.events = events;
    }

    public void setRoute(Object[][] route)
    {
        this.route = route;
    }

    public void setRouteLength(double routeLength)
    {
        this.routeLength = routeLength;
    }

    public void setStops(Object[][] stops)
    {
        this.stops = stops;
    }

    public void setStopsDuration(long stopsDuration)
    {
        this.stopsDuration = stopsDuration;
    }
}
