/*
 * Confirms and then sends a leave-waitlist request through the WaitlistSession singleton.
 * showDialog packs three flags into extras handed to ConfirmDialogFragment, and the getters read
 * them back from the nested bundle under "ARG_EXTRA_TAG" in the arguments. With the confirm flag
 * set, the base class builds the confirmation dialog, and a positive click shows a copy of this
 * fragment without that flag. The copy starts the request and shows a progress dialog. When the
 * request completes or fails, dismissAndFinish either finishes the activity or closes the waitlist
 * bottom sheet, then dismisses the dialog.
 */
package com.cp.ui.activity.waitlist;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.waitlist.Waitlist;
import com.coulombtech.R;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.dialog.WaitlistBottomSheetDialog;
import com.cp.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LeaveWaitlistDialogFragment extends ConfirmDialogFragment
{
	private static final String ARG_EXTRA_DISMISS_WAITLIST_BOTTOMSHEET = "arg-dismiss-waitlist-bottom-sheet";
	private static final String ARG_EXTRA_FINISH = "arg-finish-activity";
	/**
	 * Holds the confirm flag; onPositiveButtonClicked removes it from the copy it shows, so the
	 * copy goes straight to the request.
	 */
	private static final String ARG_EXTRA_ARGS = "arg-confirm";

	private Disposable leaveDisposable;


	public static LeaveWaitlistDialogFragment showDialog( FragmentActivity activity, boolean shouldFinishActivity, boolean shouldDismissWaitlistBottomSheet )
	{

		// Defaults to asking the user for confirmation first.
		return showDialog( activity, shouldFinishActivity, shouldDismissWaitlistBottomSheet, true );
	}


	public static LeaveWaitlistDialogFragment showDialog( FragmentActivity activity, boolean shouldFinishActivity, boolean shouldDismissWaitlistBottomSheet, boolean shouldConfirm )
	{
		Bundle extras = new Bundle();
		extras.putBoolean( ARG_EXTRA_FINISH, shouldFinishActivity );
		extras.putBoolean( ARG_EXTRA_ARGS, shouldConfirm );
		extras.putBoolean( ARG_EXTRA_DISMISS_WAITLIST_BOTTOMSHEET, shouldDismissWaitlistBottomSheet );
		// The getters below read these flags from the nested bundle stored under "ARG_EXTRA_TAG"
		// in this fragment's arguments, not from the arguments directly.
		return ConfirmDialogFragment.showDialog( activity,
				new LeaveWaitlistDialogFragment(),
				R.string.are_you_sure_you_want_to_leave_waitlist,
				R.string.cp_global_message_ok,
				android.R.string.cancel,
				extras,
				"leave-waitlist" );
	}


	/**
	 * A missing nested bundle or missing flag both give false.
	 */
	private boolean isFinishActivity()
	{
		boolean finishActivity = false;
		Bundle fragmentArgs = getArguments().getBundle( "ARG_EXTRA_TAG" );
		if (fragmentArgs != null)
		{
			finishActivity = fragmentArgs.getBoolean( ARG_EXTRA_FINISH, false );
		}
		return finishActivity;
	}


	public final void dismissAndFinish()
	{
		// Finishing takes precedence, so the bottom sheet is never closed as well. The method
		// returns early, leaving this dialog to go with the finishing activity. If the activity is
		// null, the finish flag ends up doing nothing and only this dialog is dismissed.
		if (isFinishActivity())
		{
			Activity activity = getActivity();
			if (activity != null)
			{
				activity.finish();
				return;
			}
		}
		else if (shouldDismissBottomSheet())
		{
			if (getActivity() != null)
			{
				// The sheet is looked up by its simple class name as tag; if none is shown,
				// nothing more happens.
				WaitlistBottomSheetDialog bottomSheetDialog = (WaitlistBottomSheetDialog) getActivity().getSupportFragmentManager().findFragmentByTag( WaitlistBottomSheetDialog.class.getSimpleName() );
				if (bottomSheetDialog != null)
				{
					bottomSheetDialog.dismissAllowingStateLoss();
				}
			}
		}
		dismissAllowingStateLoss();
	}


	/**
	 * Returns false when the nested bundle is absent, so a fragment without these extras starts
	 * the request as soon as its dialog is built.
	 */
	public final boolean shouldConfirm()
	{
		Bundle fragmentArgs = getArguments().getBundle( "ARG_EXTRA_TAG" );
		if (fragmentArgs == null)
		{
			return false;
		}
		return fragmentArgs.getBoolean( ARG_EXTRA_ARGS, false );
	}


	public final boolean shouldDismissBottomSheet()
	{
		boolean dismissWaitlistBottomSheet = false;
		Bundle fragmentArgs = getArguments().getBundle( "ARG_EXTRA_TAG" );
		if (fragmentArgs != null)
		{
			dismissWaitlistBottomSheet = fragmentArgs.getBoolean( ARG_EXTRA_DISMISS_WAITLIST_BOTTOMSHEET, false );
		}
		return dismissWaitlistBottomSheet;
	}


	@Override
	@NonNull
	public Dialog onCreateDialog( Bundle savedInstanceState )
	{
		// Without the confirm flag the request starts as soon as the dialog is first built. The
		// instance is kept across a rotation, so the request goes on and the rebuilt dialog sends
		// no second one.
		if (!shouldConfirm())
		{
			setRetainInstance( true );
			if (leaveDisposable == null)
			{
				leaveWaitlist();
			}
			// Shows a progress dialog while the leave request runs
			ProgressDialog progressDialog = new ProgressDialog( getActivity() );
			progressDialog.setIndeterminate( true );
			progressDialog.setCancelable( false );
			return progressDialog;
		}

		return super.onCreateDialog( savedInstanceState );
	}


	@Override
	public void onPositiveButtonClicked()
	{
		// The new fragment gets this fragment's arguments minus the confirm flag. It keeps the
		// finish and bottom-sheet flags, but its onCreateDialog goes to the progress dialog and
		// request.
		final LeaveWaitlistDialogFragment fragment = new LeaveWaitlistDialogFragment();
		Bundle args = new Bundle();
		args.putAll( getArguments() );
		Bundle fragmentArgs = args.getBundle( "ARG_EXTRA_TAG" );
		if (fragmentArgs != null)
		{
			fragmentArgs.remove( ARG_EXTRA_ARGS );
		}
		fragment.setArguments( args );
		// Posted to the main looper so the copy is shown after the current click handling ends.
		// The check inside skips it if this fragment was detached or lost its activity in the
		// meantime, and the copy reuses this fragment's tag.
		Schedulers.MAIN.handler()
					   .post( new Runnable()
					   {
						   @Override
						   public void run()
						   {
							   if (!isDetached() && getActivity() != null)
							   {
								   fragment.show( getFragmentManager(), getTag() );
							   }
						   }
					   } );
	}


	@Override
	public void onDestroy()
	{
		// Disposing cancels a request still in flight so its callbacks no longer reach this
		// fragment.
		if (leaveDisposable != null)
		{
			leaveDisposable.dispose();
			leaveDisposable = null;
		}
		super.onDestroy();
	}


	/**
	 * Only termination matters here: onNext ignores the returned waitlist, and both onComplete and
	 * onError end in dismissAndFinish.
	 */
	public void leaveWaitlist()
	{
		WaitlistSession.getInstance()
					   .leaveWaitlist()
					   .subscribe( new Observer<Waitlist>()
					   {
						   @Override
						   public void onSubscribe( Disposable d )
						   {
							   leaveDisposable = d;
						   }


						   @Override
						   public void onNext( Waitlist waitlist )
						   {

						   }


						   @Override
						   public void onError( Throwable throwable )
						   {
							   // When the activity is already destroyed, the error is dropped and
							   // nothing is dismissed.
							   if (!BaseActivity.isActivityDestroyed( getActivity() ))
							   {
								   // Falls back to the generic I/O string unless the error is a
								   // NetworkErrorCP with a non-empty message. For example, a
								   // NetworkErrorCP whose message is empty still shows the generic
								   // string.
								   String errorMessageToDisplay = getString( R.string.error_http_io );
								   if (throwable instanceof NetworkErrorCP)
								   {
									   NetworkErrorCP networkErrorCP = (NetworkErrorCP) throwable;
									   if (!TextUtils.isEmpty( networkErrorCP.getMessage() ))
									   {
										   errorMessageToDisplay = networkErrorCP.getMessage();
									   }
								   }

								   ToastUtil.showMessage( getContext(), errorMessageToDisplay );
								   dismissAndFinish();
							   }
						   }


						   @Override
						   public void onComplete()
						   {
							   dismissAndFinish();
						   }
					   } );
	}
}
