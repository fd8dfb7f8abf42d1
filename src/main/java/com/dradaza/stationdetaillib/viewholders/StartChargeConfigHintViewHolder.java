/*
 * Shows one start-charge hint for a station, picked in priority order. Tap-to-charge comes first,
 * and only when HCE is supported; then RFID; then a contact-the-network message. The first two
 * hints end with a tappable link built by createHintText. Its span sends the user to a
 * walkthrough, a dialog, sign-in or card management. When no case matches, bind leaves the
 * TextView unchanged.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;

public class StartChargeConfigHintViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public final Context context;
	public TextView hintView;

	public StartChargeConfigHintViewHolder( Context context, ViewGroup parent )
	{
		super( LayoutInflater.from( context ).inflate( R.layout.station_start_charge_config_hint_section, parent, false ) );
		this.context = context;
		hintView = itemView.findViewById( R.id.TextView_startChargeConfigHintDescription );
	}

	/**
	 * Joins hint and link text with one space and spans only the link; for example hint "Tap" and
	 * link "More" put the span from 4 to 8.
	 */
	public final SpannableStringBuilder createHintText( String hintText, String linkText, ClickableSpan clickableSpan)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append( hintText );
		builder.append( " " );
		int start = builder.length();
		builder.append( linkText );
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the clickable
		// range.
		builder.setSpan( clickableSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		return builder;
	}

	@Override
	public void bind( StationDetails stationDetails )
	{
		if ( stationDetails.isTapToChargeStation() && StationDetailLib.getInstance().getUtility().isHceSupported() )
		{
			String hint = context.getString( R.string.tap_to_charge_hint );
			// The instant-app hint replaces the default tap-to-charge text; the link text stays
			// the same.
			if ( StationDetailLib.getInstance().getUtility().isInstantApp() )
			{
				hint = context.getString( R.string.tap_to_charge_hint_instant_app );
			}
			String learnMore = context.getString( R.string.learn_more );
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick( View widget ) {
					// The instant-app check runs again at tap time instead of reusing the result
					// from bind.
					if ( StationDetailLib.getInstance().getUtility().isInstantApp() )
					{
						// This cast requires the holder's context to be a FragmentActivity.
						StationDetailLib.getInstance().getLaunchIntentUtility().launchAvoidFeeDialog((FragmentActivity)context);
					}
					else
					{
						StationDetailLib.getInstance().getLaunchIntentUtility().startTapToChargeWalkthroughActivity( context );
						AnalyticsWrapper.mMainInstance.trackHceTutorial( "Station Details" );
					}
				}

				@Override
				public void updateDrawState( TextPaint ds ) {
					// The default link styling is kept except for the underline, which is turned
					// off.
					super.updateDrawState( ds );
					ds.setUnderlineText( false );
				}
			};
			hintView.setText( createHintText( hint, learnMore, clickableSpan ) );
			// A ClickableSpan gets taps only when the TextView has a LinkMovementMethod.
			hintView.setMovementMethod( LinkMovementMethod.getInstance() );
			// A transparent highlight keeps the tapped link from showing a colored press
			// background.
			hintView.setHighlightColor( Color.TRANSPARENT );
		}
		else if ( stationDetails.isRFIDStation() )
		{
			String hint = context.getString( R.string.rfid_hint );
			String learnMore = context.getString( R.string.dont_have_a_card );
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick( View widget ) {
					// Users without an active session go to create-account or log-in; signed-in
					// users go straight to card management.
					if ( !StationDetailLib.getInstance().getUtility().hasActiveSession() )
					{
						StationDetailLib.getInstance().getLaunchIntentUtility().startCreateAccountOrLogInActivityForResult( context );
					}
					else
					{
						StationDetailLib.getInstance().getLaunchIntentUtility().startManageCardsActivity( context );
					}
				}

				@Override
				public void updateDrawState( TextPaint ds ) {
					super.updateDrawState( ds );
					ds.setUnderlineText( false );
				}
			};
			hintView.setText( createHintText( hint, learnMore, clickableSpan ) );
			hintView.setMovementMethod( LinkMovementMethod.getInstance() );
			hintView.setHighlightColor( Color.TRANSPARENT );
		}
		else if ( stationDetails.shouldContactNetworkToStartCharge() )
		{
			// The network name is put into the formatted string, so stationDetails.network must be
			// non-null in this branch.
			String hint = context.getString( R.string.contact_network_to_charge, stationDetails.network.name );
			hintView.setText( hint );
		}
	}
}
