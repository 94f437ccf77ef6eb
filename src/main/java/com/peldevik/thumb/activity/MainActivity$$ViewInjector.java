/*
 * Binds the MainActivity tab layout by id: the frame that holds the current tab's fragment, the
 * radio group and its four buttons. inject fails with an error naming the field when an id is
 * missing, and the casts assume the layout's widget types match.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.main_tabs, "field 'mainTabs'");
    target.mainTabs = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_muzhi, "field 'rbMuzhi'");
    target.rbMuzhi = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_square, "field 'rbSquare'");
    target.rbSquare = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_message, "field 'rbMessage'");
    target.rbMessage = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_mine, "field 'rbMine'");
    target.rbMine = (RadioButton) view;
  }

  /**
   * Leaves all six fields null, as they were before inject ran.
   */
  public static void reset(com.peldevik.thumb.activity.MainActivity target) {
    target.mainContent = null;
    target.mainTabs = null;
    target.rbMuzhi = null;
    target.rbSquare = null;
    target.rbMessage = null;
    target.rbMine = null;
  }
}
