/*
 * Callbacks from ManualPricingTextEdit after a reformat or the back key.
 */
package com.cp.ui.activity.homecharger.schedule;

public interface OnManualPricingValidatingListener
{
	void onManualPricingFormatted();

	void onBackKeyPressed();
}
