/*
 * Binds the views of an ApproveFirstFragment layout to the fragment's fields and clears them
 * again. inject looks up each view by resource id in source, casts it to the field's widget type
 * and assigns it, passing findRequiredView a description that names the field. reset sets the same
 * seven fields to null, so the fragment holds no view references once its view is gone.
 */
package com.peldevik.thumb.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ApproveFirstFragment$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the fragment's onCreateView, after the layout is
   * inflated, so every id is looked up in that layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.fragment.ApproveFirstFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.getrequest_code, "field 'getrequestCode'");
    target.getrequestCode = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.request, "field 'request'");
    target.request = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (android.widget.TextView) view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView.
   */
  public static void reset(com.peldevik.thumb.fragment.ApproveFirstFragment target) {
    target.phoneNum = null;
    target.getrequestCode = null;
    target.request = null;
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.tvNext = null;
  }
}
