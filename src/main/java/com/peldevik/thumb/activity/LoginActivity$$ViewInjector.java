/*
 * Binds the five views of the phone login screen onto LoginActivity's fields and clears them
 * again: the back icon, the phone field, the code button, the code field and the login button.
 * inject fails on the first id missing from the layout and names the field in the error.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.getrequest_code, "field 'getrequestCode'");
    target.getrequestCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.request, "field 'request'");
    target.request = (EditText) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;
  }

  /**
   * Drops every reference that inject set.
   */
  public static void reset(com.peldevik.thumb.activity.LoginActivity target) {
    target.back = null;
    target.phoneNum = null;
    target.getrequestCode = null;
    target.request = null;
    target.login = null;
  }
}
