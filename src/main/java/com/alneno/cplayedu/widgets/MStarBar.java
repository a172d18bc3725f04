/*
 * Draws a row of five five-pointed stars and lets the user set a whole-number rating by touch.
 * onMeasure gives each star a square cell as wide as the view is tall. onDraw rebuilds one shared
 * Path per star and fills the first starMark stars with the lit colour. onTouchEvent maps the
 * touch x to a rating, then stores it, redraws and calls the listener only when the rating
 * changes. setStarMark2 sets the rating from code without a callback.
 */
package com.alneno.cplayedu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：一排 5 颗星，点亮的为黄色。可用（enabled）时按下或滑动到第 n 颗星即评 n 星，
 * 按在第一颗星左边为 0 星；每次改变都通知监听。星的大小取控件高度（高度不定时为 24dp）。
 */
public class MStarBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFC107");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    /**
     * Current rating, kept within 0..5 because both places that write it clamp it; onDraw lights
     * every star whose index is below it.
     */
    private int starMark = 0;
    private OnStarChangeListener onStarChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path is reused for all five stars so that onDraw allocates nothing; it is reset before
     * each star is traced.
     */
    private final Path starPath = new Path();

    public MStarBar(Context context) {
        this(context, null);
    }

    public MStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 星级改变监听
     */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /**
     * 直接设置星级（0~5），不通知监听
     */
    public void setStarMark2(int mark) {
        // Out-of-range values are clamped rather than rejected: 7 becomes 5 and -2 becomes 0.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star cell is a square with the side of the view's height. With an exact height of
        // 40px the desired width is 200px plus horizontal padding. Otherwise the side is 24dp,
        // which is 72px at density 3.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        // The outer radius is 45% of the smaller of cell width and content height, so a star
        // always fits its cell with a margin even when the view is stretched wider or taller than
        // 5:1.
        float outer = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) * 0.45f;
        // The inner radius at 40% of the outer one sets how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            starPath.reset();
            // 10 个顶点，外、内半径交替，从正上方开始
            for (int k = 0; k < 10; k++) {
                // Steps of PI/5 (36 degrees) give ten vertices round the circle. Subtracting PI/2
                // puts vertex 0 straight above the centre, because canvas y grows downward. Even k
                // uses the outer radius, so points and notches alternate.
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float r = k % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (k == 0) {
                    starPath.moveTo(x, y);
                } else {
                    starPath.lineTo(x, y);
                }
            }
            starPath.close();
            // Star i is lit when i is below starMark, so a mark of 3 lights indices 0, 1 and 2 and
            // a mark of 0 lights none.
            paint.setColor(i < starMark ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(starPath, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Returning false when disabled lets the touch go to other views. Requiring a positive
        // content width keeps cell from being zero in the division below.
        if (!isEnabled() || width <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = width / (float) STAR_COUNT;
            // Ceiling means any x inside cell n counts as n stars. With cell 40 and no padding, x
            // = 41 gives ceil(1.025) = 2. x at or left of the content edge gives 0 or less, and x
            // past the right edge gives more than 5; the next line clamps both.
            int mark = (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            mark = Math.max(0, Math.min(STAR_COUNT, mark));
            // Only a real change redraws and notifies, so dragging within one cell fires the
            // listener once rather than on every MOVE.
            if (mark != starMark) {
                starMark = mark;
                invalidate();
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(mark);
                }
            }
        }
        // Consuming every event while enabled keeps this view receiving the MOVE and UP events
        // that follow a DOWN.
        return true;
    }
}
