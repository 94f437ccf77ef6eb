/*
 * Binds the three injected view fields of MuZhiFragment and clears them again. inject looks each
 * id up through the finder in the given source and casts the found view to the field's type. reset
 * sets the same three fields to null, and ButterKnife.reset in onDestroyView relies on that.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevik.thumb.R;

public class MuZhiFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, MuZhiFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.project_issue, "field 'projectIssue'");
        target.projectIssue = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rv_muzhi, "field 'rvMuzhi'");
        target.rvMuzhi = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.ll_nonetwork, "field 'llNonetwork'");
        target.llNonetwork = (LinearLayout) view;
    }

    public static void reset(MuZhiFragment target) {
        target.projectIssue = null;
        target.rvMuzhi = null;
        target.llNonetwork = null;
    }
}
