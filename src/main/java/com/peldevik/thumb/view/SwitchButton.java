/*
 * Draws a switch entirely by itself rather than from a drawable. onMeasure asks for 48x28 dp plus
 * padding. onDraw paints a rounded track, green when checked and dark gray otherwise, with a white
 * thumb circle at the right or left end. Checking and unchecking come from CompoundButton's own
 * click handling, which goes through setChecked. The override repaints so the view also updates
 * when the state is set from code.
 */
package com.peldevik.thumb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.peldevik.thumb.R;

/**
 * 开关按钮：点击切换选中状态；选中时绿色、圆钮在右，未选中时灰色、圆钮在左
 */
public class SwitchButton extends CompoundButton {
    /**
     * The paint and the rect are reused on every draw so that onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable is set here so that taps toggle the state even when no XML attributes ask for
        // it.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless the parent's spec fixes it or caps it lower; at
        // density 2 with no padding this asks for 96x56 px.
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // A corner radius of half the height turns both ends of the track into semicircles.
        float radius = height / 2f;

        track.set(left, top, right, bottom);
        paint.setColor(getResources().getColor(isChecked() ? R.color.green : R.color.grayDark));
        canvas.drawRoundRect(track, radius, radius, paint);

        // At a height of 56 px the radius is 28, the gap 5.6 and the thumb radius 22.4, which
        // leaves an even ring of track around the thumb.
        float gap = height / 10f;
        float thumbRadius = radius - gap;
        // Centering the thumb one radius in from the edge makes it concentric with the track's end
        // cap.
        float cx = isChecked() ? right - radius : left + radius;
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }
}
