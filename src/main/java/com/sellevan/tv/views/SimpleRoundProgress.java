/*
 * Draws a circular progress indicator: a full background circle and a progress arc over it, with
 * colors, stroke widths, max, style and start angle read from attributes in the constructor.
 * onDraw recomputes the geometry from the view width on every draw. setProgress clamps its value
 * to max and calls postInvalidate, so it can be called off the UI thread; the accessors
 * synchronize on the view.
 */
package com.sellevan.tv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sellevan.tv.R;

public class SimpleRoundProgress extends View {
    public final RectF arcRect;
    public final Paint paint = new Paint();

    public final int backgroundColor;
    public final float backgroundStrokeWidth;

    public final int progressColor;
    public final float progressStrokeWidth;

    public int max;
    public int progress;
    /**
     * STYLE_STROKE draws a ring, STYLE_FILL a disc with a pie slice; any other value leaves the
     * paint style as it last was.
     */
    public final int style;
    public final int startAngle;
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;

    public SimpleRoundProgress(Context context) {
        this(context, null);
    }

    public SimpleRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults: red background of 5 px, green progress as wide as the background, max 100,
        // stroke style, and start angle 90, which on a Canvas points straight down because angles
        // run clockwise from three o'clock.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleRoundProgress);
        backgroundColor = ta.getColor(3, Color.RED);
        backgroundStrokeWidth = ta.getDimension(4, 5f);
        progressColor = ta.getColor(1, Color.GREEN);
        progressStrokeWidth = ta.getDimension(2, backgroundStrokeWidth);
        max = ta.getInteger(0, 100);
        style = ta.getInt(6, 0);
        startAngle = ta.getInt(5, 90);
        ta.recycle();
        arcRect = new RectF(0, 0, 0, 0);
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, so a taller view is drawn as a circle in its top square.
        int viewRadius = getWidth() / 2;
        // Insetting by half the stroke keeps it inside the view; width 100 and stroke 5 give
        // radius 50 and a background radius of 47.
        int backgroundRadius = (int) (viewRadius - backgroundStrokeWidth / 2);
        paint.setStrokeWidth(backgroundStrokeWidth);
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        switch (style) {
            case STYLE_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                break;
            case STYLE_FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
        }
        canvas.drawCircle(viewRadius, viewRadius, backgroundRadius, paint);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setColor(progressColor);

        // The arc shares the background circle's radius so it lies on the ring even when the
        // progress stroke is wider.
        arcRect.set(viewRadius - backgroundRadius, viewRadius - backgroundRadius,
                viewRadius + backgroundRadius, viewRadius + backgroundRadius);
        // Integer maths: progress 25 of max 100 gives 25*360/100 = 90 degrees; max 0 draws no arc.
        int sweepAngle = max == 0 ? 0 : (progress * 360 / max);
        switch (style) {
            case STYLE_STROKE:
                canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
                break;
            case STYLE_FILL:
                // useCenter true closes the arc to the centre, drawing a pie slice.
                canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint);
                break;
        }
    }

    /**
     * Neither clamps the current progress nor redraws; the new max is used on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {

        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // With max 100, setProgress(150) stores 100 and draws a full circle.
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }
}
