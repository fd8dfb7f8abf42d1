package com.cp.ui.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.myev.MyEv;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.myev.SuggestedEvToAddRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.ui.activity.account.ev.AddEditEvDetailsActivity;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.squareup.otto.Subscribe;

public class PersonalizeEvActivity extends SimpleNetworkActivity<MyEv>
{
	@Override
	public void bindView(@NonNull View view, @NonNull MyEv data)
	{
		View addEvButton = view.findViewById(R.id.Button_addEv);
		View iDontHaveAnEV = view.findViewById(R.id.TextView_iDontHaveATextView);
		bindAddEvClick(addEvButton);
		bindSkipEvClick(iDontHaveAnEV);
	}

	public final void bindSkipEvClick(View view)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				navigateToNextScreen();
				AnalyticsWrapper.mMainInstance.trackSkipEV();
			}
		});
	}

	public final void navigateToNextScreen()
	{
		Intent intent;

		// The notification permission step exists only where the runtime notification permission
		// applies, API 33 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			intent = new Intent(this, NotificationsPermissionActivity.class);
		}
		else
		{
			intent = new Intent(this, YoureReadyToChargeActivity.class);
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	public final void openAddEvScreen()
	{
		// Passes the suggested EV from downloadData to the editor.
		Intent intent = AddEditEvDetailsActivity.Companion.createIntent(getData(), true, true, true, this);
		// 7850 is matched in onActivityResult; only RESULT_OK moves the flow on.
		startActivityForResult(intent, 7850);
		AnalyticsWrapper.mMainInstance.trackAddEv("Sign Up");
	}

	public final void bindAddEvClick(View view)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openAddEvScreen();
			}
		});
	}

	@Override
	public void downloadData()
	{
		// Raised once per download; each callback lowers it after reporting success or error.
		getDownloadDataIdlingResource().increment();
		new SuggestedEvToAddRequest().makeAsync(new NetworkCallbackCP()
		{
			@Override
			public void failure(final NetworkErrorCP networkErrorCP)
			{
				onDownloadError(networkErrorCP);
				getDownloadDataIdlingResource().decrement();
			}

			public void onSuggestionSuccess(final MyEv myEv)
			{

				onDownloadSuccess(myEv);
				getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void success(final Object result)
			{
				onSuggestionSuccess((MyEv) result);
			}
		});
	}

	@Override
	public @NonNull View newView(@NonNull ViewGroup containerView)
	{
		return LayoutInflater.from(this).inflate(R.layout.personalize_ev_activity, containerView, false);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		if (requestCode == 7850)
		{
			// A cancelled editor leaves the user here to add or skip again.
			if (resultCode == RESULT_OK)
			{
				navigateToNextScreen();
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so pressing back does not leave this screen; only the event is
		// logged.
		AnalyticsWrapper.mMainInstance.trackHardwareBackButtonPressed("Hardware Back Button Pressed", "Personalize EV");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// The up button is hidden before super.onCreate runs.
		setUpButtonVisible(false);
		super.onCreate(savedInstanceState);
	}

	@Subscribe
	public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}
}
