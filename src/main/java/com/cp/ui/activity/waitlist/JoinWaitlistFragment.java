/*
 * Shows a non-cancelable, indeterminate progress dialog while a waitlist join request from the
 * WaitlistSession singleton runs. The request is subscribed in onCreate, before the dialog is
 * built, and its Disposable is kept in a field so onDestroy can cancel it. An emitted waitlist
 * shows a toast and completion dismisses the fragment. An error with a non-empty message shows an
 * alert whose OK button dismisses the fragment; an error without one dismisses it at once.
 */
package com.cp.ui.activity.waitlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.network.data.waitlist.Waitlist;
import com.coulombtech.R;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class JoinWaitlistFragment extends DialogFragment
{
	public Disposable disposable;


	public static JoinWaitlistFragment newInstance( )
	{
		return new JoinWaitlistFragment();
	}


	/**
	 * Dismissing with state loss allowed lets callbacks that arrive after the host saved its state
	 * still close the dialog; nothing is done once the activity is destroyed.
	 */
	public final void dismissIfAttached()
	{
		if(!BaseActivity.isActivityDestroyed(getActivity()))
		{
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Each onCreate subscribes anew, so every creation of this fragment sends its own join
		// request.
		WaitlistSession.getInstance()
					   .joinWaitlist()
					   .subscribe(
							   new Observer<Waitlist>()
							   {
								   @Override
								   public void onSubscribe( Disposable disposable )
								   {
									   JoinWaitlistFragment.this.disposable = disposable;
								   }


								   @Override
								   public void onNext( Waitlist waitlist )
								   {
									   toastMessage( getString( R.string.well_notify_you_when_a_station_is_available ) );
								   }


								   @Override
								   public void onError( Throwable t )
								   {
									   String message = t.getMessage();
									   // A null or empty message leaves nothing to show the user,
									   // so the fragment just closes.
									   if (message != null && message.length() > 0)
									   {
										   // The progress dialog stays behind this alert until OK
										   // routes to onAlertDismissed.
										   DialogUtil.getAlertDialogWithPositiveBtnOnly( getActivity(), false,
												   getString( R.string.joining_waitlist_failed ), message,
												   getString( android.R.string.ok ), JoinWaitlistFragment.this::onAlertDismissed).show();
									   }
									   else
									   {
										   dismissIfAttached();
									   }
								   }


								   @Override
								   public void onComplete()
								   {
									   dismissIfAttached();
								   }
							   } );
	}


	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState )
	{
		ProgressDialog progressDialog = new ProgressDialog( getActivity() );
		progressDialog.setIndeterminate( true );
		progressDialog.setCancelable( false );
		progressDialog.setMessage( getText( R.string.text_processing ) );
		return progressDialog;
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The field is null until onSubscribe runs; clearing it after disposing makes a later call
		// here do nothing.
		if(disposable != null)
		{
			disposable.dispose();
			disposable = null;
		}
	}


	public final void toastMessage( String message )
	{
		ToastUtil.showMessage( getActivity().getApplicationContext(), message );
	}


	private void onAlertDismissed( DialogInterface dialog, int button )
	{
		dismissIfAttached();
	}
}
