/*
 * Introduces the factory-reset procedure: a screen whose start button opens
 * ResetToFactoryDefaultsFlashSequenceActivity. Two intent extras set by createIntent steer it.
 * hadDevice decides whether the charger-removed text stays visible, and helpMenuMode decides where
 * leaving the screen goes. Outside help-menu mode, both up navigation and the back key lead to the
 * map relaunch intent. In help-menu mode the parent intent is null and back keeps its default
 * behaviour.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.ui.activity.map.MapActivityStatics;
import com.squareup.otto.Subscribe;

public class ResetToFactoryDefaultsActivity extends ToolbarActivity
{
	private static final String EXTRA_HAD_DEVICE = "EXTRA_HAD_DEVICE";
	private static final String EXTRA_HELP_MENU_MODE = "EXTRA_HELP_MENU_MODE";

	/**
	 * Read from the intent in onCreate; getIntentForParentActivity and onKeyDown consult it
	 * afterwards, so it has to be set before either runs.
	 */
	public boolean helpMenuMode;

    public static Intent createIntent(@NonNull final Context context, final boolean hadDevice, final boolean helpMenuMode)
    {
        final Intent intent = new Intent(context, ResetToFactoryDefaultsActivity.class);
		intent.putExtra(EXTRA_HAD_DEVICE, hadDevice);
		intent.putExtra(EXTRA_HELP_MENU_MODE, helpMenuMode);
        return intent;
    }

	@Override
	public Intent getIntentForParentActivity()
	{
		return helpMenuMode ? null : MapActivityStatics.buildMapRelaunchIntent(this);
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.activity_reset_to_factory_defaults;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		final boolean hadDevice = intent.getBooleanExtra(EXTRA_HAD_DEVICE, false);
		helpMenuMode = intent.getBooleanExtra(EXTRA_HELP_MENU_MODE, false);

		// hide the "charger was removed" string if it never had a device
		updateChargerRemovedVisibility(hadDevice);

		((Button) findViewById(R.id.Button_Start)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				final Intent intent = new Intent(ResetToFactoryDefaultsActivity.this, ResetToFactoryDefaultsFlashSequenceActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Returning true consumes the back key, so the default finish does not happen and the map
		// is started instead. Other keys, and back in help-menu mode, go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && !helpMenuMode)
		{
			startActivity(MapActivityStatics.buildMapRelaunchIntent(this));
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Subscribe
	public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	public final void updateChargerRemovedVisibility(final boolean hadDevice)
	{
		// When a device was present the text keeps its layout visibility; nothing here ever makes
		// it visible again. The null check tolerates layouts without that view.
		if (!hadDevice)
		{
			final View removedTextView = findViewById(R.id.TextView_chargerWasRemoved);
			if (removedTextView != null)
			{
				removedTextView.setVisibility(View.GONE);
			}
		}
	}
}
