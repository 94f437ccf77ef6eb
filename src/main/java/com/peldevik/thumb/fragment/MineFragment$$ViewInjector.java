/*
 * Connects the fragment's view fields to the widgets of its inflated layout and releases them
 * again. inject looks up each of eighteen ids in source through the ButterKnife finder and casts
 * each result to the field's declared type. reset sets the same eighteen fields to null.
 * MineFragment calls inject right after inflating its layout and calls reset from onDestroyView,
 * so the fields can only be used between those two calls.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineFragment$$ViewInjector {
  /**
   * source is the root view that MineFragment passes in. findRequiredView fails when an id is not
   * present, and the quoted text names the field in that failure. A widget of another class fails
   * at the cast, so the layout and the field types must agree. The lookups run in field order, and
   * each one overwrites the shared local view before its value is stored.
   */
  public static void inject(ButterKnife.Finder finder, final MineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_head, "field 'mineHead'");
    target.mineHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mine_nick, "field 'mineNick'");
    target.mineNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_head_bac, "field 'mineHeadBac'");
    target.mineHeadBac = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mine_icon_1, "field 'mineIcon1'");
    target.mineIcon1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_mine_detail, "field 'rlMineDetail'");
    target.rlMineDetail = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mine_icon_2, "field 'mineIcon2'");
    target.mineIcon2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_mine_collect, "field 'rlMineCollect'");
    target.rlMineCollect = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mine_icon_3, "field 'mineIcon3'");
    target.mineIcon3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_mine_backfor, "field 'rlMineBackfor'");
    target.rlMineBackfor = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mine_icon_4, "field 'mineIcon4'");
    target.mineIcon4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_mine_favorite, "field 'rlMineFavorite'");
    target.rlMineFavorite = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mine_icon_5, "field 'mineIcon5'");
    target.mineIcon5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_mine_account, "field 'rlMineAccount'");
    target.rlMineAccount = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mine_icon_6, "field 'mineIcon6'");
    target.mineIcon6 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_approve, "field 'tvApprove'");
    target.tvApprove = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_mine_approve, "field 'rlMineApprove'");
    target.rlMineApprove = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mine_icon_7, "field 'mineIcon7'");
    target.mineIcon7 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_mine_setting, "field 'rlMineSetting'");
    target.rlMineSetting = (RelativeLayout) view;
  }

  /**
   * Drops every reference that inject took, so the fragment holds no widgets of a destroyed view
   * hierarchy; any field read after this is null.
   */
  public static void reset(MineFragment target) {
    target.mineHead = null;
    target.mineNick = null;
    target.mineHeadBac = null;
    target.mineIcon1 = null;
    target.rlMineDetail = null;
    target.mineIcon2 = null;
    target.rlMineCollect = null;
    target.mineIcon3 = null;
    target.rlMineBackfor = null;
    target.mineIcon4 = null;
    target.rlMineFavorite = null;
    target.mineIcon5 = null;
    target.rlMineAccount = null;
    target.mineIcon6 = null;
    target.tvApprove = null;
    target.rlMineApprove = null;
    target.mineIcon7 = null;
    target.rlMineSetting = null;
  }
}
