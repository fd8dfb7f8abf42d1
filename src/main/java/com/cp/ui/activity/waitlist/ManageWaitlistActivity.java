/*
 * Lists the user's saved waitlist regions on top of ListNetworkActivity. downloadData fetches them
 * and hands the filtered list, or an empty list, to onDownloadSuccess, and errors to
 * onDownloadError. Row view holders call back through the listener methods: a row is hidden at
 * once and stashed with its index, then either put back by restoreItem or forgotten by
 * itemRemovedSuccessfully. mapDataCache keeps a MapDataResponse per location id for the holders to
 * reuse. The empty-state view shows a disabled seek bar and a link to the waitlist FAQ.
 */
package com.cp.ui.activity.waitlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.waitlist.Region;
import com.dradaza.network.waitlist.SavedWaitlistResponse;
import com.dradaza.network.waitlist.managewaitlist.SavedWaitlistsRequest;
import com.coulombtech.R;
import com.cp.ui.activity.common.ListNetworkActivity;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.util.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageWaitlistActivity extends ListNetworkActivity<Region, WaitListItemViewHolder> implements WaitListItemViewHolder.ListItemListener, View.OnClickListener
{
	public static String TAG = "ManageWaitlistActivity";
	public ConstraintLayout seekBarLayout;
	public AppCompatSeekBar pilSeekBar;
	public AppCompatImageView startCircleImage;
	public TextView learnAboutWaitlistView;

	/**
	 * Both maps are raw and keyed by boxed long location ids. mapDataCache holds MapDataResponse
	 * values. removedItems holds a two-element list of the row's original index and its Region.
	 */
	public Map mapDataCache = new HashMap();
	public Map removedItems = new HashMap();


	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setSwipeRefreshEnabled(false);
	}


	@Override
	public WaitListItemViewHolder createViewHolder( ViewGroup parent )
	{
		LayoutInflater inflater = LayoutInflater.from( this );
		return new WaitListItemViewHolder( inflater, parent, this, this );
	}


	/**
	 * Left empty; rows are bound in the overload that also receives the position.
	 */
	@Override
	public void bindViewHolder( WaitListItemViewHolder holder, Region data )
	{

	}


	@Override
	public void bindViewHolder( WaitListItemViewHolder holder, Region data, int position )
	{
		List<Region> waitList = getData();
		// Passes the current total alongside the position, or 0 when the list is null.
		holder.bindViewHolder( data, position, waitList != null ? waitList.size() : 0 );
	}


	@Override
	public View createNoDataView( LayoutInflater inflater, ViewGroup parent )
	{
		View v = inflater.inflate( R.layout.layout_no_savedwaitlist_view, parent, false );
		startCircleImage = (AppCompatImageView) v.findViewById( R.id.seekBarStartCircle );
		pilSeekBar = (AppCompatSeekBar) v.findViewById( R.id.pilSeekBar );
		learnAboutWaitlistView = (TextView) v.findViewById( R.id.learn_about_waitlist );
		seekBarLayout = (ConstraintLayout) v.findViewById( R.id.pilSeekBarLayoutId );

		// The seek bar here is display-only: it is disabled, its start circle is hidden, and the
		// whole layout, including its children, is hidden from accessibility services.
		pilSeekBar.setEnabled( false );
		startCircleImage.setVisibility( View.GONE );
		learnAboutWaitlistView.setOnClickListener( this );
		seekBarLayout.setImportantForAccessibility( View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS );
		return v;
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mapDataCache.clear();
	}


	@Override
	public void onViewAttachedToWindow( WaitListItemViewHolder holder )
	{
		holder.onViewAttachedToWindow();
	}


	@Override
	public void downloadData()
	{
		// Incremented here and decremented once in each callback, so tests waiting on the idling
		// resource wait until the request ends.
		getDownloadDataIdlingResource().increment();
		final long startTime = System.currentTimeMillis();
		new SavedWaitlistsRequest().makeAsync( new NetworkCallbackCP<SavedWaitlistResponse>()
		{
			@Override
			public void success( SavedWaitlistResponse savedWaitlistResponse )
			{
				// A null response and an empty filtered list are both reported as a successful
				// empty download rather than as an error.
				if (savedWaitlistResponse != null && savedWaitlistResponse.getFilteredResponse().size() > 0)
				{
					handleSavedWaitlists( ManageWaitlistActivity.this, savedWaitlistResponse.getFilteredResponse() );
				}
				else
				{
					handleNoWaitlists( ManageWaitlistActivity.this, new ArrayList<Region>() );
				}

				// Elapsed time is measured from just before the request was made; the failure path
				// logs the same event with the error attached.
				AnalyticsWrapper.mMainInstance.logApiResponseTime(
						AnalyticsEvents.EVENT_GET_SAVED_WAITLIST_API,
						System.currentTimeMillis() - startTime);

				getDownloadDataIdlingResource().decrement();
			}


			@Override
			public void failure( NetworkErrorCP e )
			{
				Log.d( ManageWaitlistActivity.logTag(), e.getMessage() );
				handleDownloadFailure( ManageWaitlistActivity.this, e );

				AnalyticsWrapper.mMainInstance.logApiResponseTime(
						AnalyticsEvents.EVENT_GET_SAVED_WAITLIST_API,
						System.currentTimeMillis() - startTime,
						e );

				getDownloadDataIdlingResource().decrement();
			}
		} );

	}


	public static void handleSavedWaitlists(ManageWaitlistActivity manageWaitlistActivity, List<Region> data )
	{
		manageWaitlistActivity.onDownloadSuccess( data );
	}


	public static void handleNoWaitlists(ManageWaitlistActivity manageWaitlistActivity, List<Region> data)
	{
		manageWaitlistActivity.onDownloadSuccess( data );
	}


	public static void handleDownloadFailure(ManageWaitlistActivity manageWaitlistActivity, Exception e)
	{
		manageWaitlistActivity.onDownloadError( e );
	}


	@Override
	public void itemRemovedSuccessfully( long locationId )
	{
		// Runs once removal succeeds: the stashed row and its cached map data are dropped, so the
		// row can no longer be restored.
		mapDataCache.remove( locationId );
		removedItems.remove( locationId );
	}


	@Override
	public void removeItemFromUIImmediately( long locationId )
	{
		// Only the first region whose regionId matches is removed, and the stored index is its
		// position before removal.
		List<Region> waitListTemp = getData();
		for (Region entry : waitListTemp)
		{
			if (entry.regionId == locationId)
			{
				// Remember the position and item so restoreItem can put it back
				List<Object> removedItem = new ArrayList<>();
				// For example, removing the second of three rows stores index 1 with that region
				// and leaves two rows.
				removedItem.add( 0, waitListTemp.indexOf( entry ) );
				removedItem.add( 1, entry );
				removedItems.put( locationId, removedItem );
				waitListTemp.remove( entry );
				break;
			}
		}
		notifyDataSetChanged();
		if (waitListTemp.size() == 0)
		{
			showNormalView( waitListTemp );
		}


	}


	@Override
	public void restoreItem( long locationId )
	{
		List<Object> removedItem = (List) removedItems.get( locationId );
		Region mRegion = removedItem != null && removedItem.get( 1 ) != null ? (Region) removedItem.get( 1 ) : null;
		// A missing stash gives index -1, which skips the insertion below.
		int removedIndex = removedItem != null && removedItem.get( 0 ) != null ? (int) removedItem.get( 0 ) : -1;
		if (getData() != null && mRegion != null && removedIndex >= 0)
		{
			List<Region> waitList = getData();
			// The index is clamped to the current size because other rows may have been removed
			// since. For example, stored index 4 with 2 rows left inserts at 2, the end.
			waitList.add( Math.min( removedIndex, waitList.size() ), mRegion );
			// A size of 1 after insertion means the list had been empty, so the normal view is
			// shown again.
			if (waitList.size() == 1)
			{
				showNormalView( waitList );
			}
		}
		// The stash is cleared whether or not the row went back.
		removedItems.remove( locationId );
		notifyDataSetChanged();
	}


	@Override
	public MapDataResponse getCachedMapDataResponse( long locationId )
	{
		// Returns null both for unknown ids and for ids cached with a null response.
		if (mapDataCache != null && mapDataCache.get( locationId ) != null)
		{
			return (MapDataResponse) mapDataCache.get( locationId );
		}
		else
		{
			return null;
		}
	}


	@Override
	public void putMapDataResponseInCache( long locationId, MapDataResponse response )
	{
		mapDataCache.put( locationId, response );
	}


	@Override
	public void onClick( View view )
	{
		if(view.getId() == R.id.learn_about_waitlist)
		{
			WebViewActivity.startActivity( WebViewActivity.class, this, getString( R.string.waitlist_FAQ_url ), "", false );
			AnalyticsWrapper.mMainInstance.trackWaitlistFaqClicked( "My Waitlist - Learn About Waitlist" );
		}
	}

	@Override
	public void showLoader() {
		DialogUtil.showProgressDialog( this, "", "", false );
	}

	@Override
	public void hideLoader() {
		DialogUtil.dismissProgressDialogFragment( this );
	}

	public static String logTag() {
		return TAG;
	}
}
