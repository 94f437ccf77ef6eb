/*
 * Binds three views of a ChatSetting screen by id and later clears them. inject looks up each id
 * through the finder, which fails if the view is absent, and casts the view to its field's type.
 * reset nulls the same three fields, so the activity stops holding those views.
 */
package com.peldevik.thumb.chat_helper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ChatSetting$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatSetting target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_chatsetting, "field 'fragmentChatsetting'");
    target.fragmentChatsetting = (FrameLayout) view;
  }

  public static void reset(ChatSetting target) {
    target.ivBack = null;
    target.back = null;
    target.fragmentChatsetting = null;
  }
}
