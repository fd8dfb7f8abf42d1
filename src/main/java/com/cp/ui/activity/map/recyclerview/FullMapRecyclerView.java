/*
 * Fills the map bottom sheet list in two modes: the charging details of one session, and a
 * paginated station list. Holder creation and binding decode a category from the view type, send
 * charging-details rows to ChargingDetailsUtil and build station-list rows here. Downloads branch
 * on static MapBottomSheet state into auto-zoom, visible-map or recently-visited requests, and
 * every callback ends in a success handler or onDownloadNetworkError. Charging results arrive
 * through onChargingDetailsUpdated, which stores the session and rebinds the header and footer
 * containers the activity owns. setMapActivityAccess must run first, because nearly every path
 * dereferences activityAccess unchecked.
 */
package com.cp.ui.activity.map.recyclerview;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.RecentlyVisitedResponse;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.util.LocationUtil;
import com.dradaza.core.util.MapUtil;
import com.dradaza.network.account.profile.GetProfileRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponseCallback;
import com.dradaza.network.mapcache.stationlist.RecentlyVisitedRequest;
import com.dradaza.network.mapcache.stationlist.RecentlyVisitedRequestParams;
import com.dradaza.network.mapcache.stationlist.StationListApiRequest;
import com.dradaza.network.mapcache.stationlist.StationListRequestParams;
import com.dradaza.network.mapcache.stationlist.StationListResponse;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.viewholders.ErrorLoadingViewHolder;
import com.dradaza.stationdetaillib.views.ChargingDetailsHeaderView;
import com.dradaza.stationdetaillib.views.HeaderFooterView;
import com.dradaza.stationdetaillib.views.recyclerview.MapPaginatedRecyclerView;
import com.dradaza.stationdetaillib.views.recyclerview.MapRecyclerViewCategories;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.activity.map.MapActivityAccess;
import com.cp.ui.activity.map.viewholders.SpacerViewHolder;
import com.cp.ui.activity.map.viewholders.StationListEmptyViewHolder;
import com.cp.ui.activity.map.viewholders.StationListItemViewHolder;
import com.cp.util.AndroidUtil;
import com.cp.util.CrashLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Map bottom sheet list supporting charging details and station lists.
 */
public class FullMapRecyclerView extends MapRecyclerView
{
	/**
	 * Built from MapRecyclerView rather than this class, so log lines from here carry the
	 * superclass name.
	 */
	public static final String TAG = MapRecyclerView.class.getSimpleName();
	/**
	 * Source of the map menu, bottom sheet, map cache fragment and header/footer containers; null
	 * until setMapActivityAccess is called.
	 */
	public MapActivityAccess activityAccess;

	public FullMapRecyclerView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Requests one page of stations around the auto-zoom center, falling back to the default
	 * bounds when no center location is available. It passes true as the last request flag, where
	 * the visible-map requests pass false.
	 */
	public final void requestAutoZoomStationList(int stationsPerPage, String nextPageOffsetCode, NetworkCallbackCP<StationListResponse> callback)
	{
		Location userLocation = MapBottomSheet.getStationListAutoZoomCenterLocation();
		LatLngBounds bounds = MapUtil.getDefaultBounds();
		if (userLocation != null)
		{
			// one mile, in meters
			double radius = 1609.34;
			LatLng latLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
			// Replaces the default bounds only when a center exists, using a one-mile radius and a
			// heading computed from the display dimensions.
			bounds = LocationUtil.computeBounds(latLng, radius, LocationUtil.computeHeading(AndroidUtil.getDisplayDimens()));
		}

		StationListRequestParams params = new StationListRequestParams(bounds, AndroidUtil.getDisplayDimens(), stationsPerPage, nextPageOffsetCode, Session.getActiveUserId(), false, false, true);
		new StationListApiRequest(params).makeAsync(callback);
	}

	/* MapRecyclerView Overrides */
	@Override
	public void bindPaginatedViewHolderStations(RecyclerView.ViewHolder genericHolder, Station station)
	{
		StationListItemViewHolder holder = (StationListItemViewHolder)genericHolder;
		// Distance data depends on the map menu's user location, so activityAccess must already be
		// set.
		holder.bind(station, activityAccess.getMapMenu().getUserLocation());
	}

	@Override
	public void bindRegularViewHolder(final RecyclerView.ViewHolder genericHolder, int viewType, int itemPosition)
	{
		// The view type encodes a section category, so the same int picks both the creator and the
		// binder.
		MapRecyclerViewCategories.SectionCategory category = MapRecyclerViewCategories.SectionCategory.getCategory(viewType);
		switch (category)
		{
			case CATEGORY_CHARGING_DETAILS:
			{
				// Charging rows read the session, session id and retry flag stored by
				// setChargingDetails and the download callbacks, so those fields must be current
				// before the adapter is notified.
				ChargingDetailsUtil.bindViewHolder(genericHolder, itemPosition, mChargingSession, activityAccess, mChargingDetailsSessionId, mRetryLoading);
				break;
			}

			default:
			{
				// Spacer and empty-list holders are created here, not in the superclass, so they
				// must be bound here before falling through to super.
				if(genericHolder instanceof SpacerViewHolder)
				{
					((SpacerViewHolder) genericHolder).bind(activityAccess.getBottomSheet().getToolbar());
					break;
				}
				if (genericHolder instanceof StationListEmptyViewHolder)
				{
					// The empty view is told whether the list comes from the map or from recently
					// visited stations.
					boolean bShowMapList = MapBottomSheet.getShowMapList();
					((StationListEmptyViewHolder) genericHolder).bind(bShowMapList);
					break;
				}
				super.bindRegularViewHolder(genericHolder, viewType, itemPosition);

			}
		}
	}

	/**
	 * Ignored outside charging details mode. Stop-charge menu items are shown only when the
	 * session both supports stopping and is active.
	 */
	public void checkModeAndSetChargingDetails(ChargingSession session)
	{
		if(getBottomSheetMode() == Mode.CHARGING_DETAILS)
		{
			setChargingDetails(session);
			activityAccess.getMapMenu().showChargingDetailsMenuItems(session.isStopChargeSupported() && session.isActive());
		}
	}

	/**
	 * Dropping the session and clearing the retry flag, then notifying, makes the charging rows
	 * rebind with no data and no retry state.
	 */
	public void clearChargingDetailsSummary()
	{
		mChargingSession = null;
		mRetryLoading = false;
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder createPaginatedViewHolder(Context context, ViewGroup parent, MapPaginatedRecyclerView.PaginatedViewType viewType)
	{
		// The superclass holder is the default, replaced only while the static bottom sheet mode
		// is STATION_LIST. The error holder then gets this view's own mode.
		RecyclerView.ViewHolder viewHolder = super.createPaginatedViewHolder(context, parent, viewType);
		Mode mode = MapBottomSheet.getBottomSheetMode();
		if (mode == Mode.STATION_LIST)
		{
			mode = getBottomSheetMode();
			switch (viewType)
			{
				case PAGINATED_VIEW_TYPE_STATIONS: {viewHolder = new StationListItemViewHolder(context, parent);break;}
				case PAGINATED_VIEW_TYPE_LOADING: {	viewHolder = new MapPaginatedRecyclerView.LoadingViewHolder(context, parent, R.layout.list_view_progress_footer);break;}
				case PAGINATED_VIEW_TYPE_ERROR_LOADING:{viewHolder = new ErrorLoadingViewHolder(context, this, this, mode); break;}
			}
		}
		return viewHolder;
	}

	@Override
	public RecyclerView.ViewHolder createRegularViewHolder(Context context, ViewGroup parent, int viewType)
	{
		MapRecyclerViewCategories.SectionCategory category = MapRecyclerViewCategories.SectionCategory.getCategory(viewType);
		// The superclass holder stays in place for categories and station-list types that are not
		// matched below.
		RecyclerView.ViewHolder viewHolder = super.createRegularViewHolder(context, parent, viewType);
		switch (category)
		{
			case CATEGORY_CHARGING_DETAILS:
			{
				viewHolder = ChargingDetailsUtil.createViewHolder(parent, viewType);
				break;
			}

			case CATEGORY_STATION_LIST:
			{
				MapRecyclerViewCategories.CategoryStationListType type = MapRecyclerViewCategories.CategoryStationListType.getType(viewType);
				switch (type)
				{
					case TYPE_SPACER: {	viewHolder = new SpacerViewHolder(context, parent); break; }
					case TYPE_LOADING:{	viewHolder = new com.dradaza.stationdetaillib.viewholders.LoadingViewHolder(context, parent); break; }
					case TYPE_EMPTY:  {	viewHolder = new StationListEmptyViewHolder(context, parent); break; }
				}
			}
		}
		return viewHolder;
	}

	@Override
	public void downloadChargingDetails(long sessionId)
	{
		// Clears the retry flag before the request. The response goes to
		// ChargingStatusResponseCallback, not to a callback defined in this method.
		mRetryLoading = false;
		ChargingStatusRequestParams params = new ChargingStatusRequestParams(sessionId);
		new GetSessionDetailsApiRequest(sessionId,params).makeAsync(new ChargingStatusResponseCallback(true));
	}

	@Override
	public void downloadInitialData(int stationsPerPage)
	{
		// Runs the superclass first and then, only in STATION_LIST mode, picks one source in
		// priority order: auto-zoom, then the visible map list, then recently visited.
		super.downloadInitialData(stationsPerPage);
		Mode mode = MapBottomSheet.getBottomSheetMode();
		if (mode == Mode.STATION_LIST)
		{
			boolean bShowMapList = MapBottomSheet.getShowMapList();
			/* If we are station list/map mode do auto zoom */
			if (MapBottomSheet.getShowMapListWithAutoZoom())
			{
				requestAutoZoomStationList(stationsPerPage, null, new NetworkCallbackCP<StationListResponse>()
				{
					@Override
					public void success(StationListResponse response)
					{
						// A null list object is treated as a failure that allows retry. A null
						// stations array counts as an empty result: pending is cleared and the
						// adapter rebinds.
						setStatusActive(false);
						StationListResponse.StationList stationList = response.stationList;
						if (stationList == null)
						{
							mRetryLoading = true;
							onDownloadNetworkError(null);
						}
						else if (stationList.stations == null)
						{
							mPendingResponse = false;
							getAdapter().notifyDataSetChanged();
						}
						else
						{
							onInitialDownloadSuccessStations(stationList.stations, stationList.pageOffset);
						}
					}

					@Override
					public void failure(NetworkErrorCP error)
					{
						setStatusActive(false);
						mRetryLoading = true;
						onDownloadNetworkError(error);
					}
				});
			}
			/* Normal map view mode */
			else if (bShowMapList)
			{
				// The first page is bounded by the current map camera bounds and the map
				// dimensions, with a null offset code.
				StationListRequestParams params = new StationListRequestParams(activityAccess.getMapCacheFragment().getLatLngBounds(), activityAccess.getMapCacheFragment()
						.getDimens(), stationsPerPage, null, Session.getActiveUserId(), false, false, false);

				new StationListApiRequest(params).makeAsync(new NetworkCallbackCP<StationListResponse>()
				{
					@Override
					public void success(StationListResponse response)
					{
						setStatusActive(false);
						StationListResponse.StationList stationList = response.stationList;
						if (stationList == null)
						{
							mRetryLoading = true;
							onDownloadNetworkError(null);
						}
						else if (stationList.stations == null)
						{
							mPendingResponse = false;
							getAdapter().notifyDataSetChanged();
						}
						else
						{
							onInitialDownloadSuccessStations(stationList.stations, stationList.pageOffset);
						}
					}
					@Override
					public void failure(NetworkErrorCP error)
					{
						setStatusActive(false);
						mRetryLoading = true;
						onDownloadNetworkError(error);
					}
				});
			}
			/* Recently visited list mode */
			else
			{
				// Recently visited stations are not tied to the map area, so only the page size
				// and a null offset are sent.
				RecentlyVisitedRequestParams params = new RecentlyVisitedRequestParams(stationsPerPage, null);
				new RecentlyVisitedRequest(params).makeAsync(new NetworkCallbackCP<RecentlyVisitedResponse>()
				{
					@Override
					public void success(RecentlyVisitedResponse response)
					{
						setStatusActive(false);
						RecentlyVisitedResponse.StationList stationList = response.recentlyVisited;
						if (stationList == null)
						{
							mRetryLoading = true;
							onDownloadNetworkError(null);
						}
						else if (stationList.stations == null)
						{
							mPendingResponse = false;
							getAdapter().notifyDataSetChanged();
						}
						else
						{
							onInitialDownloadSuccessStations(stationList.stations, stationList.pageOffset);
						}
					}
					@Override
					public void failure(NetworkErrorCP error)
					{
						setStatusActive(false);
						mRetryLoading = true;
						onDownloadNetworkError(error);
					}
				});
			}
		}
	}

	@Override
	public void downloadNextData(int stationsPerPage, String nextPageOffsetCode)
	{
		// Loads later pages with the offset code from the previous page. Unlike the initial load,
		// none of these callbacks call setStatusActive.
		super.downloadNextData(stationsPerPage, nextPageOffsetCode);
		Mode mode = MapBottomSheet.getBottomSheetMode();
		if (mode == Mode.STATION_LIST)
		{
			boolean bShowMapList = MapBottomSheet.getShowMapList();

			if (MapBottomSheet.getShowMapListWithAutoZoom())
			{
				requestAutoZoomStationList(stationsPerPage, nextPageOffsetCode, new NetworkCallbackCP<StationListResponse>()
				{
					@Override
					public void success(final StationListResponse response)
					{
						StationListResponse.StationList stationList = response.stationList;
						if (stationList != null && stationList.stations != null)
						{
							onNextDownloadSuccessStations(stationList.stations, stationList.pageOffset);
						}
						else
						{
							/* A page without stations but with a next offset code still lets paging continue */
							if (stationList != null && !TextUtils.isEmpty(response.stationList.pageOffset))
							{
								// Example: stations null with pageOffset "p2" stores "p2" and
								// clears pending so the next scroll requests again. An empty
								// offset falls to the empty-response error instead.
								mStationsNextOffsetCode = response.stationList.pageOffset;
								mPendingResponse = false;
								if (getAdapter() != null)
								{
									getAdapter().notifyDataSetChanged();
								}
							}
							else
							{
								onDownloadNetworkError(NetworkErrorCP.emptyResponse());
							}
						}
					}

					@Override
					public void failure(NetworkErrorCP error)
					{
						onDownloadNetworkError(error);
					}
				});
			}
			else if (bShowMapList)
			{
				StationListRequestParams params = new StationListRequestParams(activityAccess.getMapCacheFragment().getLatLngBounds(), activityAccess.getMapCacheFragment()
						.getDimens(), stationsPerPage, nextPageOffsetCode, Session.getActiveUserId(), false, false, false);
				new StationListApiRequest(params).makeAsync(new NetworkCallbackCP<StationListResponse>()
				{
					@Override
					public void success(StationListResponse response)
					{
						StationListResponse.StationList stationList = response.stationList;
						// Here a page with no stations is always an error, even if it carries an
						// offset, unlike the auto-zoom branch.
						if (stationList == null || stationList.stations == null)
						{
							onDownloadNetworkError(NetworkErrorCP.emptyResponse());
						}
						else
						{
							onNextDownloadSuccessStations(stationList.stations, stationList.pageOffset);
						}
					}

					@Override
					public void failure(NetworkErrorCP error)
					{
						onDownloadNetworkError(error);
					}
				});
			}
			else
			{
				RecentlyVisitedRequestParams params = new RecentlyVisitedRequestParams(stationsPerPage, nextPageOffsetCode);
				new RecentlyVisitedRequest(params).makeAsync(new NetworkCallbackCP<RecentlyVisitedResponse>()
				{
					@Override
					public void success(final RecentlyVisitedResponse response)
					{
						RecentlyVisitedResponse.StationList stationList = response.recentlyVisited;
						if (stationList == null || stationList.stations == null)
						{
							// Only this next-page branch sets the retry flag on an empty page.
							mRetryLoading = true;
							onDownloadNetworkError(NetworkErrorCP.emptyResponse());
						}
						else
						{
							onNextDownloadSuccessStations(stationList.stations, stationList.pageOffset);
						}
					}

					@Override
					public void failure(NetworkErrorCP error)
					{
						onDownloadNetworkError(error);
					}
				});
			}
		}
	}

	/**
	 * The error value itself is not used; setting the flag and rebinding lets the charging rows
	 * show their retry state.
	 */
	public void onChargingDetailsError(@NonNull NetworkErrorCP error)
	{
		mRetryLoading = true;
		getAdapter().notifyDataSetChanged();
	}

	public void onChargingDetailsLoadRetryEvent(long sessionId)
	{
		// Retrying simply reissues the download, which clears mRetryLoading again.
		downloadChargingDetails(sessionId);
	}

	public void onChargingDetailsUpdated(@NonNull final ChargingStatusResponse response)
	{
		final ChargingSession session = response.chargingStatus;
		boolean checkProfileInfo = false;

		// A session counts as successful only when it is non-null, error_code is 0 and the error
		// message is empty. Anything else falls to the retry branch below.
		if(session != null && session.error_code == 0 && TextUtils.isEmpty(session.error_message))
		{
			/* If payment is pending, download the profile for the charging details header */
			if(Session.isLeasecoMode())
			{
				// In this mode the profile is fetched first only when the purpose is not finalized
				// and payment is not completed. For example, false and false triggers the fetch,
				// and either flag being true skips it.
				checkProfileInfo = !session.isPurposeFinalized && !session.isPaymentCompleted;
				if(checkProfileInfo)
				{
					new GetProfileRequest().makeAsync(new NetworkCallbackCP<Profile>()
					{
						@Override
						public void success(Profile profile)
						{
							// Details are applied before the header is rebuilt. The header is cast
							// to ChargingDetailsHeaderView so it can receive the profile.
							checkModeAndSetChargingDetails(session);
							if (getBottomSheetMode() == Mode.CHARGING_DETAILS)
							{
								((ChargingDetailsHeaderView)addHeader(session)).setProfile(profile);
							}
						}

						@Override
						public void failure(NetworkErrorCP error)
						{
							Log.e(TAG, "Could not get payment details: " + error);
							// A profile failure hides progress and shows the charging retry state,
							// even though the session itself loaded.
							mRetryLoading = true;
							mShowProgress = false;
							getAdapter().notifyDataSetChanged();
						}
					});
				}
				else
				{
					checkModeAndSetChargingDetails(session);
					if (getBottomSheetMode() == Mode.CHARGING_DETAILS)
					{
						addHeader(session);
					}
				}
			}
			else
			{
				// Outside this mode no header is rebuilt after the details are set.
				checkModeAndSetChargingDetails(session);
			}
		}
		else
		{
			// Only a nonzero error code is logged; a zero code with a message just redraws with
			// retry.
			if (session != null && session.error_code != 0)
			{
				// Here we log an unexpected server error.
				NetworkErrorCP.serverError(session.error_code);
				CrashLog.log(TAG, "Unexpected Server Error: ErrorCode:" + session.error_code + " ErrorMessage:" + session.error_message);
			}

			// Something went wrong (maybe we received an error code). Redraw screen.
			mRetryLoading = true;
			// Progress is hidden together with the retry flag so the rebind shows the retry state
			// instead of a spinner.
			mShowProgress = false;
			getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Map and station-list charging events both store the station through the same helper, which
	 * ignores null.
	 */
	public void onMapChargingDetailsEvent(Station station)
	{
		setChargingDetailsStationData(station);
	}

	public void onStationListChargingDetailsEvent(Station station)
	{
		setChargingDetailsStationData(station);
	}

	public void onStationListStationDetailsEvent(Station station)
	{
		// The chosen station is stored in shared bottom sheet state before the station details are
		// cleared.
		MapBottomSheet.getSessionState().setStationListStation(station);
		clearStationDetails();
	}

	public void setMapActivityAccess(MapActivityAccess activityAccess)
	{
		this.activityAccess = activityAccess;
	}

	/**
	 * Sections are rebuilt before notifying so the adapter counts and binds the new rows. The
	 * footer is rebuilt from the same session afterwards.
	 */
	public void setChargingDetails(ChargingSession chargingSession)
	{
		mChargingSession = chargingSession;
		mChargingDetailsSections = ChargingDetailsUtil.createSections(mChargingSession, true);
		getAdapter().notifyDataSetChanged();
		addFooter(mChargingSession);
	}

	private void setChargingDetailsStationData(Station station)
	{
		// A null station leaves the previously stored charging-details station in place.
		if (station != null)
		{
			MapBottomSheet.getSessionState().setChargingDetailsStation(station);
		}
	}

	/**
	 * The old footer is removed first, so the container holds at most one footer. The view comes
	 * from the current mode; if it is null, the container stays empty and null is returned.
	 */
	public View addFooter(Object object)
	{
		removeFooter();

		ViewGroup container = activityAccess.getBottomSheetFooterContainer();
		HeaderFooterView view = getBottomSheetMode().getFooter(mContext,container);
		if (view != null)
		{
			view.bind(object);
			container.addView(view);
		}
		return view;
	}

	/**
	 * Works like addFooter but for the header container; callers may cast the returned view to the
	 * mode's header type.
	 */
	public View addHeader(Object object)
	{
		removeHeader();

		ViewGroup container = activityAccess.getBottomSheetHeaderContainer();
		HeaderFooterView view = getBottomSheetMode().getHeader(mContext, container);
		if (view != null)
		{
			view.bind(object);
			container.addView(view);
		}
		return view;
	}

	@Override
	public void removeFooter()
	{
		// The mode detaches and releases its footer before the container drops all child views.
		getBottomSheetMode().detachAndReleaseFooter();
		activityAccess.getBottomSheetFooterContainer().removeAllViews();
	}

	@Override
	public void removeHeader()
	{
		// The header is released by the mode before the container is emptied, matching
		// removeFooter.
		getBottomSheetMode().detachAndReleaseHeader();
		activityAccess.getBottomSheetHeaderContainer().removeAllViews();
	}
}
