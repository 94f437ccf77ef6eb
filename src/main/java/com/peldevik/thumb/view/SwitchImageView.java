/*
 * Shows a switch as an image instead of drawing it directly. The state lives only in switchStatus,
 * and each change rebuilds a LayerDrawable from a rounded track and a white oval thumb that layer
 * insets place. A tap does not toggle it, so callers use changeSwitchStatus or setSwitchStatus and
 * read the state back with getSwitchStatus.
 */
package com.peldevik.thumb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peldevik.thumb.R;

/**
 * 开关图片：开时绿色、圆钮在右，关时灰色、圆钮在左
 */
public class SwitchImageView extends ImageView {
    private boolean switchStatus;

    public SwitchImageView(Context context) {
        this(context, null);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // switchStatus still has its default of false here, so a new view starts by showing the
        // off image.
        showStatus();
    }

    public void setSwitchStatus(boolean status) {
        switchStatus = status;
        showStatus();
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void changeSwitchStatus() {
        setSwitchStatus(!switchStatus);
    }

    private void showStatus() {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (48 * density);
        int height = (int) (28 * density);
        int gap = (int) (3 * density);

        GradientDrawable track = new GradientDrawable();
        track.setShape(GradientDrawable.RECTANGLE);
        track.setCornerRadius(height / 2f);
        track.setColor(getResources().getColor(switchStatus ? R.color.green : R.color.grayDark));
        // The track's size gives the layer drawable an intrinsic size of 48x28 dp; the thumb has
        // no size of its own and fills whatever box the insets leave.
        track.setSize(width, height);

        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(getResources().getColor(R.color.white));

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{track, thumb});
        // At density 2 the width is 96, the height 56 and the gap 6, so the thumb is 44 px; on
        // gives insets of 46, 6, 6, 6 and off gives 6, 6, 46, 6.
        int thumbSize = height - 2 * gap;
        if (switchStatus) {
            drawable.setLayerInset(1, width - gap - thumbSize, gap, gap, gap);
        } else {
            drawable.setLayerInset(1, gap, gap, width - gap - thumbSize, gap);
        }
        setImageDrawable(drawable);
    }
}
