/*
 * Binds each view of PhoneChangeActivity to its field: inject looks up every id through the finder
 * and casts the result to the field's declared type, and reset nulls the same eight fields so the
 * activity stops holding the views.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

// Injector for PhoneChangeActivity: binds the views marked with @InjectView.
public class PhoneChangeActivity$$ViewInjector {
    /**
     * The field name is passed as a description for the error findRequiredView raises when the id
     * is missing from source; a view of the wrong type fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final PhoneChangeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.save, "field 'save'");
        target.save = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
        target.titleLeft = (TextView) view;
        view = finder.findRequiredView(source, R.id.oldphone, "field 'oldphone'");
        target.oldphone = (TextView) view;
        view = finder.findRequiredView(source, R.id.newphone, "field 'newphone'");
        target.newphone = (EditText) view;
        view = finder.findRequiredView(source, R.id.phone_change_requestcode, "field 'phoneChangeRequestcode'");
        target.phoneChangeRequestcode = (EditText) view;
        view = finder.findRequiredView(source, R.id.getrequest_code, "field 'getrequestCode'");
        target.getrequestCode = (TextView) view;
    }

    /**
     * Must clear exactly the fields that inject sets, so a field added to one method needs adding
     * to the other.
     */
    public static void reset(PhoneChangeActivity target) {
        target.ivBack = null;
        target.back = null;
        target.save = null;
        target.titleLeft = null;
        target.oldphone = null;
        target.newphone = null;
        target.phoneChangeRequestcode = null;
        target.getrequestCode = null;
    }
}
