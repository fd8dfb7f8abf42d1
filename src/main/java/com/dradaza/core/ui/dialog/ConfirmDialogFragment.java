package com.dradaza.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A fragment for displaying a dialog with a message and positive and negative buttons. This is meant to
 * be extended, which is reflected by the usages of mListener.
 */
public class ConfirmDialogFragment extends DialogFragment{
	/**
	 * Argument keys. ARG_EXTRA_TAG holds the caller's extra bundle, not the fragment tag, which is
	 * stored under "ARG_FRAGMENT_TAG".
	 */
	protected static final String ARG_EXTRA_TAG = "ARG_EXTRA_TAG";
	protected static final String ARG_EXTRA_FINISH_ON_DISMISS = "ARG_EXTRA_FINISH_ON_DISMISS";
	/**
	 * Not kept in the arguments, so a fragment the system re-creates starts with this null. The
	 * button handlers then fall back to an activity that implements Listener.
	 */
	protected Listener mListener;//Protected to allow use instace's to implement their own listener
	
	public static ConfirmDialogFragment showDialog(FragmentActivity activity, 
			@StringRes int messageResId,
			@NonNull String fragmenttag) {
		// Uses the platform OK and Cancel labels, no extras, and leaves the activity open on
		// dismiss.
		return showDialog(activity, new ConfirmDialogFragment(), messageResId, android.R.string.ok, android.R.string.cancel, null, fragmenttag, false);
	}

	public static ConfirmDialogFragment showDialog(FragmentActivity activity, 
			@StringRes int messageResId, 
			@StringRes int positiveTextResId,
			@StringRes int negativeTextResId, 
			@Nullable Bundle bundle, 
			@NonNull String fragmenttag) {
		return showDialog(activity, new ConfirmDialogFragment(), messageResId, positiveTextResId, 
				negativeTextResId, bundle, fragmenttag, false);
	}
	
	public static ConfirmDialogFragment showDialog(FragmentActivity activity, 
			@StringRes int messageResId, 
			@StringRes int positiveTextResId,
			@StringRes int negativeTextResId, 
			@Nullable Bundle bundle, 
			@NonNull String fragmenttag, boolean finishActivityOnDismiss) {
		return showDialog(activity, new ConfirmDialogFragment(), messageResId,
				positiveTextResId, negativeTextResId, bundle, fragmenttag, finishActivityOnDismiss);
	}
	
	/**
	 * Provide a version for extending this class. If extended, make sure the button callbacks
	 * notify {@link ConfirmDialogFragment#mListener} of the results. Otherwise Listener won't get states.
	 */
	public static <T extends ConfirmDialogFragment> T showDialog(@NonNull FragmentActivity activity,
			@NonNull T instanceOfSubclass,
			@StringRes int messageResId, 
			@StringRes int positiveTextResId,
			@StringRes int negativeTextResId, 
			@Nullable Bundle bundle, 
			@NonNull String fragmenttag) {
		// Arguments are set before show() because onCreateDialog reads them, and unlike fields
		// they survive re-creation. This overload writes no finish flag, so
		// getFinishActivityOnDismissArg reads false.
		Bundle args = new Bundle();
		args.putInt("ARG_MESSAGE_RES_ID", messageResId);
		args.putInt("ARG_POSITIVE_TEXT_RES_ID", positiveTextResId);
		args.putInt("ARG_NEGATIVE_TEXT_RES_ID", negativeTextResId);
		args.putString("ARG_FRAGMENT_TAG", fragmenttag);
		// A null bundle is stored as is, and getExtraArg then returns null.
		args.putBundle(ARG_EXTRA_TAG, bundle);
		instanceOfSubclass.setArguments(args);

		// Show the dialog
		instanceOfSubclass.show(activity.getSupportFragmentManager(), fragmenttag);
		return instanceOfSubclass;
	}
	
	public static <T extends ConfirmDialogFragment> T showDialog(@NonNull FragmentActivity activity,
																   @NonNull T instanceOfSubclass,
																   @StringRes int messageResId,
																   @StringRes int positiveTextResId,
																   @StringRes int negativeTextResId,
																   @Nullable Bundle bundle,
																   @NonNull String fragmenttag, boolean finishActivityOnDismiss) {
		Bundle args = new Bundle();
		args.putInt("ARG_MESSAGE_RES_ID", messageResId);
		args.putInt("ARG_POSITIVE_TEXT_RES_ID", positiveTextResId);
		args.putInt("ARG_NEGATIVE_TEXT_RES_ID", negativeTextResId);
		args.putString("ARG_FRAGMENT_TAG", fragmenttag);
		args.putBundle(ARG_EXTRA_TAG, bundle);
		args.putBoolean(ARG_EXTRA_FINISH_ON_DISMISS, finishActivityOnDismiss);
		instanceOfSubclass.setArguments(args);

		// Show the dialog
		instanceOfSubclass.show(activity.getSupportFragmentManager(), fragmenttag);
		return instanceOfSubclass;
	}

	/**
	 * Null when there are no arguments or no extras were passed.
	 */
	public final Bundle getExtraArg() {
		Bundle inputArguments = getArguments();
		if (inputArguments == null) return null;
		return inputArguments.getBundle(ARG_EXTRA_TAG);
	}

	public final boolean getFinishActivityOnDismissArg() {
		Bundle inputArguments = getArguments();
		if (inputArguments == null) return false;
		return inputArguments.getBoolean(ARG_EXTRA_FINISH_ON_DISMISS, false);
	}

	/**
	 * Falls back to the simple class name only when there are no arguments at all. Arguments
	 * without a tag give null.
	 */
	public final String getTagArg() {
		Bundle args = getArguments();
		if (args == null) return this.getClass().getSimpleName();
		return args.getString("ARG_FRAGMENT_TAG");
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reads the resource ids that showDialog stored.
		Bundle args = getArguments();
		int messageResId = args.getInt("ARG_MESSAGE_RES_ID");
		int positiveTextResId = args.getInt("ARG_POSITIVE_TEXT_RES_ID");
		int negativeTextResId = args.getInt("ARG_NEGATIVE_TEXT_RES_ID");
		// Construct the dialog
		return new AlertDialog.Builder(getActivity())
				.setMessage(messageResId)
				.setPositiveButton(positiveTextResId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onPositiveButtonClicked();
					}
				})
				.setNegativeButton(negativeTextResId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onNegativeButtonClicked();
					}
				})
				.create();
	}

	/**
	 * Runs on every dismissal, whether from a button, back or an outside tap, so the flag finishes
	 * the activity in each case. The activity is null once the fragment is detached.
	 */
	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
		if (getFinishActivityOnDismissArg()) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	/**
	 * When overriding this in an extending class, make sure you call the listener back with the result, usually:
	 * <code>
	 * if(mListener != null) {
	 *     mListener.onButtonClicked(getTagArg(), getExtraArg(), false);
	 * }
	 * </code>
	 * Falls back to the activity when it implements {@link Listener}.
	 */
	public void onNegativeButtonClicked() {
		// Works on a local copy so the activity fallback never overwrites mListener.
		Listener listener = mListener;
		if (listener == null) {
			FragmentActivity activity = getActivity();
			if (activity instanceof Listener) {
				listener = (Listener) activity;
			}
		}
		if (listener != null) {
			listener.onButtonClicked(getTagArg(), getExtraArg(), false);
		}
	}

	/**
	 * When overriding this in an extending class, make sure you call the listener back with the result, usually:
	 * <code>
	 * if(mListener != null) {
	 *     mListener.onButtonClicked(getTagArg(), getExtraArg(), true);
	 * }
	 * </code>
	 * Falls back to the activity when it implements {@link Listener}.
	 */
	public void onPositiveButtonClicked() {
		Listener listener = mListener;
		if (listener == null) {
			FragmentActivity activity = getActivity();
			if (activity instanceof Listener) {
				listener = (Listener) activity;
			}
		}
		if (listener != null) {
			listener.onButtonClicked(getTagArg(), getExtraArg(), true);
		}
	}

	/**
	 * didPressOkay is true for the positive button and false for the negative one. TAG is
	 * getTagArg(), and extraArgs may be null.
	 */
	public interface Listener {
		void onButtonClicked(final String TAG, final Bundle extraArgs, boolean didPressOkay);
	}
}
