/*
 * Shows a summary of the chosen power source type and amperage, read from a parceled PowerSource
 * in the launching intent. The up button is hidden and back is ignored, so the screen is left
 * through Next or onUpButtonClick. Both set RESULT_OK and finish. Missing data shows placeholders
 * instead of failing.
 */
package com.cp.ui.activity.homecharger.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.data.homecharger.PowerSource;
import com.coulombtech.R;

import org.parceler.Parcels;

public class InstallerSetupDetailsActivity extends ToolbarActivity
{
	//region Member Variables
	public static final int REQUEST_CODE_SHOW_CONFIG = 30;

	public TextView powerSourceView;
	public TextView amperageView;

	public PowerSource powerSource;
	@Nullable
	public Button nextButton;
	//endregion

	//region Lifecycle

	public static Intent createIntent(@NonNull Context context, PowerSource powerSource)
	{
		Intent intent = new Intent(context, InstallerSetupDetailsActivity.class);
		// onCreate reads this literal key back, so the two must match.
		intent.putExtra("EXTRA_POWER_SOURCE", Parcels.wrap(powerSource));
		return intent;
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.installer_setup_details;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent receivedIntent = getIntent();
		powerSource = Parcels.unwrap(receivedIntent.getParcelableExtra("EXTRA_POWER_SOURCE"));
		setTitleInCenter(getString(R.string.home_charger));
		// Together with the empty onBackPressed, this leaves Next as the visible way out.
		hideUpButton();
		populateSummary();
		bindNextButton();
	}

	@Override
	public void onBackPressed()
	{
		// do not allow the back button to work on this page
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	private void bindNextButton()
	{
		nextButton = (Button) findViewById(R.id.Button_Next);
		// The layout may lack the button. The screen is then drawn without it and can only be left
		// through onUpButtonClick.
		if(nextButton == null)
		{
			return;
		}
		nextButton.setOnClickListener(this::onNextClicked);
	}

	@Override
	public void onUpButtonClick()
	{
		// Returns the same result as Next, so the caller cannot tell which one closed the screen.
		setResult(RESULT_OK);
		finish();
	}

	//region UI

	public final void populateSummary()
	{
		powerSourceView = (TextView) findViewById(R.id.TextView_powerSourceValue);
		amperageView = (TextView) findViewById(R.id.TextView_amperageValue);

		String powerSourceText = null;

		// A null powerSource or a null type both fall through to the "-" placeholder.
		if(powerSource != null)
		{
			if(powerSource.type != null)
			{
				powerSourceText = getString(powerSource.type.stringRes);
			}
		}
		if(powerSourceText != null)
		{
			powerSourceView.setText(powerSourceText);
		}
		else
		{
			powerSourceView.setText("-");
		}
		String amourntText;
		// Zero or negative amps show the default string. Example: 32 amps shows "32" followed by
		// the amperage symbol.
		if(powerSource != null && powerSource.amps > 0)
		{
			amourntText = Integer.toString(powerSource.amps) + getString(R.string.symbol_amperage);
		}
		else
		{
			amourntText = getString(R.string.amperage_value_default);
		}
		amperageView.setText(amourntText);
	}

	//endregion

	//region Event Handlers
	public final void onNextClicked(View view)
	{
		setResult(Activity.RESULT_OK);
		finish();
	}

	//endregion
}
