/*
 * Fills ToSupportActivity_1's six views, which are the back button, the next button, the reward
 * list, the amount field, the divider and the empty-reward layout. inject finds each view by id in
 * the source through the finder and casts it into its field; the description string names the
 * field if the view is missing.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ToSupportActivity_1$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ToSupportActivity_1 target, Object source) {
        View backView = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = ((ImageView) backView);
        View nextView = finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = ((TextView) nextView);
        View listView = finder.findRequiredView(source, R.id.choose_backfor, "field 'chooseBackfor'");
        target.chooseBackfor = ((ListView) listView);
        View moneyView = finder.findRequiredView(source, R.id.support_money, "field 'supportMoney'");
        target.supportMoney = ((EditText) moneyView);
        View lineView = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = ((TextView) lineView);
        View noneView = finder.findRequiredView(source, R.id.ll_none_backfor, "field 'llNoneBackfor'");
        target.llNoneBackfor = ((LinearLayout) noneView);
    }

    /**
     * Nulls every injected field, so the activity keeps no reference to these views after a reset.
     */
    public static void reset(ToSupportActivity_1 target) {
        target.back = null;
        target.next = null;
        target.chooseBackfor = null;
        target.supportMoney = null;
        target.line = null;
        target.llNoneBackfor = null;
    }
}
