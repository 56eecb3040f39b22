/*
 * Connects AppListFragment's annotated fields to views in its layout and routes lock-all button
 * clicks to the fragment; bind runs from ButterKnife.bind and unbind from ButterKnife.unbind.
 */
package com.brivoria.apps.applocker.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.twotoasters.jazzylistview.JazzyListView;
import com.brivoria.apps.applocker.R;

public class AppListFragment$$ViewBinder<T extends AppListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing; the description string names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.app_recyclerview, "field 'appList'");
    target.appList = finder.castView(view, R.id.app_recyclerview, "field 'appList'");
    view = finder.findRequiredView(source, R.id.progressBar3, "field 'progressBar3'");
    target.progressBar3 = finder.castView(view, R.id.progressBar3, "field 'progressBar3'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.btlockall, "field 'btLockAll' and method 'onClickLockButton'");
    target.btLockAll = finder.castView(view, R.id.btlockall, "field 'btLockAll'");
    // DebouncingOnClickListener drops extra clicks arriving in quick succession, so one tap
    // reaches onClickLockButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickLockButton();
      }
    });
  }

  /**
   * Clearing the fields stops the fragment from keeping destroyed views after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.appList = null;
    target.progressBar3 = null;
    target.tvLoading = null;
    target.btLockAll = null;
  }
}
