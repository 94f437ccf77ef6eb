/*
 * Shown once ApproveSecondFragment's upload succeeds, it offers a single action: a click on the
 * back container finishes the hosting activity. initListener builds the listener and initData
 * attaches it, so initListener has to run first; otherwise null is attached and the click does
 * nothing.
 */
package com.peldevik.thumb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseFragment;

public class ApproveThirdFragment extends BaseFragment {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    private View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_approve_3, null);
        // Fills the three @InjectView fields through ApproveThirdFragment$$ViewInjector; they
        // cannot be used before this call.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        back.setOnClickListener(listener);
    }

    @Override
    public void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three injected fields once the view is destroyed, so the fragment holds no
        // views until the next onCreateView.
        ButterKnife.reset(this);
    }
}
