/*
 * Opens a single-choice day-of-week dialog from a PopularTimesViewHolder's day label, preselecting
 * the chart's current page. The label is disabled while the dialog is up and re-enabled on
 * dismissal. A choice is applied through DayOfWeekSelectListener, which reads this listener's
 * holder and daysOfWeek.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dradaza.stationdetaillib.R;
import com.rallarix.dialog.ChooserDialogFragment;

public class DayOfWeekClickListener implements View.OnClickListener
{
	final PopularTimesViewHolder holder;
	final String[] daysOfWeek;

	public DayOfWeekClickListener( PopularTimesViewHolder holder, String[] daysOfWeek )
	{
		this.holder = holder;
		this.daysOfWeek = daysOfWeek;
	}

	@Override
	public void onClick( View v )
	{
		holder.dayOfWeekView.setEnabled( false );
		// The holder's view context has to be a FragmentActivity, or this cast throws
		// ClassCastException.
		FragmentActivity activity = (FragmentActivity) holder.itemView.getContext();
		ChooserDialogFragment dialog = (ChooserDialogFragment) activity.getSupportFragmentManager().findFragmentByTag( "POPULAR_TIMES_DAY_OF_WEEK_DIALOG_TAG" );
		// A dialog already registered under the tag is reused rather than created again, so only
		// one chooser exists per fragment manager.
		if ( dialog == null )
		{
			dialog = ChooserDialogFragment.newInstance( R.string.choose_day_of_week, holder.chartView.getCurrentItem(), daysOfWeek );
		}
		// Both listeners are set on reused and new dialogs alike, so a found dialog is wired to
		// this holder too.
		dialog.setOnDismissListener( () -> holder.dayOfWeekView.setEnabled( true ) );
		dialog.setOnSelectItemListener( new DayOfWeekSelectListener( this ) );
		dialog.show( activity.getSupportFragmentManager(), "POPULAR_TIMES_DAY_OF_WEEK_DIALOG_TAG" );
	}
}
