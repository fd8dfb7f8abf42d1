/*
 * Shows a help screen about circuit breaker amperage. startActivity opens it with a plain intent.
 * onCreate applies window insets to the scroll view and fills the third description with the
 * min_amps string. The close icon finishes the screen. While the screen is open, a subscribed
 * handler shows incoming push notifications as a dialog.
 */
package com.cp.ui.activity.homecharger.install;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.squareup.otto.Subscribe;

public class CircuitBreakerAmperageHelpActivity extends BaseActivity
{
	//region Lifecycle
	public static void startActivity(Context context)
	{
		Intent intent = new Intent(context, CircuitBreakerAmperageHelpActivity.class);
		// Nothing is returned from this screen, so a plain startActivity is used rather than a
		// request for a result.
		context.startActivity(intent);
	}
	@Override
	public int getLayout()
	{
		return R.layout.activity_circuit_breaker_amperage_help;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// apply window insets to the scroll view
		View root = findViewById(R.id.scrollView2);
		AndroidUtil.applyInsetTo(root, getWindow(), this, AndroidUtil.InsetCallFrom.DEFAULT);

		((TextView) findViewById(R.id.TextView_description3)).setText(
				getString(R.string.circuit_breaker_selection_where_do_i_find_this_description3_without_min_amps, getString(R.string.min_amps)));

		((ImageView) findViewById(R.id.ImageView_close)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

	}
	//endregion

	//region Events
	@Subscribe public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		// Only gets called if the base activity registers this screen with the event bus that
		// delivers @Subscribe events.
		showPushNotificationAsDialog(this, event.message);
	}
	//endregion
}
