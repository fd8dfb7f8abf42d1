package com.cp.ui.activity.homecharger.settings.reset;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.coulombtech.R;

/**
 * Shown while the remove request for a charger being reset runs. It cannot be cancelled: RfdHelper
 * dismisses it when the request ends or the flow is cleaned up.
 */
public class RemovingChargerDialogFragment extends DialogFragment
{
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		setCancelable(false);
		return DialogUtil.getIndefiniteProgressDialog(getActivity(), null, getString(R.string.removing_charger), false);
	}
}
