/*
 * Shows a dialog with a single OK button that can also finish the hosting activity. The message
 * and the finish flag travel in the fragment arguments set by the newInstance factories, and an
 * empty message is replaced by R.string.error_empty. show is overridden to replace any fragment
 * already under the same tag and to commit with state loss allowed.
 */
package com.dradaza.baseandroidcomponents.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradaza.baseandroidcomponents.R;
import com.dradaza.core.util.ObjectsUtil;

public class OkDialogFragment extends DialogFragment
{
	private static final String ARG_MESSAGE = "ARG_MESSAGE";
	private static final String ARG_FINISH_ACTIVITY = "ARG_FINISH_ACTIVITY";

	public static OkDialogFragment newInstance(String message)
	{
		OkDialogFragment result = new OkDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_MESSAGE, message);
		result.setArguments(args);
		return result;
	}

	/**
	 * The single-argument overload omits the finish flag, so isFinishActivity reads it as false.
	 */
	public static OkDialogFragment newInstance(String message, boolean finishActivity)
	{
		OkDialogFragment result = new OkDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_MESSAGE, message);
		args.putBoolean(ARG_FINISH_ACTIVITY, finishActivity);
		result.setArguments(args);
		return result;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// This assumes non-null arguments, so instances must come from newInstance.
		String message = getArguments().getString(ARG_MESSAGE);

		if (ObjectsUtil.isEmpty(message))
			message = getString(R.string.error_empty);

		return new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Pressing OK finishes the activity only when the flag is true, and only
						// if the fragment is still attached.
						if (shouldFinishActivity(OkDialogFragment.this))
						{
							Activity activity = getActivity();
							if (activity != null)
							{
								activity.finish();
							}
						}
					}
				})
				.create();

	}

	@Override
	public void show(FragmentManager manager, String tag)
	{
		// Removing the existing fragment in the same transaction as the add leaves one fragment
		// under the tag. commitAllowingStateLoss means show can be called after the state is saved
		// without throwing.
		Fragment existing = manager.findFragmentByTag(tag);
		FragmentTransaction transaction = manager.beginTransaction();

		if (existing != null)
		{
			transaction.remove(existing);
		}

		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}

	public static boolean shouldFinishActivity(OkDialogFragment fragment)
	{
		return fragment.isFinishActivity();
	}

	private boolean isFinishActivity()
	{
		return getArguments().getBoolean(ARG_FINISH_ACTIVITY, false);
	}
}
