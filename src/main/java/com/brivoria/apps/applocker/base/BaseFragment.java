/*
 * Fragment base class whose helpers build an explicit Intent from a target class or an implicit
 * Intent from an action string, attach an optional Bundle of extras and launch it. The toast
 * helpers pass the hosting activity to ToastUtils.
 */
package com.brivoria.apps.applocker.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivoria.apps.applocker.utils.ToastUtils;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment {
	protected void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	/**
	 * The class is resolved against the host activity, so call this only while the fragment is
	 * attached; a null Bundle just adds no extras.
	 */
	protected void startActivity(Class<?> cls, Bundle bd) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), cls);
		if (bd != null) {
			intent.putExtras(bd);
		}
		startActivity(intent);
	}

	protected void startActivity(String action) {
		startActivity(action, null);
	}

	protected void startActivity(String action, Bundle bd) {
		Intent intent = new Intent();
		intent.setAction(action);
		if (bd != null) {
			intent.putExtras(bd);
		}
		startActivity(intent);
	}

	protected void showShort(String msg) {
		ToastUtils.showShort(this.getActivity(), msg);
	}

	protected void showLong(String msg) {
		ToastUtils.showLong(this.getActivity(), msg);
	}
}
