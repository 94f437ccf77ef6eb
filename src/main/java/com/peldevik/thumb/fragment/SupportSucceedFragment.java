/*
 * Behaves as FeedbackSucceedFragment but inflates fragment_succeed_support instead. ButterKnife
 * then binds against that layout, so it must contain every view the parent class requires.
 */
package com.peldevik.thumb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

//支持成功：和反馈成功一样回到首页，只是提示不同
public class SupportSucceedFragment extends FeedbackSucceedFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_succeed_support, null);
        ButterKnife.inject(this, view);
        return view;
    }
}
