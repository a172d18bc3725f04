/*
 * Binds four views from the source to the activity's fields and routes clicks on four views to its
 * onViewClicked method. bind looks up each view by id; the back icon and refresh text get both a
 * typed field and a click listener, the two wheels get only fields, and the join and upload
 * buttons get only listeners. unbind clears the four fields.
 */
package com.alneno.cplayedu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alneno.cplayedu.R;
import com.wx.wheelview.widget.WheelView;

public class ActivityCenterActivity$$ViewBinder<T extends com.alneno.cplayedu.ui.activity.ActivityCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing this view stops binding here.
    view = (View) finder.findRequiredView(source, R.id.activityTopBackIv, "field 'activityTopBackIv' and method 'onViewClicked'");
    target.activityTopBackIv = (ImageView) finder.castView(view, R.id.activityTopBackIv, "field 'activityTopBackIv'");
    // A debouncing listener drops repeat clicks that arrive before the first one has been handled.
    // All four listeners call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.activityTopRefreshTv, "field 'activityTopRefreshTv' and method 'onViewClicked'");
    target.activityTopRefreshTv = (TextView) finder.castView(view, R.id.activityTopRefreshTv, "field 'activityTopRefreshTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The wheels are cast to WheelView and stored; their selection listeners are set in onCreate,
    // not here.
    target.wheelPickerActivity = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.wheelPickerActivity, "field 'wheelPickerActivity'"), R.id.wheelPickerActivity, "field 'wheelPickerActivity'");
    target.wheelPickerGame = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.wheelPickerGame, "field 'wheelPickerGame'"), R.id.wheelPickerGame, "field 'wheelPickerGame'");
    // The join and upload buttons have no field, so only their click listener is attached.
    view = (View) finder.findRequiredView(source, R.id.activityJoinBt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.activityUpExBt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only fields are cleared; listeners already set on the views stay attached.
   */
  @Override
  public void unbind(T target) {
    target.activityTopBackIv = null;
    target.activityTopRefreshTv = null;
    target.wheelPickerActivity = null;
    target.wheelPickerGame = null;
  }
}
