package com.cp.ui.activity.homecharger.settings.reboot;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.coulombtech.R;

/**
 * Shown while the charger restarts. It cannot be cancelled: SettingsActivity dismisses it when the
 * restart request fails or a while after it succeeds.
 */
public class ChargerIsRebootingDialogFragment extends DialogFragment
{
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		setCancelable(false);
		return DialogUtil.getIndefiniteProgressDialog(getActivity(), null, getString(R.string.charger_is_rebooting), false);
	}
}
