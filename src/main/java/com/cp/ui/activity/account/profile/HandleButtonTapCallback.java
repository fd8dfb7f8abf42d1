package com.cp.ui.activity.account.profile;

/**
 * Callback to handle a tap on the retry button.
 */
public interface HandleButtonTapCallback
{
	/**
	 * Called each time the retry button is tapped; it takes no arguments and returns nothing.
	 */
	void handleRetryButtonTap();
}
