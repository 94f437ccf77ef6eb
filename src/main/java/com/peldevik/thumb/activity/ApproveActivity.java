/*
 * Shows one of three verification steps as a fragment, chosen by the "approvestep" intent extra,
 * which defaults to 1. Steps 1, 2 and 3 place the first, second or third step fragment in the
 * activity_approve container with the tags FIRST, SECOND and THIRD. Any other value adds no
 * fragment.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.view.View;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.fragment.ApproveFirstFragment;
import com.peldevik.thumb.fragment.ApproveSecondFragment;
import com.peldevik.thumb.fragment.ApproveThirdFragment;

public class ApproveActivity extends BaseActivity {
    private View.OnClickListener listener;
    private int currentItem = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_approve;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // The extra is read again in each branch with the same default. For example, a value of 3
        // fails the first two tests and loads the third step; a missing extra loads the first.
        if (1 == getIntent().getIntExtra("approvestep", 1)) {
            ApproveFirstFragment firstFragment = new ApproveFirstFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_approve, firstFragment, "FIRST").commit();
        } else if (2 == getIntent().getIntExtra("approvestep", 1)) {
            ApproveSecondFragment secondFragment = new ApproveSecondFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_approve, secondFragment, "SECOND").commit();
        } else if (3 == getIntent().getIntExtra("approvestep", 1)) {
            ApproveThirdFragment thirdFragment = new ApproveThirdFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_approve, thirdFragment, "THIRD").commit();
        }
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing the result to super lets the support FragmentActivity forward it to a fragment
        // that started the request.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
