/*
 * Builds a small rounded white box in code, holding an indeterminate spinner followed by a message
 * that is fixed once in the constructor. The spinner starts hidden. startAnimation shows it and
 * stopAnimation hides it again. The caller shows and dismisses the dialog itself.
 */
package com.alneno.cplayedu.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：转圈和一行提示文字
 */
public class WaitingDialog extends Dialog {

    private final ProgressBar progressBar;

    public WaitingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the rounded drawable show, so its corners are
        // not boxed in by the default window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp of padding, for example 48px at density 3, is used both round the box and between
        // the spinner and the text.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // INVISIBLE rather than GONE keeps the spinner's space, so the text does not jump sideways
        // when the spinner is toggled.
        progressBar.setVisibility(View.INVISIBLE);
        root.addView(progressBar);

        TextView messageTx = new TextView(context);
        messageTx.setText(message);
        messageTx.setTextSize(16);
        messageTx.setTextColor(Color.parseColor("#4c4c4c"));
        // Left padding only, so the text is spaced from the spinner but ends flush with the box
        // padding.
        messageTx.setPadding(pad, 0, 0, 0);
        root.addView(messageTx);

        setContentView(root);
    }

    /**
     * 显示转圈
     */
    public void startAnimation() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏转圈
     */
    public void stopAnimation() {
        progressBar.setVisibility(View.INVISIBLE);
    }
}
