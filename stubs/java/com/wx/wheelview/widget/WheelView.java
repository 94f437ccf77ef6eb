// Stand-in for WheelView (com.wx.wheelview.widget), which no registry serves: a single-choice list
// of the items; the first item is chosen until the user taps another.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    private ArrayWheelAdapter<T> wheelAdapter;
    private List<T> data;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        if (data != null) {
            wheelAdapter.setData(data);
        }
        setAdapter(wheelAdapter);
        if (data != null && !data.isEmpty()) {
            setItemChecked(0, true);
        }
    }

    /** Holo: thin blue lines between rows; Common: grey lines; None: no lines. */
    public void setSkin(Skin skin) {
        switch (skin) {
            case Holo:
                setDivider(new ColorDrawable(0xff83cde6));
                setDividerHeight(2);
                break;
            case Common:
                setDivider(new ColorDrawable(0xffcccccc));
                setDividerHeight(1);
                break;
            default:
                setDivider(null);
                setDividerHeight(0);
                break;
        }
    }

    public void setWheelData(List<T> list) {
        data = list;
        if (wheelAdapter != null) {
            wheelAdapter.setData(list);
        }
        clearChoices();
        if (list != null && !list.isEmpty()) {
            setItemChecked(0, true);
        }
    }

    /** The chosen item (the first one unless the user picked another), or null with no items. */
    public T getSelectionItem() {
        int position = getCheckedItemPosition();
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }
}
