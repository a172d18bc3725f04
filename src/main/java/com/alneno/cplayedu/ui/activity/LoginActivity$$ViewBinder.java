/*
 * Connects LoginActivity's views to its fields and its click handler. bind looks up the user-name
 * and password inputs and the agreement checkbox by id and casts them into the target's fields. It
 * then sends clicks on the login button and on the agreement text to the one onViewClicked method,
 * and unbind clears the three fields.
 */
package com.alneno.cplayedu.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alneno.cplayedu.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given description when the layout has
    // no view with this id, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.loginUerEt, "field 'loginUerEt'");
    target.loginUerEt = finder.castView(view, R.id.loginUerEt, "field 'loginUerEt'");
    view = finder.findRequiredView(source, R.id.loginPwEt, "field 'loginPwEt'");
    target.loginPwEt = finder.castView(view, R.id.loginPwEt, "field 'loginPwEt'");
    view = finder.findRequiredView(source, R.id.privacyAgreementCb, "field 'privacyAgreementCb'");
    target.privacyAgreementCb = finder.castView(view, R.id.privacyAgreementCb, "field 'privacyAgreementCb'");
    view = finder.findRequiredView(source, R.id.loginBt, "method 'onViewClicked'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.privacyAgreementTv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.loginUerEt = null;
    target.loginPwEt = null;
    target.privacyAgreementCb = null;
  }
}
