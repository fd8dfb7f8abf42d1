package com.dradaza.baseandroidcomponents.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dradaza.baseandroidcomponents.BaseAndroidCPComponents;
import com.dradaza.baseandroidcomponents.R;

public class ProgressDialogFragment extends DialogFragment
{
	/**
	 * This tag and the argument keys below are shared with DialogUtil.showProgressDialog.
	 */
	public static final String PROGRESS_DIALOG = "progressDialog";
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String CANCELABLE = "cancelable";

	public String title;
	public String message;
	public boolean cancelable;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// After this call the instance is retained, so the fields below survive configuration
		// changes.
		super.onActivityCreated(savedInstanceState);

		//retain this fragment instance across configuration changes
		this.setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Calls the one-argument overload below, which adds the app's dialog theme.
		setStyle(STYLE_NO_TITLE);

		//fetch all configurations from the arguments, so they may be recreated after a screen rotation

		final Bundle arguments = getArguments();

		// Arguments must be set, as DialogUtil.showProgressDialog does, or this throws a
		// NullPointerException.
		title = arguments.getString(TITLE);
		message = arguments.getString(MESSAGE);
		cancelable = arguments.getBoolean(CANCELABLE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(cancelable);

		//add cancel button if cancelable
		if (cancelable)
		{
			// A null listener means the button only cancels and dismisses the dialog.
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					getActivity().getString(R.string.cancel),
					(DialogInterface.OnClickListener) null);
		}

		return progressDialog;
	}

	@Override
	public void onDestroyView()
	{
		//clear the dismiss message of a retained dialog before its view is destroyed
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);
		// The dismiss message is cleared before super runs, so a retained dialog is not dismissed
		// when its view is torn down.
		super.onDestroyView();
	}

	//wraps setStyle to set this fragment with a particular theme to use on its ProgressDialog
	//instance
	public void setStyle(int style)
	{
		// This requires BaseAndroidCPComponents to be initialized before any
		// ProgressDialogFragment is created.
		int theme = BaseAndroidCPComponents.getInstance().getUtility().getDialogTheme();
		setStyle(style, theme);
	}
}
