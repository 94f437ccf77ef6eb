/*
 * Binds the back icon, the feedback text box and the submit button of FeedBackActivity by id and
 * clears them again. inject stops with an error naming the field when an id is missing from the
 * layout.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.FeedBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedbackContent'");
    target.feedbackContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
  }

  public static void reset(com.peldevik.thumb.activity.FeedBackActivity target) {
    target.back = null;
    target.feedbackContent = null;
    target.submit = null;
  }
}
