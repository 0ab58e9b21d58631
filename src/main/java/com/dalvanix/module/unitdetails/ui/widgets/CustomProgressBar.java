/*
 * Draws a timeline strip under a seek bar: coloured bars sized by percentage widths, round markers
 * for drive, parking/stop and event entries, and one highlighted marker with a rounded label box
 * showing its time as HH:mm. Callers pick the mode by calling setSegmentData, which highlights the
 * segment flagged isSelected, or setSignalData, which highlights the signal at a given index,
 * placed by its minutes into the day. The setters only store data and flags in fields. onDraw
 * reads useSignals to choose drawSegments or drawSignalBars, then passes the same canvas to the
 * seek bar's own drawing. The label position moves between drawing steps through labelLeft and
 * labelRight, which drawLabelBox clamps in place.
 */
package com.dalvanix.module.unitdetails.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.dalvanix.core.model.UnitSignalsItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import colors.ColorRes;

import models.SignalSegment;

public class CustomProgressBar extends AppCompatSeekBar {

    /**
     * Corner radius of the label box in dp. drawLabelBox converts it to pixels for both radii.
     */
    int cornerRadius = 8;
    /**
     * Index into segments of the highlighted entry. Because it is a field, it keeps its value
     * across draws and across new data, and drawSegments falls back to 0 when it no longer fits
     * the list.
     */
    int activeIndex = 0;
    /**
     * Pixel bounds of the label box. They are set before each drawLabelBox call and clamped by it.
     * The default right edge is the 90dp box width.
     */
    int labelLeft = 0;
    /**
     * These initializers run after the super constructor returns, so getContext() is already
     * usable here.
     */
    int labelRight = (int) dpToPx(90, getContext());
    /**
     * Radius of unselected markers. A selected marker uses eventRadius for the coloured disc and
     * innerRadius for the white dot on top, which leaves a 2dp ring.
     */
    float markerRadius = dpToPx(4, getContext());
    float eventRadius = dpToPx(10, getContext());
    float innerRadius = dpToPx(8, getContext());
    /**
     * True after setSignalData and false after setSegmentData. onDraw reads it to pick the drawing
     * path.
     */
    boolean useSignals = false;
    /**
     * Index into unitSignals of the signal to highlight in signal mode.
     */
    int itemIndex = 0;
    /**
     * Midnight of the first signal's day, used as the zero point for placing the highlighted
     * signal. Only hour and minute are cleared, so it keeps the seconds and milliseconds of that
     * signal's start.
     */
    Calendar dayStart;

    Paint labelBoxPaint, labelTextPaint;

    /**
     * Timeline entries in list order. Bar entries are laid out left to right by their width
     * percentages, while event entries are placed on their own by position.
     */
    private ArrayList<SignalSegment> segments = new ArrayList<>();
    private ArrayList<UnitSignalsItem> unitSignals;
    private Paint parkingPaint = new Paint(), drivePaint, eventPaint, dotPaint;
    boolean eventsEnabled, parkingMode, driveMode;


    /**
     * Scales by densityDpi / 160 (DENSITY_DEFAULT), so 10dp becomes 30px on a 480dpi screen.
     */
    public static float dpToPx(float dp, Context context){
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * scaledDensity includes the user's font scale, so text sizes follow that setting.
     */
    public static float spToPx(float sp, Context context) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Draws the bars and unselected markers, records the selected segment, then draws its
     * highlight and label. It returns the canvas it was given so onDraw can pass it on. An empty
     * list draws nothing.
     */
    private Canvas drawSegments(Canvas canvas) {
        if (segments.size() > 0) {
            int width = getWidth();
            int height = getHeight();
            int left = 0;
            // Left edge of the selected drive or parking segment, found in the first loop. It
            // stays 0 when no selected segment of an enabled mode is found.
            int activeLeft = 0;

            for (int i = 0; i < segments.size(); i++) {
                SignalSegment segment = segments.get(i);
                // Start, end, event and untyped entries take no bar space. Events are drawn in the
                // second loop.
                if (segment.type == null || segment.type.equals("event")
                        || segment.type.equals("start") || segment.type.equals("end"))
                    continue;

                Paint paint = new Paint();
                paint.setColor(getResources().getColor(segment.color));

                // Bar width is a share of the view width. With width 1000 and segment.width 25,
                // right = left + 250.
                int right = left + (int) ((segment.width * width) / 100);

                // When the last list entry is a bar, it is stretched to the right edge so
                // truncation leaves no gap.
                if (i == segments.size() - 1 && right != width) {
                    right = width;
                }

                // The first drawn bar starts 10dp in. Its right edge was already computed from 0,
                // so only this bar gets narrower.
                if(left == 0){
                    left = (int) dpToPx(10, getContext());
                }

                Rect rect = new Rect();
                // A 6dp strip from height-26dp to height-20dp, centred on height-23dp, where the
                // markers are drawn.
                rect.set(left, height - (int) dpToPx(26, getContext()), right, height - (int) dpToPx(20, getContext()));
                canvas.drawRect(rect, paint);

                if (driveMode) {

                    if (segment.type.equals("drive") && segment.isSelected){
                        // The selected drive segment gets no marker here. Its index and left edge
                        // are kept for the highlight step.
                        activeIndex = i;
                        activeLeft = left;
                    }
                    else if (segment.type.equals("drive")){
                        canvas.drawCircle(left, height - dpToPx(23, getContext()), 0, drivePaint);
                    }
                }

                    // Parking and stop segments share the parking paint. Unselected ones get a
                    // small marker at their left edge.
                    if (parkingMode && (segment.type.equals("parking") || segment.type.equals("stop"))) {
                        if (segment.isSelected) {
                            activeIndex = i;
                            activeLeft = left;
                        }
                        else
                            canvas.drawCircle(left, height - dpToPx(23, getContext()), markerRadius, parkingPaint);
                    }
                // The next bar starts where this one ended.
                left = right;
            }

            // Events are drawn after all the bars, so their markers sit on top.
            for (int i = 0; i < segments.size(); i++) {
                if (segments.get(i).type != null && segments.get(i).type.equals("event")) {
                    SignalSegment segment = segments.get(i);
                    if (segment.isSelected)
                        activeIndex = i;
                    else if (segment.position == 100) {
                        canvas.drawCircle(((width * segment.position) / 100) - markerRadius, height - dpToPx(23, getContext()), markerRadius, eventPaint);
                    } else if (segment.position == 0) {
                        canvas.drawCircle(((width * segment.position) / 100) + markerRadius, height - dpToPx(23, getContext()), markerRadius, eventPaint);
                    } else
                        canvas.drawCircle(((width * segment.position) / 100), height - dpToPx(23, getContext()), markerRadius, eventPaint);
                }
            }


            SignalSegment segment;
            // activeIndex may be left over from an earlier, longer list. An out-of-range index
            // falls back to entry 0, which exists because the list is non-empty.
            try{
                segment = segments.get(activeIndex);
            }catch (Exception e){
                activeIndex = 0;
                segment = segments.get(activeIndex);
            }
                // Nothing is highlighted unless the entry at activeIndex has isSelected set.
                if (segment.isSelected && segment.type != null) {
                    if (segment.type.equals("event")) {

                        if (segment.position == 100) {
                            canvas.drawCircle(((width * segment.position) / 100) - eventRadius, height - dpToPx(23, getContext()), eventRadius, eventPaint);
                            canvas.drawCircle(((width * segment.position) / 100) - eventRadius, height - dpToPx(23, getContext()), innerRadius, dotPaint);
                        } else if (segment.position == 0) {
                            canvas.drawCircle(((width * segment.position) / 100) + eventRadius, height - dpToPx(23, getContext()), eventRadius, eventPaint);
                            canvas.drawCircle(((width * segment.position) / 100) + eventRadius, height - dpToPx(23, getContext()), innerRadius, dotPaint);
                        } else {
                            canvas.drawCircle(((width * segment.position) / 100), height - dpToPx(23, getContext()), eventRadius, eventPaint);
                        }

                        canvas.drawCircle(((width * segment.position) / 100), height - dpToPx(23, getContext()), innerRadius, dotPaint);
                        labelBoxPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.eventColor));
                        // The label box is 90dp wide and centred on the marker. drawLabelBox may
                        // shift it back inside the view.
                        labelLeft = (int) (((width * segment.position) / 100) - dpToPx(45, getContext()));
                        labelRight = (int) (((width * segment.position) / 100) + dpToPx(45, getContext()));

                        // This call must come before drawText, because it clamps labelLeft and
                        // labelRight and the text is centred on the clamped box.
                        drawLabelBox(canvas);

                        // The baseline is half the 30dp box height minus half of descent plus
                        // ascent. Ascent is negative, so this centres the glyphs vertically. The
                        // format uses the default locale and time zone.
                        canvas.drawText(new SimpleDateFormat("HH:mm").format(segment.date), (labelLeft + labelRight) / 2,
                                ((dpToPx(30, getContext()) / 2) - ((labelTextPaint.descent() + labelTextPaint.ascent()) / 2)), labelTextPaint);

                    } else if (segment.type.equals("drive")) {
                        // activeLeft is set in the first loop only while driveMode is on, and is 0
                        // otherwise.
                        canvas.drawCircle(activeLeft, height - dpToPx(23, getContext()), eventRadius, drivePaint);
                        canvas.drawCircle(activeLeft, height - dpToPx(23, getContext()), innerRadius, dotPaint);
                        labelBoxPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.driveLabelColor));
                        labelLeft = (int) (activeLeft - dpToPx(45, getContext()));
                        labelRight = (int) (activeLeft + dpToPx(45, getContext()));
                        drawLabelBox(canvas);
                        canvas.drawText(new SimpleDateFormat("HH:mm").format(segment.date), (labelLeft + labelRight) / 2,
                                ((dpToPx(30, getContext()) / 2) - ((labelTextPaint.descent() + labelTextPaint.ascent()) / 2)), labelTextPaint);

                    } else if (segment.type.equals("parking") || segment.type.equals("stop")) {
                        // Same highlight as the drive case, with parking colours. Here activeLeft
                        // is set only while parkingMode is on.
                        canvas.drawCircle(activeLeft, height - dpToPx(23, getContext()), eventRadius, parkingPaint);
                        canvas.drawCircle(activeLeft, height - dpToPx(23, getContext()), innerRadius, dotPaint);
                        labelBoxPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.parkingColor));
                        labelLeft = (int) (activeLeft - dpToPx(45, getContext()));
                        labelRight = (int) (activeLeft + dpToPx(45, getContext()));
                        drawLabelBox(canvas);
                        canvas.drawText(new SimpleDateFormat("HH:mm").format(segment.date), (labelLeft + labelRight) / 2,
                                ((dpToPx(30, getContext()) / 2) - ((labelTextPaint.descent() + labelTextPaint.ascent()) / 2)), labelTextPaint);

                    }
                }
        }
        return canvas;
    }


    /**
     * Draws the same bars and unselected drive or parking markers as drawSegments, without
     * tracking a selection, then highlights one unitSignals entry placed by time of day. It
     * returns the canvas it was given.
     */
    private Canvas drawSignalBars(Canvas canvas) {
        if (segments.size()>0) {
            int width = getWidth();
            int height = getHeight();
            int left = 0;
            int right = 0;

            for (int i = 0; i < segments.size(); i++) {
                SignalSegment segment = segments.get(i);
                if (segment.type == null || segment.type.equals("event")
                        || segment.type.equals("start") || segment.type.equals("end"))
                    continue;

                Paint paint = new Paint();
                paint.setColor(getResources().getColor(segment.color));

                right = left + (int) ((segment.width * width) / 100);

                if (i == segments.size() - 1 && right != width) {
                    right = width;
                }

                if(left == 0){
                    left = (int) dpToPx(10, getContext());
                }

                Rect rect = new Rect();
                rect.set(left, height - (int) dpToPx(26, getContext()), right, height - (int) dpToPx(20, getContext()));
                canvas.drawRect(rect, paint);

                if (driveMode) {

                    if (segment.type.equals("drive")) {
                        canvas.drawCircle(left, height - dpToPx(23, getContext()), 0, drivePaint);
                    }
                }

                    if (parkingMode && (segment.type.equals("parking") || segment.type.equals("stop"))) {
                        canvas.drawCircle(left, height - dpToPx(23, getContext()), markerRadius, parkingPaint);
                    }

                left = right;
            }

        // This is the same condition under which setSignalData sets dayStart, and unitSignals is
        // assigned only there, so dayStart is set below.
        if (unitSignals != null) {
            if(unitSignals.size()>0 && unitSignals.get(0)!=null){

            UnitSignalsItem signal;
            // An itemIndex outside the list falls back to the first signal. The fallback resets
            // activeIndex and uses it as the index while itemIndex stays unchanged, so it repeats
            // on every draw.
            try{
                signal = unitSignals.get(itemIndex);
            }catch (Exception e){
                activeIndex = 0;
                signal = unitSignals.get(activeIndex);
            }

            // Position of the signal's start time within its day
            left = (int) (((float) width * (TimeUnit.MILLISECONDS.toMinutes(signal.getStartDate() - dayStart.getTime().getTime()) * 100 / 1440)) / 100.0F);
            // Minutes become a whole percentage before scaling. For example, 06:00 gives 360 * 100
            // / 1440 = 25, so x = 250 on a 1000px view. The step is 1% of a day, about 14 minutes.
            // The result is then kept at least 17px from the left edge.
            if(left<17)
                left = 17;

            // A positive speed gets the drive colours. Zero or negative speed gets the parking
            // colours.
            if (signal.getSpeed()>0) {
                    canvas.drawCircle(left, height - dpToPx(23, getContext()), eventRadius, drivePaint);
                    canvas.drawCircle(left, height - dpToPx(23, getContext()), innerRadius, dotPaint);
                    labelBoxPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.driveLabelColor));
                    labelLeft = (int) (left - dpToPx(45, getContext()));
                    labelRight = (int) (left + dpToPx(45, getContext()));
                    drawLabelBox(canvas);
                    // The text is the signal's start time, centred on the box that drawLabelBox
                    // just clamped.
                    canvas.drawText(new SimpleDateFormat("HH:mm").format(signal.getStartDate()), (labelLeft + labelRight) / 2,
                            ((dpToPx(30, getContext()) / 2) - ((labelTextPaint.descent() + labelTextPaint.ascent()) / 2)), labelTextPaint);
                }else{
                    canvas.drawCircle(left, height - dpToPx(23, getContext()), eventRadius, parkingPaint);
                    canvas.drawCircle(left, height - dpToPx(23, getContext()), innerRadius, dotPaint);
                    labelBoxPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.parkingColor));
                    labelLeft = (int) (left - dpToPx(45, getContext()));
                    labelRight = (int) (left + dpToPx(45, getContext()));
                    drawLabelBox(canvas);
                    canvas.drawText(new SimpleDateFormat("HH:mm").format(signal.getStartDate()), (labelLeft + labelRight) / 2,
                            ((dpToPx(30, getContext()) / 2) - ((labelTextPaint.descent() + labelTextPaint.ascent()) / 2)), labelTextPaint);
                }

            }
        }
        }
        return canvas;
    }


    /**
     * Field initializers, parkingPaint included, have already run, and this builds the remaining
     * paints. Centre alignment on the text paint makes drawText's x the middle of the box.
     */
    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        parkingPaint.setStyle(Paint.Style.FILL);
        parkingPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.parkingColor));
        parkingPaint.setAntiAlias(true);

        drivePaint = new Paint();
        drivePaint.setStyle(Paint.Style.FILL);
        drivePaint.setColor(ContextCompat.getColor(getContext(), ColorRes.driveColor)  );
        drivePaint.setAntiAlias(true);

        eventPaint = new Paint();
        eventPaint.setStyle(Paint.Style.FILL);
        eventPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.eventColor));
        eventPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);

        labelBoxPaint = new Paint();
        labelBoxPaint.setStyle(Paint.Style.FILL);
        labelBoxPaint.setAntiAlias(true);
        labelBoxPaint.setTextAlign(Paint.Align.CENTER);

        labelTextPaint = new Paint();
        labelTextPaint.setColor(Color.WHITE);
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setTextSize(spToPx((float) 16, context));

    }

    /**
     * Draws the 30dp-tall rounded box at the top of the view, first moving it inside the canvas
     * while keeping its 90dp width. At 3x density, a marker at x = 20 gives labelLeft = 20 - 135 =
     * -115, so the box becomes 0 to 270. The clamped values stay in the fields for the caller's
     * text.
     */
    private void drawLabelBox(Canvas canvas) {
        if(labelLeft < 0){
            labelLeft = 0;
            labelRight = (int) dpToPx(90, getContext());
        }
        // The right edge is checked after the left, so on a canvas narrower than 90dp the right
        // edge wins and labelLeft ends up negative.
        if(labelRight > canvas.getWidth()){
            labelRight = canvas.getWidth();
            labelLeft = (int) (canvas.getWidth() - dpToPx(90, getContext()));
        }
        canvas.drawRoundRect(labelLeft, 0, labelRight, dpToPx(30, getContext()), dpToPx(cornerRadius, getContext()), dpToPx(cornerRadius, getContext()), labelBoxPaint);
    }

    /**
     * Switches to signal mode, with i as the index of the signal to highlight. Both lists are kept
     * by reference.
     */
    public void setSignalData(ArrayList<SignalSegment> data, ArrayList<UnitSignalsItem> signals, boolean driveMode, boolean parkingMode, boolean eventsEnabled,int i) {
        segments = data;
        unitSignals = signals;
        this.eventsEnabled = eventsEnabled;
        this.parkingMode = parkingMode;
        this.driveMode = driveMode;
        useSignals = true;
        itemIndex = i;
        // dayStart comes from the first signal, so every signal is placed relative to that one
        // day.
        if(unitSignals != null && unitSignals.size()>0 && unitSignals.get(0) !=null){
            dayStart = Calendar.getInstance();
            dayStart.setTime(new Date(unitSignals.get(0).getStartDate()));
            dayStart.set(Calendar.HOUR_OF_DAY, 0);
            dayStart.set(Calendar.MINUTE, 0);
        }
    }

    /**
     * Switches to segment mode. unitSignals and itemIndex keep their old values, but this mode
     * does not read them. Neither setter calls invalidate().
     */
    public void setSegmentData(ArrayList<SignalSegment> data, boolean driveMode, boolean parkingMode, boolean eventsEnabled) {
        segments = data;
        this.eventsEnabled = eventsEnabled;
        this.parkingMode = parkingMode;
        this.driveMode = driveMode;
        useSignals = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The custom strip goes onto the canvas first, and the seek bar's own drawing is painted
        // over it.
        super.onDraw(useSignals ? drawSignalBars(canvas) : drawSegments(canvas));
    }

    /**
     * Measurement is left entirely to the seek bar.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
