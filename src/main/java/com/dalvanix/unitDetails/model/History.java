/*
 * Pairs a timestamp with any payload, so that mixed entries can be sorted by time through
 * HistoryComparator.
 */
package com.dalvanix.unitDetails.model;

import java.util.Comparator;
import java.util.Date;

public class History
{
    private Date date;

    private Object object;

    public History(Date date, Object object)
    {
        this.date = date;
        this.object = object;
    }

    public Date getDate()
    {
        return date;
    }

    public Object getObject()
    {
        return object;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setObject(Object object)
    {
        this.object = object;
    }

    /**
     * Orders entries by ascending date. A null date on either side throws a NullPointerException.
     */
    public static class HistoryComparator implements Comparator<History>
    {
        @Override
        public int compare(History route, History t1)
        {
            return route.getDate().compareTo(t1.getDate());
        }
    }
}
