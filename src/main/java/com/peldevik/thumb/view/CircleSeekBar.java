/*
 * A circular slider whose value is an integer between MIN and MAX. A touch is turned into an angle
 * measured clockwise from twelve o'clock, mapped linearly onto that range and stored in progress;
 * a change redraws the view and notifies the listener. onDraw draws the full track, an arc from
 * the top using the same mapping, and a thumb at the arc's end. The view measures itself square
 * and insets the circle by the thumb radius, so the thumb is not clipped.
 */
package com.peldevik.thumb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldevik.thumb.R;

/**
 * 圆形拖动条：从正上方顺时针拖动一圈，进度为众筹天数（1 到 60 天，默认 1 天）
 */
public class CircleSeekBar extends View {
    private static final int MIN = 1;
    private static final int MAX = 60;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private final float thumbRadius;

    /**
     * Starts at MIN; only touch input changes it, as there is no setter.
     */
    private int progress = MIN;
    private OnCircleSeekBarChangeListener listener;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp: density 2 gives a 12 px stroke and a 24 px thumb radius.
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 6 * density;
        thumbRadius = 12 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(getResources().getColor(R.color.whiteDark));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.redDark));
        thumbPaint.setColor(getResources().getColor(R.color.redDark));
    }

    public int getProgress() {
        return progress;
    }

    public void setOnCircleSeekBarChangeListener(OnCircleSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200 dp per side within the parent's limits, then takes the smaller side, so the
        // view is always square.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float radius() {
        // Inset by thumbRadius so the thumb, centred on the circle line, stays inside the bounds;
        // e.g. a 400 px view at density 2 gives 200 - 24 = 176.
        return Math.min(getWidth(), getHeight()) / 2f - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, trackPaint);

        // Maps progress onto 0 to 360 degrees: MIN gives 0, MAX gives 360, and 30 gives 360*29/59,
        // about 177.
        float sweep = 360f * (progress - MIN) / (MAX - MIN);
        // Canvas angles start at three o'clock, so -90 moves the start to twelve o'clock; a
        // positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);

        double rad = Math.toRadians(sweep);
        // Using sin for x and minus cos for y puts angle 0 at the top and grows clockwise,
        // matching the arc's end.
        float tx = (float) (cx + r * Math.sin(rad));
        float ty = (float) (cy - r * Math.cos(rad));
        canvas.drawCircle(tx, ty, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag while the finger circles;
                    // this is released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // 以正上方为 0 度，顺时针
                double angle = Math.toDegrees(Math.atan2(dx, -dy));
                if (angle < 0) {
                    // Moves the left half from -180..0 into 180..360.
                    angle += 360;
                }
                // Rounds to the nearest of 59 equal steps: a touch straight below, at 180 degrees,
                // gives 1 + round(29.5) = 31, and a touch just left of the top gives 60.
                int newProgress = MIN + (int) Math.round(angle / 360 * (MAX - MIN));
                // The listener fires only on a real change, not on every move event.
                if (newProgress != progress) {
                    progress = newProgress;
                    invalidate();
                    if (listener != null) {
                        listener.circleSeekBarChangeListener(this);
                    }
                }
                // Returning true for down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        // Other actions, such as a second pointer going down, get the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Called on each progress change; it passes the view itself so the listener can read
     * getProgress.
     */
    public interface OnCircleSeekBarChangeListener {
        void circleSeekBarChangeListener(CircleSeekBar circleSeekBar);
    }
}
