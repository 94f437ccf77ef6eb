/*
 * Shows a static About Us page with a dark red status bar and closes when the back arrow is
 * tapped.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;

//关于我们
public class AboutUsActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_aboutus;
    }

    @Override
    protected void initView() {
        // The tint manager comes from BaseActivity, and every screen here sets the same redDark
        // colour.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
    }

    /**
     * Left empty because the one listener is created inline in initData.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // This is the only action on the screen; finish returns to the screen that opened it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
