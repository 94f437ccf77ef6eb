/*
 * Binds and unbinds the two views that SquareFragment declares with @InjectView. inject looks each
 * one up by layout id in source, casts it and stores it on the fragment, and reset sets both
 * fields back to null.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevik.thumb.R;

public class SquareFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SquareFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.square_item, "field 'squareItem'");
    target.squareItem = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.ll_nonetwork, "field 'llNonetwork'");
    target.llNonetwork = (LinearLayout) view;
  }

  public static void reset(SquareFragment target) {
    target.squareItem = null;
    target.llNonetwork = null;
  }
}
