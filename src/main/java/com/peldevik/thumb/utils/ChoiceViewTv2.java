/*
 * The same checkable row as its parent, built from a two-line layout. The second text view is
 * looked up after the parent constructor has inflated that layout.
 */
package com.peldevik.thumb.utils;

import android.content.Context;
import android.widget.TextView;

import com.peldevik.thumb.R;

/**
 * 单选列表的一行：标题和说明两行文字，右侧的图标显示是否选中
 */
public class ChoiceViewTv2 extends ChoiceViewTv1 {
    private TextView text2;

    public ChoiceViewTv2(Context context) {
        super(context, R.layout.choice_view_tv2);
        text2 = (TextView) findViewById(R.id.choice_text2);
    }

    public void setText2(String text) {
        text2.setText(text);
    }
}
