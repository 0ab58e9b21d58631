/*
 * Draws a gauge from plain fields that its setters fill. Only setProgress clamps its input and
 * calls invalidate; the other setters just store values that the next onDraw reads. Each onDraw
 * derives stroke, oval and text positions from the current view size, so the same setup scales
 * with whatever size the view is laid out at.
 */
package com.dalvanix.main.ui.dashboard.dashboardwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The widget's gauge: a 270-degree arc open at the bottom, filled clockwise for the progress (0 to
 * 100), the percent in its middle and two lines of text under it. The widget draws it into a bitmap.
 */
public class ArcProgressView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float textSize = 40f;
    private float bottomTextSize = 20f;
    private int strokeWidth = 5;
    private int bottomPadding;
    private int textColor;
    private int finishedStrokeColor;
    private int unfinishedStrokeColor;
    private String bottomText1 = "";
    private String bottomText2 = "";

    public ArcProgressView(Context context) {
        super(context);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 130 becomes 100 and -5 becomes 0, and the filled sweep never
        // exceeds the 270-degree track.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
    }

    public void setUnfinishedStrokeColor(int color) {
        this.unfinishedStrokeColor = color;
    }

    public void setBottomText1(String text) {
        this.bottomText1 = text == null ? "" : text;
    }

    public void setBottomText2(String text) {
        this.bottomText2 = text == null ? "" : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // strokeWidth is in dp: at density 2 the default 5 gives a 10-pixel stroke.
        float stroke = strokeWidth * getResources().getDisplayMetrics().density;
        arcPaint.setStrokeWidth(stroke);
        // A stroke is centred on the path, so insetting the oval by the full stroke width keeps
        // the arc and its round caps inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        arcPaint.setColor(unfinishedStrokeColor);
        // Angles run clockwise from three o'clock; starting at 135 and sweeping 270 leaves the
        // 90-degree gap at the bottom.
        canvas.drawArc(oval, 135f, 270f, false, arcPaint);
        arcPaint.setColor(finishedStrokeColor);
        // Progress 50 sweeps 270 × 50 / 100 = 135 degrees, ending straight up at 270.
        canvas.drawArc(oval, 135f, 270f * progress / 100f, false, arcPaint);

        float centerX = getWidth() / 2f;
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // Shown as a whole percent in US digits; the baseline sits a third of the text size below
        // the centre so the digits look vertically centred.
        canvas.drawText(String.format(java.util.Locale.US, "%.0f%%", progress), centerX,
                getHeight() / 2f + textSize / 3f, textPaint);
        textPaint.setTextSize(bottomTextSize);
        // bottomText2 sits on the lowest line, just above the stroke and padding, and bottomText1
        // sits 1.2 text sizes higher.
        float bottom = getHeight() - bottomPadding - stroke;
        canvas.drawText(bottomText2, centerX, bottom, textPaint);
        canvas.drawText(bottomText1, centerX, bottom - bottomTextSize * 1.2f, textPaint);
    }
}
