/*
 * Sets context to the host activity in onCreate and runs the three setup hooks from
 * onActivityCreated, which comes after onCreateView, so the views a subclass inflates and injects
 * there already exist when the hooks run.
 */
package com.peldevik.thumb.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 所有碎片的基类：视图创建后依次调用 initView、initListener、initData
 */
public abstract class BaseFragment extends Fragment {
    public View view;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    public abstract void initView();

    public abstract void initData();

    protected abstract void initListener();
}
