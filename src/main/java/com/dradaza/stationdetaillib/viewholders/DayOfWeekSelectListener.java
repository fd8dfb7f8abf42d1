package com.dradaza.stationdetaillib.viewholders;

import com.rallarix.interfaces.OnSelectItemDialogListener;

/**
 * Applies a day picked in the chooser dialog by moving the page indicator and updating the label.
 * i must be a valid index into daysOfWeek.
 */
public class DayOfWeekSelectListener implements OnSelectItemDialogListener
{
	private final DayOfWeekClickListener clickListener;

	public DayOfWeekSelectListener( DayOfWeekClickListener clickListener )
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onItemSelected( int i )
	{
		clickListener.holder.pageIndicator.setCurrentItem( i );
		clickListener.holder.dayOfWeekView.setText( clickListener.daysOfWeek[i] );
	}
}
