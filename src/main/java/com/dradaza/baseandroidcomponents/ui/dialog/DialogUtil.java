/*
 * Builds AlertDialog instances and manages DialogFragments that are looked up by their
 * fragment-manager tag. Every getAlertDialog variant passes through createAlertDialogBuilder,
 * which sets the message, the positive button, an optional title, an optional negative button and
 * cancelability. The positive-only variants that take a text then replace the positive button
 * label. showProgressDialog and dismissProgressDialogFragment both use the
 * ProgressDialogFragment.PROGRESS_DIALOG tag, so a later show call replaces the earlier progress
 * fragment and a dismiss finds the latest one.
 */
package com.dradaza.baseandroidcomponents.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradaza.baseandroidcomponents.R;
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.cp.util.CrashLog;

public class DialogUtil
{
	/**
	 * This dialog has two buttons with the platform OK and Cancel labels and is never cancelable,
	 * so only a button press closes it.
	 */
	public static AlertDialog getAlertDialog(Context context, String title, String message,
											 DialogInterface.OnClickListener
													 positiveClickListener,
											 DialogInterface.OnClickListener
													 negativeClickListener)
	{
		return createAlertDialogBuilder(context, false, title, message, android.R.string.ok,
				android.R.string.cancel, positiveClickListener, negativeClickListener, true).create();
	}

	/**
	 * The builder first gets a positive button with the platform OK label, then setPositiveButton
	 * swaps in positiveButtonText, because the builder keeps only the last positive button set.
	 * The dialog is cancelable and has no negative button.
	 */
	public static AlertDialog getAlertDialogWithPositiveBtnOnly(Context context, String title, String message,
											 String positiveButtonText,
											 DialogInterface.OnClickListener
													 positiveClickListener)
	{
		return createAlertDialogBuilder(context, true, title, message, android.R.string.ok,
				android.R.string.cancel, positiveClickListener, null, false)
				.setPositiveButton(positiveButtonText, positiveClickListener).create();
	}

	/**
	 * The caller picks cancelability and both button label resource ids, and both buttons are
	 * always shown.
	 */
	public static AlertDialog getAlertDialog(Context context, boolean cancelable, String title,
											 String message, int positiveTextId,
											 int negativeTextId,
											 DialogInterface.OnClickListener
													 positiveClickListener,
											 DialogInterface.OnClickListener
													 negativeClickListener)
	{
		return createAlertDialogBuilder(context, cancelable, title, message, positiveTextId,
				negativeTextId, positiveClickListener, negativeClickListener, true).create();
	}

	/**
	 * This works like the positive-only overload above, except that the caller chooses
	 * cancelability.
	 */
	public static AlertDialog getAlertDialogWithPositiveBtnOnly(Context context, boolean cancelable, String title, String message,
																String positiveButtonText,
																DialogInterface.OnClickListener positiveClickListener)
	{
		return createAlertDialogBuilder(context, cancelable, title, message, android.R.string.ok,
				android.R.string.cancel, positiveClickListener, null, false)
				.setPositiveButton(positiveButtonText, positiveClickListener).create();
	}

	/**
	 * The platform OK label is kept. The Cancel id is passed but has no effect, because
	 * showNegativeButton is false.
	 */
	public static AlertDialog getAlertDialogWithPositiveBtnOnly(Context context, String title, String message,
																DialogInterface.OnClickListener positiveClickListener)
	{
		return createAlertDialogBuilder(context, true, title, message, android.R.string.ok,
				android.R.string.cancel, positiveClickListener, null, false).create();
	}

	/**
	 * Returns the builder without calling create, so callers can chain more setters first.
	 * negativeTextId and negativeClickListener are used only when showNegativeButton is true.
	 */
	public static AlertDialog.Builder createAlertDialogBuilder(Context context, boolean
			cancelable, String
			title, String
																		   message, int positiveTextId,
															   int
																	   negativeTextId,
															   DialogInterface.OnClickListener
																	   positiveClickListener,
															   DialogInterface.OnClickListener
																	   negativeClickListener,
															   boolean showNegativeButton)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setPositiveButton(positiveTextId, positiveClickListener);
		// A null or empty title is skipped, so the dialog shows only the message with no title
		// area.
		if (!TextUtils.isEmpty(title))
		{
			builder.setTitle(title);
		}
		if (showNegativeButton)
		{
			builder.setNegativeButton(negativeTextId, negativeClickListener);
		}
		// With cancelable false, the back key and touches outside the dialog do not dismiss it.
		builder.setCancelable(cancelable);
		return builder;
	}

	/**
	 * Dismiss the DialogFragment associated with the tag, if the dialog is initialized and
	 * showing.
	 *
	 * @param fragmentActivity the activity that owns the DialogFragment
	 * @param tag                 tag of the DialogFragment
	 */
	public static void dismissDialogFragment(@NonNull FragmentActivity fragmentActivity, @NonNull String tag)
	{
		// findFragmentByTag returns null when no fragment has the tag, and instanceof is false for
		// null, so the method then does nothing.
		Fragment dialogFragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(tag);
		if (dialogFragment instanceof DialogFragment)
		{
			DialogFragment df = (DialogFragment)dialogFragment;
			// Dismisses only a fragment whose dialog exists, is showing and is not already being
			// removed, so a fragment already on its way out is not dismissed twice.
			if (df.getDialog() != null && df.getDialog().isShowing() && !df.isRemoving())
			{
				df.dismiss();
			}
		}
	}

	/**
	 * Dismisses the progress dialog fragment, if present.
	 */
	public static void dismissProgressDialogFragment(FragmentActivity fragmentActivity)
	{
		// Skips the lookup when BaseActivity.isActivityDestroyed reports the activity gone.
		// dismissAllowingStateLoss lets the dismissal go through even after the activity's state
		// was saved. The cast assumes that whatever holds this tag is a ProgressDialogFragment.
		if (!BaseActivity.isActivityDestroyed(fragmentActivity))
		{
			Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.PROGRESS_DIALOG);
			if (fragment != null)
			{
				((ProgressDialogFragment)fragment).dismissAllowingStateLoss();
			}
		}
	}

	public static AlertDialog getAlertDialogWithCustomLayout(Activity activity, View customView, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setView(customView);
		builder.setCancelable(cancelable);
		return builder.create();
	}

	/**
	 * The layout is inflated with a null parent because the dialog gives setView its own
	 * container. The title and message appear above the horizontal progress bar view.
	 */
	public static AlertDialog getIndefiniteProgressDialog(Context context, String title, String message, boolean cancelable) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View customView = inflater.inflate(R.layout.horizontal_progress_bar, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setView(customView)
				.setCancelable(cancelable);
		return builder.create();
	}

	/**
	 * buttonid is a DialogInterface BUTTON_ constant. Nothing changes when the fragment has no
	 * dialog yet, when the dialog is not an AlertDialog, or when getButton returns null.
	 */
	public static void setButtonEnabled(@NonNull DialogFragment dialogFragment, int buttonid, boolean enabled)
	{
		Dialog d = dialogFragment.getDialog();
		if (d != null && d instanceof AlertDialog)
		{
			AlertDialog alertDialog = (AlertDialog) d;
			Button b = alertDialog.getButton(buttonid);
			if (b != null)
			{
				b.setEnabled(enabled);
			}
		}
	}

	/**
	 * Shows progress dialog fragment on given FragmentActivity.
	 *
	 * @param fragmentActivity - Fragment activity where progress dialog needs to be be shown.
	 * @param title - Title of the progress dialog.
	 * @param message - Message of the progress dialog.
	 * @param cancelable - Parameter to make progress dialog cancelable.
	 * @return - Returns progress dialog fragment.
	 */
	public static ProgressDialogFragment showProgressDialog(FragmentActivity fragmentActivity, String title, String message, boolean cancelable)
	{

		// Returns null without touching any fragments when the activity is null, finishing or
		// destroyed, so callers must handle a null result.
		if (fragmentActivity == null || fragmentActivity.isFinishing() || fragmentActivity.isDestroyed())
		{
			return null;
		}

		FragmentManager fragMgr = fragmentActivity.getSupportFragmentManager();

		ProgressDialogFragment progressFrag;
		// Any earlier progress fragment is removed in its own transaction, with state loss
		// allowed, so repeated calls replace the dialog instead of stacking them.
		Fragment prevProgressFrag = fragMgr.findFragmentByTag(ProgressDialogFragment.PROGRESS_DIALOG);
		if (prevProgressFrag != null)
		{
			FragmentTransaction prevTrans = fragMgr.beginTransaction();
			prevTrans.remove(prevProgressFrag);
			prevTrans.commitAllowingStateLoss();
		}
		progressFrag = new ProgressDialogFragment();
		// The title, message and cancelable flag go into the arguments so ProgressDialogFragment
		// can read them back in its onCreate. Cancelability is also set directly on the fragment.
		Bundle bundle = new Bundle();
		bundle.putString(ProgressDialogFragment.TITLE, title);
		bundle.putString(ProgressDialogFragment.MESSAGE, message);
		bundle.putBoolean(ProgressDialogFragment.CANCELABLE, cancelable);
		progressFrag.setArguments(bundle);
		progressFrag.setCancelable(cancelable);

		try
		{
			// show commits a regular transaction, which throws IllegalStateException once the
			// activity's state is saved. The fallback adds the same fragment with
			// commitAllowingStateLoss.
			progressFrag.show(fragMgr, ProgressDialogFragment.PROGRESS_DIALOG);
			return progressFrag;
		}
		catch (IllegalStateException e)
		{
			try
			{
				FragmentTransaction transaction = fragMgr.beginTransaction();
				transaction.add(progressFrag, ProgressDialogFragment.PROGRESS_DIALOG);
				transaction.commitAllowingStateLoss();
				return progressFrag;
			}
			catch (Exception e1)
			{
				// When the fallback also fails, only the message is logged and control falls
				// through to return null.
				CrashLog.log("DialogUtil", "Error in showing ShowProgressDialog: " + e1.getMessage());
			}
		}


		return null;



	}

}
