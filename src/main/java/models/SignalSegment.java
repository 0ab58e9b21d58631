package models;

import java.util.Date;

/**
 * One entry of the trip timeline bar: TripTimelineFragment fills these, CustomProgressBar draws
 * them. position and width are percent of the day (0..100); color is a colour resource id.
 */
public class SignalSegment {
    public String type;
    public Date date;
    public boolean isSelected;
    public float position;
    public float width;
    public int color;
}
