/*
 * Binds UpLoadExperienceActivty's views: it looks up the back image and the recycler view in the
 * given source and stores them in the target's fields. Clicks on the back image go to
 * onViewClicked. unbind sets both fields back to null.
 */
package com.alneno.cplayedu.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alneno.cplayedu.R;

public class UpLoadExperienceActivty$$ViewBinder<T extends com.alneno.cplayedu.ui.activity.UpLoadExperienceActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent, and uses the description string
    // in the error message.
    view = (View) finder.findRequiredView(source, R.id.uploadTopBackIv, "field 'uploadTopBackIv' and method 'onViewClicked'");
    target.uploadTopBackIv = (ImageView) finder.castView(view, R.id.uploadTopBackIv, "field 'uploadTopBackIv'");
    // The debouncing listener drops clicks that arrive before the previous click's post has run,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadExperienceRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.uploadExperienceRv, "field 'uploadExperienceRv'"), R.id.uploadExperienceRv, "field 'uploadExperienceRv'");
  }

  @Override
  public void unbind(T target) {
    target.uploadTopBackIv = null;
    target.uploadExperienceRv = null;
  }
}
