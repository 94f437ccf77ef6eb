/*
 * Binds the nine form views of AddBackforDetailActivity: two header buttons, four text inputs, the
 * express toggle, the date row and the date label. inject looks up each id with findRequiredView,
 * which fails with an error naming the field when the id is absent, then casts the view to the
 * declared type. A layout that uses a different widget class for an id therefore fails at the cast
 * with a ClassCastException. reset nulls all nine fields so the activity no longer holds its
 * views.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;
import com.peldevik.thumb.view.SwitchImageView;

public class AddBackforDetailActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AddBackforDetailActivity target, Object source)
    {
        View view;
        // Here the back id is bound as a TextView, whereas the list screen binds the same id as a
        // LinearLayout, so each layout must use the matching widget type.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (TextView) view;
        view = finder.findRequiredView(source, R.id.complete, "field 'complete'");
        target.complete = (TextView) view;
        view = finder.findRequiredView(source, R.id.backfor_name, "field 'backforName'");
        target.backforName = (EditText) view;
        view = finder.findRequiredView(source, R.id.backfor_detail, "field 'backforDetail'");
        target.backforDetail = (EditText) view;
        view = finder.findRequiredView(source, R.id.backfor_money, "field 'backforMoney'");
        target.backforMoney = (EditText) view;
        view = finder.findRequiredView(source, R.id.backfor_count, "field 'backforCount'");
        target.backforCount = (EditText) view;
        // The express toggle is the project's own SwitchImageView, so the layout must use that
        // class for this id.
        view = finder.findRequiredView(source, R.id.isexpressage, "field 'isexpressage'");
        target.isexpressage = (SwitchImageView) view;
        view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate'");
        target.rlDate = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.backfor_date, "field 'backforDate'");
        target.backforDate = (TextView) view;
    }

    public static void reset(AddBackforDetailActivity target)
    {
        target.back = null;
        target.complete = null;
        target.backforName = null;
        target.backforDetail = null;
        target.backforMoney = null;
        target.backforCount = null;
        target.isexpressage = null;
        target.rlDate = null;
        target.backforDate = null;
    }
}
