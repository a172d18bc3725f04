/*
 * Connects CommonWebviewActivity to its layout. bind finds the web view by id and stores it in
 * mWebView, then sends clicks on the back icon through a debouncing listener to onViewClicked.
 * unbind clears only the stored field and leaves the listener on the view.
 */
package com.alneno.cplayedu.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alneno.cplayedu.R;

public class CommonWebviewActivity$$ViewBinder<T extends com.alneno.cplayedu.ui.activity.CommonWebviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, so the layout must
    // contain a view with this id.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.gameTopBackIv, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
