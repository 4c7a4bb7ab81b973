/*
 * Draws a horizontal seek bar whose value runs from min to max, with defaultProgress as a
 * reference point, and lets the user drag or tap to change it. Attributes read in the constructor
 * fix sizes, colours and modes. onMeasure derives the track ends and usable length, which onDraw,
 * the hit tests and calculateProgress share to map between progress and x. In reverseTrack mode
 * the coloured segment runs from the default point to the thumb on either side; otherwise it runs
 * from the track start. Touch events move thumbX, recompute progress and report to an
 * OnProgressChangedListener, and progress survives recreation through a Bundle.
 */
package com.sellevan.tv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.sellevan.tv.R;

/**
 * 双向进度条
 */
public class BiDirectionalSeekBar extends View {

    /**
     * Above 0, the thumb is a circle of this radius and the radius sets the inset at both track
     * ends; otherwise the line thumb's thumbSize sets the inset.
     */
    public final int thumbRadius;

    /**
     * fromUser is true for changes made by touch and false for setProgress, including the call
     * made while restoring state.
     */
    public interface OnProgressChangedListener {
        /**
         * 滚动
         * @param seekBar
         * @param progress
         * @param fromUser
         */
        void onProgressChanged(BiDirectionalSeekBar seekBar, int progress, boolean fromUser);

        /**
         * 开始滚动
         * @param seekBar
         */
        void onStartTrackingTouch(BiDirectionalSeekBar seekBar);

        /**
         * 停止滚动
         * @param seekBar
         */
        void onStopTrackingTouch(BiDirectionalSeekBar seekBar);
    }

    /**
     * 不使用圆点时thumb线条的宽度;
     */
    public final int thumbSize;

    /**
     * 不使用圆点时thumb线条的长度;
     */
    public final int thumbLength;
    /**
     * Gives the line thumb round caps; ignored when thumbRadius is above 0, since a circle is
     * drawn then.
     */
    public final boolean roundThumb;

    /**
     * 默认值;
     */
    public final int defaultProgress;

    /**
     * 最小值
     */
    public int min;
    /**
     * 最大值
     */
    public int max;

    /**
     * thumb颜色
     */
    public int thumbColor;

    /**
     * 背景色
     */
    public int trackBackgroundColor;
    /**
     * 进度色
     */
    public int trackProgressColor;

    /**
     * 进度条宽度
     */
    public final int trackWidth;

    /**
     * 当前进度
     */
    public int progress;

    /**
     * 进度条左侧原点的位置;
     */
    public float trackStartX;
    /**
     * 进度条右侧终点的位置
     */
    public float trackEndX;
    /**
     * 进度条长度
     */
    public float trackLength;
    /**
     * 当前thumb的位置;
     */
    public float thumbX;

    /**
     * reverseTrack draws progress outward from defaultProgress; roundCap rounds the track ends,
     * and the progress line too in normal mode.
     */
    public final boolean reverseTrack;
    public final boolean roundCap;
    public final Paint paint;
    /**
     * While dragging is true, onDraw keeps thumbX as set by touch instead of recomputing it.
     * touchOffset is the finger-to-thumb-centre distance at ACTION_DOWN, so grabbing the thumb
     * off-centre does not make it jump.
     */
    public boolean dragging;
    public float touchOffset;
    public OnProgressChangedListener progressListener;

    public BiDirectionalSeekBar(Context context) {
        this(context, null);
    }

    public BiDirectionalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BiDirectionalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int _min;
        int _max;
        int _progress;
        int _trackWidth;
        int imgThumbRadius;
        int _thumbSize;
        int _thumbLength;
        boolean _roundThumb;
        int _thumbColor;
        int _trackBackgroundColor;
        int _trackProgressColor;
        int _defaultProgress;
        boolean _isEnable;
        boolean _reverseTrack;
        boolean _roundCap;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BiDirectionalSeekBar, defStyleAttr, 0);
        _min = a.getInt(R.styleable.BiDirectionalSeekBar_min, 0);
        // progress falls back to defaultProgress, so a bar without a progress attribute starts at
        // the reference point (50 of 0..100 by default).
        _defaultProgress = a.getInt(R.styleable.BiDirectionalSeekBar_defaultProgress, 50);
        _max = a.getInt(R.styleable.BiDirectionalSeekBar_max, 100);
        _progress = a.getInt(R.styleable.BiDirectionalSeekBar_progress, _defaultProgress);
        _trackWidth = a.getDimensionPixelSize(R.styleable.BiDirectionalSeekBar_trackWidth, 1);
        imgThumbRadius = a.getDimensionPixelSize(R.styleable.BiDirectionalSeekBar_thumbRadius, 0);
        _thumbSize = a.getDimensionPixelSize(R.styleable.BiDirectionalSeekBar_thumbSize, 0);
        _thumbLength = a.getDimensionPixelSize(R.styleable.BiDirectionalSeekBar_thumbLength, 0);
        _roundThumb = a.getBoolean(R.styleable.BiDirectionalSeekBar_roundThumb, false);
        _trackBackgroundColor = a.getColor(R.styleable.BiDirectionalSeekBar_trackBackgroundColor, ContextCompat.getColor(context, R.color.color_seekbar_background));
        _trackProgressColor = a.getColor(R.styleable.BiDirectionalSeekBar_trackProgressColor, ContextCompat.getColor(context, R.color.color_focus));
        // The thumb takes the progress colour unless thumbColor is set.
        _thumbColor = a.getColor(R.styleable.BiDirectionalSeekBar_thumbColor, _trackProgressColor);
        _reverseTrack = a.getBoolean(R.styleable.BiDirectionalSeekBar_reverseTrack, false);
        _roundCap = a.getBoolean(R.styleable.BiDirectionalSeekBar_roundCap, false);
        _isEnable = a.getBoolean(R.styleable.BiDirectionalSeekBar_enable, isEnabled());
        a.recycle();

        this.min = _min;
        this.max = _max;
        this.progress = _progress;
        this.trackWidth = _trackWidth;
        this.thumbRadius = imgThumbRadius;
        this.thumbSize = _thumbSize;
        this.thumbLength = _thumbLength;
        this.roundThumb = _roundThumb;
        this.trackBackgroundColor = _trackBackgroundColor;
        this.trackProgressColor = _trackProgressColor;
        this.thumbColor = _thumbColor;
        this.defaultProgress = _defaultProgress;
        this.reverseTrack = _reverseTrack;
        this.roundCap = _roundCap;
        setEnabled(_isEnable);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ensures min < max and progress within them before the first draw.
        clampProgress();
    }

    /**
     * An empty or inverted range, such as min 50 and max 50, is replaced by 0..100, and progress
     * is then pulled into the range; defaultProgress is not adjusted.
     */
    private void clampProgress() {
        if (min >= max) {
            min = 0;
            max = 100;
        }
        if (progress < min) {
            progress = min;
        }
        if (progress > max) {
            progress = max;
        }
    }

    /**
     * 绘制
     *
     * @param canvas the canvas to draw into
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float leftX = trackStartX;
        float rightX = trackEndX;
        float px = getMeasuredHeight() / 2f;

        boolean reverseTrackForNegative = progress < defaultProgress;
        // x is the first point the thumb centre may take: the track start inset by half the
        // thumb's width, so the thumb stays inside the padding.
        float x = leftX + (thumbRadius > 0 ? thumbRadius : thumbSize / 2f);
        // Value-to-pixel mapping used throughout: with trackStartX 20, thumbRadius 10, trackLength
        // 200 and range 0..100, x is 30 and each unit is 2 px, so default 50 gives midPoint 130
        // and progress 25 gives thumbX 80.
        float midPoint = x + (trackLength / (max - min)) * (defaultProgress - min);

        if (!dragging) {
            /////取消事件等操作，需要这个计算。否则thumb不会随progress变化而变化；
            thumbX = x + (trackLength / (max - min)) * (progress - min);
        }
        //////背景
        paint.setColor(trackBackgroundColor);
        paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setStrokeWidth(trackWidth);
        ////绘制背景
        canvas.drawLine(x, px, rightX - (thumbRadius > 0 ? thumbRadius : thumbSize / 2f), px, paint);

        ////绘制进度条
        paint.setStrokeCap(reverseTrack || !roundCap ? Paint.Cap.BUTT : Paint.Cap.ROUND);
        // Butt caps in reverse mode keep the coloured segment from reaching past midPoint by half
        // the stroke width, as round caps would.
        paint.setColor(trackProgressColor);
        paint.setStrokeWidth(trackWidth);
        if (reverseTrack) {
            // Below the default the segment runs from the thumb to midPoint, above it from
            // midPoint to the thumb; at exactly the default nothing is drawn.
            if (reverseTrackForNegative) {
                canvas.drawLine(thumbX, px, midPoint, px, paint);
            } else if (progress != defaultProgress) {
                canvas.drawLine(midPoint, px, thumbX, px, paint);
            }
        } else {
            canvas.drawLine(x, px, thumbX, px, paint);
        }
        ////绘制thumb
        if (thumbRadius > 0 || roundThumb) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            paint.setStrokeCap(Paint.Cap.BUTT);
        }
        paint.setColor(thumbColor);
        if (thumbRadius > 0) {
            canvas.drawCircle(thumbX, px, thumbRadius, paint);
        } else {
            paint.setStrokeWidth(thumbSize);
            // The rotation plus shift maps (px ± thumbLength / 2, thumbX) to (thumbX, height / 2 ∓
            // thumbLength / 2), giving a vertical bar of thumbLength centred on the thumb.
            canvas.rotate(-90);
            canvas.translate(-getMeasuredHeight(), 0f);
            canvas.drawLine(px - thumbLength / 2f, thumbX, px + thumbLength / 2f, thumbX, paint);
            canvas.rotate(90);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The track spans the content width between the paddings, less the thumb's full width:
        // width 300, paddings 20 and thumbRadius 10 give trackStartX 20, trackEndX 280 and
        // trackLength 240.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        trackStartX = getPaddingLeft();
        trackEndX = getMeasuredWidth() - getPaddingRight();
        if (thumbRadius > 0) {
            trackLength = trackEndX - trackStartX - (thumbRadius * 2);
        } else {
            trackLength = trackEndX - trackStartX - thumbSize;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The saved progress goes through setProgress after the parent state is restored,
            // which clamps it, redraws and notifies the listener with fromUser false.
            progress = bundle.getInt("progress");
            super.onRestoreInstanceState(bundle.getParcelable("save_instance"));
            setProgress(progress);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under its own key so onRestoreInstanceState can hand it
        // back unchanged.
        bundle.putParcelable("save_instance", super.onSaveInstanceState());
        bundle.putInt("progress", progress);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                // Keeps scrolling parents from taking over the gesture until ACTION_UP or
                // ACTION_CANCEL releases it.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch on the thumb starts a drag in place; a touch elsewhere in the content
                // area jumps the thumb to the finger first, so touchOffset is then 0 unless the
                // jump was clamped.
                dragging = isThumbHit(event);
                if (!dragging && isTouchInside(event)) {
                    dragging = true;
                    thumbX = event.getX();
                    updateThumbPosition();
                }
                touchOffset = thumbX - event.getX();
                if (dragging) {
                    if (progressListener != null) {
                        progressListener.onStartTrackingTouch(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset preserves the finger-to-thumb distance from ACTION_DOWN;
                    // updateThumbPosition clamps thumbX and recomputes progress.
                    thumbX = event.getX() + touchOffset;
                    updateThumbPosition();
                    if (progressListener != null) {
                        progressListener.onProgressChanged(this, progress, true);
                    }
                }
                // MOVE returns here, so the shared return below is reached only by the other
                // actions.
                if (dragging || super.onTouchEvent(event)) {
                    return true;
                }else{
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                dragging = false;
                // dragging is cleared first, so the next draw snaps thumbX to the rounded
                // progress. The final finger position is applied and the listener gets a last
                // change before onStopTrackingTouch, whether or not a drag had started.
                thumbX = event.getX() + touchOffset;
                updateThumbPosition();
                if (progressListener != null) {
                    progressListener.onProgressChanged(this, progress, true);
                    progressListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Events are consumed during a drag, or when the View base class handles them, for example
        // for clicks.
        if (dragging || super.onTouchEvent(event)) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 获取最大值
     *
     * @return the max
     */
    public int getMax() {
        return max;
    }

    /**
     * 获取最小值
     *
     * @return the min
     */
    public int getMin() {
        return min;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return progressListener;
    }

    /**
     * 设置滚动监听
     *
     * @param listener the listener
     */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    /**
     * 设置进度
     *
     * @param progress the progress
     */
    public void setProgress(int progress) {
        // Clamps into min..max and redraws with postInvalidate, which may be called off the UI
        // thread; the listener receives the clamped value.
        this.progress = progress;
        clampProgress();
        postInvalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(this, this.progress, false);
        }
    }

    /**
     * 获取进度
     *
     * @return the progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置thumb颜色
     *
     * @param col the col
     */
    public void setThumbColor(@ColorInt int col) {
        // Each colour setter redraws only when the colour actually changes.
        if (col != thumbColor) {
            thumbColor = col;
            invalidate();
        }
    }

    /**
     * Set track background color.
     *
     * @param col the col
     */
    public void setTrackBackgroundColor(@ColorInt int col) {
        if (trackBackgroundColor != col) {
            trackBackgroundColor = col;
            invalidate();
        }
    }

    /**
     * Set track progress color.
     *
     * @param col the col
     */
    public void setTrackProgressColor(@ColorInt int col) {
        if (trackProgressColor != col) {
            trackProgressColor = col;
            invalidate();
        }
    }

    /**
     * Is thumb hit boolean.
     *
     * @param event the event
     * @return the boolean
     */
    private boolean isThumbHit(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Thumb centre from progress with the same mapping as onDraw, inset by thumbRadius.
        // Touches count within the larger of thumbRadius and the bigger vertical padding plus half
        // the track width, so padding 12, trackWidth 4 and thumbRadius 8 accept 14 px.
        float x = trackStartX + thumbRadius + (trackLength / (max - min)) * (progress - min);
        float y = getMeasuredHeight() / 2f;
        int touchRadius = Math.max(Math.max(getPaddingBottom(), getPaddingTop()) + trackWidth / 2, thumbRadius);
        // Setting thumbX here lets ACTION_DOWN measure touchOffset from the thumb's current
        // centre.
        thumbX = x;
        return (event.getX() - x) * (event.getX() - x) + (event.getY() - y) * (event.getY() - y) <= touchRadius * touchRadius;
    }

    /**
     * Is touch inside boolean.
     *
     * @param event the event
     * @return the boolean
     */
    private boolean isTouchInside(MotionEvent event) {
        // True only while enabled and for a touch inside the padding-bounded content rectangle.
        return isEnabled()
                && event.getX() >= getPaddingLeft()
                && event.getX() <= getMeasuredWidth() - getPaddingRight()
                && event.getY() >= getPaddingTop()
                && event.getY() <= getMeasuredHeight() - getPaddingBottom();
    }

    /**
     * 计算当前进度
     *
     * @return the int
     */
    private int calculateProgress() {
        // Inverse of the onDraw mapping, rounded to the nearest whole value: with the numbers
        // above, thumbX 80 gives (80 - 20 - 10) × 100 / 200 + 0 = 25.
        float relativeX = thumbX - trackStartX - (thumbRadius > 0 ? thumbRadius : thumbSize / 2f);
        int p = Math.round(relativeX * (max - min) / trackLength + min);
        return p;
    }

    /**
     * 更新进度
     */
    private void updateThumbPosition() {
        // Clamps thumbX to the span the thumb centre may occupy, so calculateProgress stays within
        // min..max, then redraws.
        float offset = thumbRadius > 0 ? thumbRadius : thumbSize / 2f;
        if (thumbX < trackStartX + offset) {
            thumbX = trackStartX + offset;
        }
        if (thumbX > trackEndX - offset) {
            thumbX = trackEndX - offset;
        }
        progress = calculateProgress();
        invalidate();
    }
}
