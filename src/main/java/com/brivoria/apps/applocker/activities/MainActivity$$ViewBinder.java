package com.brivoria.apps.applocker.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivoria.apps.applocker.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_change_consent, "field 'btConsent' and method 'onClickConsentButton'");
    target.btConsent = finder.castView(view, R.id.button_change_consent, "field 'btConsent'");
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConsentButton();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonMore, "field 'buttonMore' and method 'onClickMoreButton'");
    target.buttonMore = finder.castView(view, R.id.buttonMore, "field 'buttonMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreButton();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSetting, "method 'onClickSettingButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingButton();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonApply, "method 'onClickApplyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickApplyButton();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonRate, "method 'onClickRateButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRateButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btConsent = null;
    target.buttonMore = null;
  }
}
