/*
 * Stand-in written for this project, replacing the WheelView library (com.wx.wheelview): a plain
 * ListView that lists the adapter's rows and reports the selected position and item.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * Shows the data one row per item. A tap on a row, setSelection and setWheelData (which selects
 * row 0) all check that row and call the listener with its position and item.
 */
public class WheelView<T> extends ListView {

    /** Row colours and sizes (sp) for the selected row and the others. */
    public static class WheelViewStyle {
        public int backgroundColor;
        public int textColor;
        public int selectedTextColor;
        public int textSize;
        public int selectedTextSize;
    }

    /** Decoration around the wheel; this stand-in draws none. */
    public enum Skin {
        None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> mWheelAdapter;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        setAdapter(adapter);
    }

    /**
     * The body is empty, so the skin is ignored; the library keeps the skin and uses it to draw
     * the wheel's background and dividers.
     */
    public void setSkin(Skin skin) {
    }

    /** Call after setWheelAdapter: the adapter applies the text colours and sizes to its rows. */
    public void setStyle(WheelViewStyle style) {
        setBackgroundColor(style.backgroundColor);
        mWheelAdapter.setStyle(style);
    }

    /** Replaces the rows with a copy of list and selects row 0. */
    public void setWheelData(List<T> list) {
        mWheelAdapter.setData(list);
        setSelection(0);
    }

    /** Checks and scrolls to row position, then reports it to the listener. */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        setItemChecked(position, true);
        mWheelAdapter.setCurrentPosition(position);
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(position, mWheelAdapter.getItem(position));
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }
}
