/*
 * Shows the feedback-success screen with one button that leads back to the main screen. The view
 * is inflated and injected in onCreateView. The click listener is built in initListener and
 * attached in initData, which BaseFragment runs in that order.
 */
package com.peldevik.thumb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.base.BaseFragment;

//反馈成功
public class FeedbackSucceedFragment extends BaseFragment {
    @InjectView(R.id.back_home)
    TextView backHome;

    private View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_succeed_feedback, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        backHome.setOnClickListener(listener);
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到首页的拇指页
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task
                // instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The local broadcast goes out before the switch to MainActivity, and then the
                // host screen is finished too.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action.mainactivity.muzhifragment"));
                startActivity(intent);
                getActivity().finish();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the injected field stops the fragment from holding the destroyed view.
        ButterKnife.reset(this);
    }
}
