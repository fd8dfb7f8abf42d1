/*
 * Generic callback that receives any FilterItem subtype and its new switch state.
 */
package com.cp.ui.activity.filters;

import com.dradaza.core.data.filters.FilterItem;

public interface FilterSwitchListener<V extends FilterItem>
{
	void onSwitchClicked(V item, boolean checked);
}
