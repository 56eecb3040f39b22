/*
 * Dialog fragment that shows a light-themed ProgressDialog. Its drawable and message come from the
 * arguments Bundle that newInstance sets, so they survive re-creation of the fragment. setMessage
 * changes the text of a dialog that is already showing.
 */
package com.brivoria.apps.applocker.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

public class ProgressDialogFragment extends DialogFragment {
	static View mContentView;
	String mMessage;
	int mIndeterminateDrawable;

	public static ProgressDialogFragment newInstance(int drawable, String message) {
		ProgressDialogFragment frag = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putInt("indeterminateDrawable", drawable);
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIndeterminateDrawable =
				getArguments().getInt("indeterminateDrawable");
		mMessage = getArguments().getString("message");
		ProgressDialog dialog =
				new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		// A drawable id of zero or less keeps the default spinner.
		if (mIndeterminateDrawable > 0) {
			dialog.setIndeterminateDrawable(getActivity().getResources().getDrawable(mIndeterminateDrawable));
		}
		if (mMessage != null) {
			dialog.setMessage(mMessage);
		}
		return dialog;
	}

	public void setMessage(String msg) {
		if (msg != null) {
			// getDialog is null before onCreateDialog runs, in which case the instanceof check
			// skips the update.
			Dialog dialog = getDialog();
			if (dialog instanceof ProgressDialog) {
				((ProgressDialog) dialog).setMessage(msg);
			}
		}
	}
}
