/*
 * Binds the two annotated fields of AppsAdapter.MyAppsViewHolder. bind finds each view by id in
 * the source and casts it to the field's type, and unbind clears both fields. findRequiredView
 * fails with the quoted field description if a view is missing.
 */
package com.brivoria.apps.applocker.adaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivoria.apps.applocker.R;

public class AppsAdapter$MyAppsViewHolder$$ViewBinder<T extends AppsAdapter.MyAppsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_app_name_textview, "field 'appName'");
    target.appName = finder.castView(view, R.id.list_app_name_textview, "field 'appName'");
    view = finder.findRequiredView(source, R.id.list_app_icon_imageview, "field 'appIcon'");
    target.appIcon = finder.castView(view, R.id.list_app_icon_imageview, "field 'appIcon'");
  }

  @Override public void unbind(T target) {
    target.appName = null;
    target.appIcon = null;
  }
}
