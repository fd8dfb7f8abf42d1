package com.dradaza.stationdetaillib.viewholders;

import com.rallarix.interfaces.OnSelectItemDialogListener;

/**
 * Applies a day picked in the chooser dialog by moving the page indicator and updating the label.
 * position must be a valid index into daysOfWeek.
 */
public class DayOfWeekSelectListener implements OnSelectItemDialogListener
{
	private final DayOfWeekClickListener clickListener;

	public DayOfWeekSelectListener( DayOfWeekClickListener clickListener )
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onItemSelected( int position )
	{
		clickListener.holder.pageIndicator.setCurrentItem( position );
		clickListener.holder.dayOfWeekView.setText( clickListener.daysOfWeek[position] );
	}
}
