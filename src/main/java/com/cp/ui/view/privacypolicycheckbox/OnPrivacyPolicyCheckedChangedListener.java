package com.cp.ui.view.privacypolicycheckbox;

/**
 * Told each time the privacy policy box of a PrivacyPolicyCheckBox is ticked or unticked.
 */
public interface OnPrivacyPolicyCheckedChangedListener
{
	void onCheckedChanged(boolean isChecked);
}
