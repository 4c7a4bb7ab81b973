/*
 * A spinner drawn as two opposite arcs that rotate while their length pulses. start() builds an
 * AnimatorSet of a rotation animator and a sweep animator whose listeners write rotationAngle and
 * arcSweep, and onDraw reads those two fields. stop() cancels the set and hides the view, and
 * isShowing simply reports whether the view is visible.
 */
package com.sellevan.tv.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.sellevan.tv.R;

public class LoadingView extends View {
    public Paint paint;
    /**
     * Length of each arc in degrees; it stays 160 until start runs.
     */
    public int arcSweep = 160;
    public RectF arcRect;
    public float rotationAngle = 0;
    public int strokeWidth;
    public AnimatorSet animatorSet;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The same stroke width also insets the arc bounds in onDraw so the stroke is not clipped
        // at the edges.
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.value_10);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        arcRect = new RectF();
    }

    public void start() {
        // Cancelling first keeps an older infinite set from running alongside the new one; stop
        // also sets GONE, which the end of start turns back to VISIBLE.
        stop();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 360);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // This listener does not invalidate; the redraw comes from the sweep listener, which runs
        // in the same set.
        valueAnimator.addUpdateListener(animation -> rotationAngle = (float) animation.getAnimatedValue());
        ValueAnimator sweepValueAnimator = ValueAnimator.ofInt(160, 1);
        sweepValueAnimator.setInterpolator(new LinearInterpolator());
        sweepValueAnimator.addUpdateListener((animator) -> {
            arcSweep = (int) animator.getAnimatedValue();
            invalidate();
        });
        sweepValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the sweep go 160 down to 1 and back up, over and over.
        sweepValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        // The set's duration applies to both children, so one full turn and one shrink each take
        // 500 ms.
        animatorSet.setDuration(500);
        animatorSet.play(sweepValueAnimator).with(valueAnimator);
        animatorSet.start();
        setVisibility(View.VISIBLE);
    }

    public void stop() {
        // The infinite animators of the last start() are cancelled with their set.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        clearAnimation();
        setVisibility(View.GONE);
    }

    public boolean isShowing(){
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.rotate(rotationAngle, getWidth() / 2f, getHeight() / 2f);
        // Lazily size the arc bounds once the view has a width
        if (arcRect.right - arcRect.left == 0) {
            arcRect.set(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f, getWidth() - strokeWidth / 2f);
        }
        // The two arcs are centred on 35 and 215 degrees, 180 apart; at sweep 160 the first spans
        // from -45 to 115 degrees.
        canvas.drawArc(arcRect, 35 - arcSweep / 2f, arcSweep, false, paint);
        canvas.drawArc(arcRect, 215 - arcSweep / 2f, arcSweep, false, paint);
    }
}
