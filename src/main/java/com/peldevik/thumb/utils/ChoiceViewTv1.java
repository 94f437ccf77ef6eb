/*
 * A checkable row view: it inflates a layout into itself, finds a text view and an icon, and swaps
 * the icon whenever the checked state changes. Implementing Checkable lets a ListView in
 * single-choice mode drive the state through setChecked.
 */
package com.peldevik.thumb.utils;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevik.thumb.R;

/**
 * 单选列表的一行：一行文字，右侧的图标显示是否选中
 */
public class ChoiceViewTv1 extends FrameLayout implements Checkable {
    private TextView text1;
    private ImageView check;
    /**
     * Held separately because the icon only displays the state; isChecked and toggle read this
     * field.
     */
    private boolean checked;

    public ChoiceViewTv1(Context context) {
        this(context, R.layout.choice_view_tv1);
    }

    //子类换用自己的布局，布局里要有 choice_text1 和 choice_check
    protected ChoiceViewTv1(Context context, int layout) {
        super(context);
        // Attaches the layout to this FrameLayout, so the lookups below search inside it. A layout
        // without those ids leaves the fields null.
        inflate(context, layout, this);
        text1 = (TextView) findViewById(R.id.choice_text1);
        check = (ImageView) findViewById(R.id.choice_check);
        // Starts on the unchecked image. A subclass constructor runs its own lookups only after
        // this returns.
        setChecked(false);
    }

    public void setText1(String text) {
        text1.setText(text);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        check.setImageResource(checked ? R.mipmap.my_money_btn_1 : R.mipmap.my_money_btn_2);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
