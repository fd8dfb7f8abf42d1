/*
 * Callback that receives a connector row and its new switch state.
 */
package com.cp.ui.activity.filters;

public interface ConnectorFilterSwitchListener
{
	void onSwitchClicked(ConnectorCategory.ConnectorFilter item, boolean checked);
}
