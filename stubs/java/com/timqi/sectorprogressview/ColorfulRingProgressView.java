// Stand-in for com.timqi.sectorprogressview's ColorfulRingProgressView (not on Maven Central): a View
// drawing a grey ring and, over it from the top clockwise, an arc for the percent.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        // The colours and stroke width are fixed, and the AttributeSet is never read. The library
        // takes them, including a start-to-end colour gradient, from XML attributes.
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        canvas.drawArc(oval, -90, 360 * percent / 100f, false, paint);
    }
}
