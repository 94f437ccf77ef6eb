/*
 * Binds the single view field of OutofCashSucceedFragment: inject finds the required finish view
 * in the source and casts it to TextView, and reset sets it back to null.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class OutofCashSucceedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.fragment.OutofCashSucceedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finish, "field 'finish'");
    target.finish = (TextView) view;
  }

  public static void reset(com.peldevik.thumb.fragment.OutofCashSucceedFragment target) {
    target.finish = null;
  }
}
