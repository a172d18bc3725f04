/*
 * Connects GameDetailActivity to its layout. bind finds the list and title views by id and stores
 * them in gameDetailRv and topGameNameTv. It then attaches a debouncing click listener to each of
 * the back, upload, join and exit views, and every listener forwards to the single onViewClicked,
 * which tells them apart by id. unbind nulls the two stored fields but leaves the listeners on the
 * views.
 */
package com.alneno.cplayedu.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alneno.cplayedu.R;

public class GameDetailActivity$$ViewBinder<T extends com.alneno.cplayedu.ui.activity.GameDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gameDetailRv, "field 'gameDetailRv'");
    target.gameDetailRv = finder.castView(view, R.id.gameDetailRv, "field 'gameDetailRv'");
    view = finder.findRequiredView(source, R.id.topGameNameTv, "field 'topGameNameTv'");
    target.topGameNameTv = finder.castView(view, R.id.topGameNameTv, "field 'topGameNameTv'");
    view = finder.findRequiredView(source, R.id.gameTopBackIv, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives before the previous one from any
    // debounced view has been released on the next frame, so a fast double tap opens only one
    // screen.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gameDetailUploadLl, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gameDetailJoinLl, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gameDetailExitLl, "method 'onViewClicked'");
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
    target.gameDetailRv = null;
    target.topGameNameTv = null;
  }
}
