/*
 * Stand-in written for this project, replacing the WheelView library's adapter
 * (com.wx.wheelview.adapter.BaseWheelAdapter).
 */
package com.wx.wheelview.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the wheel's items in mList; subclasses build each row in bindView. The wheel's style is
 * applied to every TextView of a row, with the selected colours on the current row.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();
    private WheelView.WheelViewStyle mStyle;
    private int mCurrentPosition;

    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    /** Keeps a copy, so a caller clearing its own list does not change the rows behind the view. */
    public void setData(List<T> list) {
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setStyle(WheelView.WheelViewStyle style) {
        mStyle = style;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always the plain item count, since this stub has no looping; the library's adapter
        // reports a far larger count when the wheel is set to loop.
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        if (mStyle != null) {
            boolean selected = position == mCurrentPosition;
            applyStyle(view, selected ? mStyle.selectedTextColor : mStyle.textColor,
                    selected ? mStyle.selectedTextSize : mStyle.textSize);
        }
        return view;
    }

    private void applyStyle(View view, int color, int sizeSp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyle(group.getChildAt(i), color, sizeSp);
            }
        }
    }
}
