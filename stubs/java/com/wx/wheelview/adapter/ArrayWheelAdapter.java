// Stand-in for WheelView's ArrayWheelAdapter (com.wx.wheelview.adapter), which no registry serves:
// one single-choice row per item, showing the item's text.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows use the platform's simple single-choice list item; the library's adapter binds each item to
 * its own wheel item view instead.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> list = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** Called by WheelView.setWheelData. */
    public void setData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        }
        ((CheckedTextView) convertView).setText(String.valueOf(list.get(position)));
        return convertView;
    }
}
