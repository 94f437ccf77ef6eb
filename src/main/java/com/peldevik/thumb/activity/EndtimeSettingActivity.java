/*
 * Lets the user pick a number of days on a circular seek bar and returns that number to the
 * activity that started it. Each change of the bar rewrites two labels: the day count, zero-padded
 * to two digits, and the date that many days from now. Confirming puts the bar's progress into the
 * starting intent under "endtime" and finishes. The listeners are created in initListener and
 * attached in initData, so that order is required.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.utils.CommonUtil;
import com.peldevik.thumb.view.CircleSeekBar;

public class EndtimeSettingActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.tv_delay_time)
    TextView tvDelayTime;
    @InjectView(R.id.my_circle_seekbar)
    CircleSeekBar myCircleSeekbar;
    @InjectView(R.id.tv_delay_time_2)
    TextView tvDelayTime2;
    @InjectView(R.id.makesure)
    TextView makesure;


    @Override
    protected int initContentView() {
        return R.layout.activity_endtime_setting;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Before any drag, the date label shows one day ahead: 24*3600*1000L = 86,400,000 ms.
        tvDelayTime2.setText(CommonUtil.getStringDate2(System.currentTimeMillis()+24*3600*1000L));
    }

    private View.OnClickListener listener;
    private CircleSeekBar.OnCircleSeekBarChangeListener seekBarChangeListener;

    @Override
    protected void initListener() {
        listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.back:
                        finish();
                        break;

                    case R.id.makesure:
                        // Reusing getIntent() returns every extra the activity was started with,
                        // plus "endtime".
                        Intent intent=getIntent();
                        intent.putExtra("endtime",myCircleSeekbar.getProgress());
                        // The caller receives result code 0 and must read "endtime" from the
                        // returned intent.
                        setResult(0,intent);
                        finish();
                        break;

                    default:break;
                }
            }
        };
        seekBarChangeListener=new CircleSeekBar.OnCircleSeekBarChangeListener() {
            @Override
            public void circleSeekBarChangeListener(CircleSeekBar circleSeekBar) {
                // Pads single digits so the label always has two characters: progress 7 shows
                // "07", while 12 shows "12".
                if (circleSeekBar.getProgress()<10){
                    tvDelayTime.setText("0"+circleSeekBar.getProgress());
                }else {
                    tvDelayTime.setText(""+circleSeekBar.getProgress());
                }
                // The long literal keeps the product from overflowing int. For example, 30 days is
                // 30 × 86,400,000 = 2,592,000,000 ms, which is above Integer.MAX_VALUE.
                String time=CommonUtil.getStringDate2(System.currentTimeMillis()+circleSeekBar.getProgress()*(24*3600*1000L));
                tvDelayTime2.setText(time);
            }
        };
    }

    @Override
    protected void initData() {
        back.setOnClickListener(listener);
        myCircleSeekbar.setOnCircleSeekBarChangeListener(seekBarChangeListener);
        makesure.setOnClickListener(listener);
    }

}
