package com.dradaza.stationdetaillib.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.views.HeaderFooterView;

/**
 * What the map bottom sheet shows; MapBottomSheet keeps these on its mode stack (an empty stack reads as MAP).
 * A mode may have a header and a footer view, shown above and below the bottom sheet's list.
 */
public enum Mode
{
	// the toolbar fades in over the summary and photos while the sheet slides up
	MAP(false, 0, 0),
	// lists under the opaque toolbar: the bottom sheet's toolbar spacer keeps the header container below it
	STATION_LIST(true, 0, 0),
	STATION_DETAILS(false, 0, 0),
	CHARGING_DETAILS(true, R.layout.charging_details_header_view, R.layout.charging_details_footer_view);

	private final boolean toolbarSpacer;
	private final int headerLayout;
	private final int footerLayout;

	// the views handed out by getHeader/getFooter, until detachAndRelease drops them
	private HeaderFooterView header;
	private HeaderFooterView footer;

	Mode(boolean toolbarSpacer, int headerLayout, int footerLayout)
	{
		this.toolbarSpacer = toolbarSpacer;
		this.headerLayout = headerLayout;
		this.footerLayout = footerLayout;
	}

	/**
	 * True when the bottom sheet's toolbar spacer takes the toolbar's height in this mode.
	 */
	public boolean hasToolbarSpacer()
	{
		return toolbarSpacer;
	}

	/**
	 * The header of this mode, inflated for the container but not added to it; null when the mode has none.
	 */
	public HeaderFooterView getHeader(Context context, ViewGroup container)
	{
		if (headerLayout == 0)
			return null;

		if (header == null)
			header = (HeaderFooterView) LayoutInflater.from(context).inflate(headerLayout, container, false);

		return header;
	}

	/**
	 * The footer of this mode, inflated for the container but not added to it; null when the mode has none.
	 */
	public HeaderFooterView getFooter(Context context, ViewGroup container)
	{
		if (footerLayout == 0)
			return null;

		if (footer == null)
			footer = (HeaderFooterView) LayoutInflater.from(context).inflate(footerLayout, container, false);

		return footer;
	}

	/**
	 * Removes the header from its parent and drops it, so the next getHeader inflates a new one.
	 */
	public void detachAndReleaseHeader()
	{
		detach(header);
		header = null;
	}

	public void detachAndReleaseFooter()
	{
		detach(footer);
		footer = null;
	}

	private static void detach(HeaderFooterView view)
	{
		if (view != null && view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
