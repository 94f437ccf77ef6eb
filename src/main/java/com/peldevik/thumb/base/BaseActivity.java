/*
 * Gives every screen the same startup and shared helpers. onCreate fills the public fields before
 * any subclass hook runs: the "config" preferences with one shared editor, the local broadcast
 * manager, the status-bar tint manager and a JSON parser. A single loading dialog is created
 * lazily and reused across show and dismiss calls.
 */
package com.peldevik.thumb.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 所有界面的基类：设置布局、注入控件，然后依次调用 initView、initListener、initData
 */
public abstract class BaseActivity extends FragmentActivity {
    public Gson gson = new Gson();
    public SharedPreferences SP;
    /**
     * One editor shared by all callers; changes made through it are kept only once some caller
     * commits or applies them.
     */
    public SharedPreferences.Editor EDIT;
    public Context context;
    public SystemBarTintManager tintManager;
    public LocalBroadcastManager broadcastManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        SP = getSharedPreferences("config", MODE_PRIVATE);
        EDIT = SP.edit();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The content view has to be set before ButterKnife.inject, which looks the annotated
        // views up in it; the tint manager is built here too, so it is ready before initView,
        // which may use it.
        setContentView(initContentView());
        tintManager = new SystemBarTintManager(this);
        ButterKnife.inject(this);
        initView();
        initListener();
        initData();
    }

    //显示加载对话框
    public void showProgressDialog() {
        // Built once on first use; later calls just show the same dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected abstract int initContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
