/*
 * Extends TextView so that after setMove(true) it reports itself focused, which keeps the MARQUEE
 * ellipsize scrolling without real focus; setMove(false) switches back to end ellipsis.
 */
package com.alneno.cplayedu.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字（单行、ellipsize 等由布局给出）。setMove(true) 时太长的文字循环滚动，且不依赖焦点：
 * 移动状态下视为一直有焦点；setMove(false) 时以省略号截断。
 */
public class MarqueTextView extends TextView {

    private boolean isMove = false;

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开关跑马灯
     */
    public void setMove(boolean move) {
        isMove = move;
        setEllipsize(move ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }

    @Override
    public boolean isFocused() {
        return isMove || super.isFocused();
    }
}
