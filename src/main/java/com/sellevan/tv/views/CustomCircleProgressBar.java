/*
 * Draws a faint full ring, a white arc over it and a number in the centre. Each setter stores its
 * value and invalidates, so onDraw reads all three fields at the next frame and the setters can be
 * called in any order.
 */
package com.sellevan.tv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown ring of the "up next" cover. The arc fills as progress goes from 0 to maxProgress,
 * and the centre shows the seconds still left (leftSeconds minus progress).
 */
public class CustomCircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int leftSeconds;
    private int maxProgress;
    private int progress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp wide; onDraw insets the oval by half of it so the ring stays inside
        // the view.
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0x66FFFFFF);
        canvas.drawOval(oval, ringPaint);
        // With maxProgress at 0 no arc is drawn, which avoids dividing by zero.
        if (maxProgress > 0) {
            ringPaint.setColor(Color.WHITE);
            // The arc starts at 12 o'clock (-90°) and runs clockwise. For example, progress 3 of
            // max 10 gives 108°, and progress above max is capped at a full circle.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, maxProgress) / maxProgress, false, ringPaint);
        }
        // The ascent is negative, so subtracting half of descent plus ascent puts the text's
        // vertical middle at the view's centre.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // The number never goes below 0. For example, leftSeconds 5 with progress 7 shows "0".
        canvas.drawText(String.valueOf(Math.max(leftSeconds - progress, 0)), getWidth() / 2f, baseline, textPaint);
    }
}
