/*
 * Shows a confirmation screen after an action, choosing one of four fragments from the intent's
 * "succeedfrom" extra, and decides where the back key leads. initView records its choice in
 * selectFragment, and onBackPressed branches on that value to either close the screen or open
 * MainActivity.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.os.Bundle;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.fragment.FeedbackSucceedFragment;
import com.peldevik.thumb.fragment.OutofCashSucceedFragment;
import com.peldevik.thumb.fragment.ProjectIssueSucceedFragment;
import com.peldevik.thumb.fragment.SupportSucceedFragment;

public class SucceedActivity extends BaseActivity {
    /**
     * -1 means no known "succeedfrom" value matched; 1 to 4 stand for feedback, outofcash,
     * projectissue and support in that order.
     */
    private int selectFragment = -1;

    @Override
    protected int initContentView() {
        return R.layout.activity_succeed;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        Intent intent = getIntent();

        // The constant is compared first, so a missing extra (null) matches nothing, leaves the
        // container empty and keeps selectFragment at -1.
        if ("feedback".equals(intent.getStringExtra("succeedfrom"))) {
            selectFragment = 1;
            FeedbackSucceedFragment succeedFragment = new FeedbackSucceedFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_succeed, succeedFragment, "FEEDBACK").commit();
        } else if ("outofcash".equals(intent.getStringExtra("succeedfrom"))) {
            selectFragment = 2;
            OutofCashSucceedFragment succeedFragment = new OutofCashSucceedFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_succeed, succeedFragment, "FEEDBACK").commit();
        } else if ("projectissue".equals(intent.getStringExtra("succeedfrom"))) {
            selectFragment = 3;
            // Only the project-issue screen gets an argument: the caller's projecturl extra is
            // handed on to its fragment through a Bundle.
            Bundle bundle = new Bundle();
            bundle.putString("projecturl", getIntent().getStringExtra("projecturl"));
            ProjectIssueSucceedFragment succeedFragment = new ProjectIssueSucceedFragment();
            succeedFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_succeed, succeedFragment, "FEEDBACK").commit();
        } else if ("support".equals(intent.getStringExtra("succeedfrom"))) {
            selectFragment = 4;
            SupportSucceedFragment succeedFragment = new SupportSucceedFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_succeed, succeedFragment, "FEEDBACK").commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // With nothing recorded, the back key does nothing and the activity stays open.
        if (selectFragment != -1) {
            if (selectFragment == 1) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else if (selectFragment == 2) {
                // Only the out-of-cash case closes this screen and returns to whatever opened it;
                // the other cases open MainActivity instead.
                super.finish();
            }else if (selectFragment == 3) {
                Intent intent = new Intent(context, MainActivity.class);
                // The broadcast goes out through broadcastManager before MainActivity starts;
                // cases 3 and 4 both send it, case 1 does not.
                broadcastManager.sendBroadcast(new Intent("action.mainactivity.muzhifragment"));
                startActivity(intent);
            }else if (selectFragment == 4) {
                Intent intent = new Intent(context, MainActivity.class);
                broadcastManager.sendBroadcast(new Intent("action.mainactivity.muzhifragment"));
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        }

    }
}
