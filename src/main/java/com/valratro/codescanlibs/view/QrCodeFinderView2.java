/*
 * Draws the scan-window overlay in onDraw from the current view size alone, keeping no state but
 * one reused Paint. Four rectangles darken the area outside a centred square, a 1dp stroke
 * outlines the square, and eight filled bars form L-shaped corners.
 */
package com.valratro.codescanlibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 覆盖在预览上的取景框：居中的正方形框（边长为短边的 70%），框外半透明遮罩，四角加粗。
 */
public class QrCodeFinderView2 extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int CORNER_COLOR = 0xFF22CC66;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QrCodeFinderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For 1080x1920 the side is 1080 * 7 / 10 = 756, giving left 162, top 582, right 918 and
        // bottom 1338.
        int side = Math.min(width, height) * 7 / 10;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;

        // 框外遮罩
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The top and bottom strips span the full width, while the side strips cover only the band
        // between top and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        // 边框
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of density pixels is a 1dp line.
        paint.setStrokeWidth(density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(left, top, right, bottom, paint);

        // 四角
        int length = side / 8;
        int thick = (int) (4 * density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(left, top, left + length, top + thick, paint);
        canvas.drawRect(left, top, left + thick, top + length, paint);
        canvas.drawRect(right - length, top, right, top + thick, paint);
        canvas.drawRect(right - thick, top, right, top + length, paint);
        canvas.drawRect(left, bottom - thick, left + length, bottom, paint);
        canvas.drawRect(left, bottom - length, left + thick, bottom, paint);
        canvas.drawRect(right - length, bottom - thick, right, bottom, paint);
        canvas.drawRect(right - thick, bottom - length, right, bottom, paint);
    }
}
