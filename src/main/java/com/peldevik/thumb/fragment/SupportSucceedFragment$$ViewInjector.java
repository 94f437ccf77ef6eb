package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class SupportSucceedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.fragment.SupportSucceedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_home, "field 'backHome'");
    target.backHome = (TextView) view;
  }

  public static void reset(com.peldevik.thumb.fragment.SupportSucceedFragment target) {
    target.backHome = null;
  }
}
