/*
 * Builds a fixed-width dialog with a rounded white background entirely in code. A vertical
 * LinearLayout holds a hidden title, the content text and a row of two equal-width buttons. The
 * setters write straight into the views and reveal the title or the cancel button only when
 * called, so an unused one takes no space. The ok button is always shown.
 */
package com.alneno.cplayedu.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.alneno.cplayedu.R;

/**
 * 提示对话框：标题（设置后才显示）、内容、取消按钮（设置监听后才显示）和确定按钮。
 * 视图在代码里建好，show() 前后都可设置；按钮 id 为 R.id.btn_cancel / R.id.btn_ok。
 * 按钮的监听不会自动关闭对话框，由调用方 dismiss()。
 */
public class MessageDialog extends Dialog {

    /**
     * Created once in the constructor and never replaced, so the setters act on the live views
     * whether they are called before or after show().
     */
    private final TextView titleTx;
    private final TextView contentTx;
    private final Button cancelBtn;
    private final Button okBtn;

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Dialog requires the window feature to be requested before any content is set, so this
        // call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 圆角白底由内容自己画，窗口背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Density converts dp to pixels. At density 2, pad is 40px, the corner radius 16px and the
        // dialog width 560px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is half the others, so the button row sits closer to the lower edge.
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        titleTx = new TextView(context);
        titleTx.setTextSize(18);
        titleTx.setTypeface(Typeface.DEFAULT_BOLD);
        titleTx.setTextColor(Color.parseColor("#333333"));
        titleTx.setGravity(Gravity.CENTER);
        titleTx.setPadding(0, 0, 0, pad / 2);
        // GONE rather than INVISIBLE, so the empty title leaves no gap until setTitleTx makes it
        // visible.
        titleTx.setVisibility(View.GONE);
        root.addView(titleTx);

        contentTx = new TextView(context);
        contentTx.setTextSize(16);
        contentTx.setTextColor(Color.parseColor("#4c4c4c"));
        contentTx.setGravity(Gravity.CENTER);
        contentTx.setPadding(0, pad / 2, 0, pad);
        root.addView(contentTx);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = new Button(context);
        // Fixed ids let callers find the buttons with findViewById(R.id.btn_ok) or R.id.btn_cancel
        // on the dialog, as the activity-center test does.
        cancelBtn.setId(R.id.btn_cancel);
        cancelBtn.setText("取消");
        cancelBtn.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row evenly; while cancel is GONE the ok button gets
        // the whole row.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        okBtn = new Button(context);
        okBtn.setId(R.id.btn_ok);
        okBtn.setText("确定");
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // Only the width is fixed (280dp); the height wraps whatever the title, content and
        // buttons need.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置并显示标题
     */
    public void setTitleTx(String title) {
        titleTx.setText(title);
        titleTx.setVisibility(View.VISIBLE);
    }

    /**
     * 内容为 HTML（可含 &lt;br /&gt;、&lt;font color&gt;）
     */
    public void setContentTx(String html) {
        // The string is parsed into styled text, so tags such as line breaks and font colours take
        // effect instead of appearing literally.
        contentTx.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * 内容为纯文本，"\n" 换行
     */
    public void setContentTextTx(String text) {
        contentTx.setText(text);
    }

    /**
     * 显示取消按钮并设置其监听
     */
    public void setCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
        cancelBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确定按钮的文字和监听
     */
    public void setOkBtn(String text, View.OnClickListener listener) {
        okBtn.setText(text);
        okBtn.setOnClickListener(listener);
    }

    /**
     * 设置确定按钮的监听，文字保持“确定”
     */
    public void setOkBtn(View.OnClickListener listener) {
        okBtn.setOnClickListener(listener);
    }
}
