/*
 * Contract for a host that gives map code the bottom sheet, its container, list view, toolbar
 * spacer and shared MapCacheAdapter, and lets it set the title, options menu, location button,
 * bottom padding and selected station.
 */
package com.dradaza.stationdetaillib.ui.map;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dradaza.core.data.map.Station;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;

public interface MapRecyclerViewAdapter
{
	MapBottomSheet getBottomSheet();

	RelativeLayout getBottomSheetContainer();

	MapRecyclerView getBottomSheetView();

	MapCacheAdapter getMapCacheAdapter();

	RelativeLayout getBottomSheetToolbarSpacer();

	void inValidateOptionsMenu();

	void setEmptyTitle(Toolbar toolbar);

	void setPaddingBottomForMapCacheFragment(int padding);

	void setSelectedStation(Station station);

	void setTitle(String title);

	void showHideMyLocationFab(boolean show);

	void showStationDetailsMenuItems(boolean show);

}
