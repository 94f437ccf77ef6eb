/*
 * Binds EndtimeSettingActivity's six view fields, including its CircleSeekBar, to the views with
 * matching ids in source. reset sets them all back to null. Each lookup goes through the finder
 * and is cast to the field's declared type.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;
import com.peldevik.thumb.view.CircleSeekBar;

public class EndtimeSettingActivity$$ViewInjector {

    /**
     * Every id must be present in source, and the view at my_circle_seekbar must be a
     * CircleSeekBar or a subclass, or the cast throws.
     */
    public static void inject(ButterKnife.Finder finder, final EndtimeSettingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_delay_time, "field 'tvDelayTime'");
        target.tvDelayTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.my_circle_seekbar, "field 'myCircleSeekbar'");
        target.myCircleSeekbar = (CircleSeekBar) view;
        view = finder.findRequiredView(source, R.id.tv_delay_time_2, "field 'tvDelayTime2'");
        target.tvDelayTime2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.makesure, "field 'makesure'");
        target.makesure = (TextView) view;
    }

    /**
     * Nulling every field releases the activity's references to its widgets.
     */
    public static void reset(EndtimeSettingActivity target) {
        target.ivBack = null;
        target.back = null;
        target.tvDelayTime = null;
        target.myCircleSeekbar = null;
        target.tvDelayTime2 = null;
        target.makesure = null;
    }

}
