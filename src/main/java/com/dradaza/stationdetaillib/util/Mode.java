package com.dradaza.stationdetaillib.util;

/**
 * What the map bottom sheet shows; MapBottomSheet keeps these on its mode stack (an empty stack reads as MAP).
 */
public enum Mode
{
	// the toolbar fades in over the summary and photos while the sheet slides up
	MAP(false),
	// lists under the opaque toolbar: the bottom sheet's toolbar spacer keeps the header container below it
	STATION_LIST(true),
	STATION_DETAILS(false),
	CHARGING_DETAILS(true);

	private final boolean toolbarSpacer;

	Mode(boolean toolbarSpacer)
	{
		this.toolbarSpacer = toolbarSpacer;
	}

	/**
	 * True when the bottom sheet's toolbar spacer takes the toolbar's height in this mode.
	 */
	public boolean hasToolbarSpacer()
	{
		return toolbarSpacer;
	}
}
