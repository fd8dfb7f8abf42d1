/*
 * A RecyclerView for a map bottom sheet whose rows change with the sheet's current mode, which it
 * reads from MapBottomSheet's static state. For each mode it reports how many regular rows there
 * are and which view type each row has, adding REGULAR_VIEW_START_VIEW_TYPE_VALUE to the type;
 * createRegularViewHolder decodes that type back into a category. Station details are fetched by
 * requestStationDetails, and a successful response goes through setStationDetails, which builds
 * the section array that then drives the row count, the row types and the position lookups.
 * refresh() picks the work for the current mode and records that mode for the next call. Slide
 * offsets and photo lists are forwarded to the photos and summary holders found among the child
 * views.
 */
package com.dradaza.stationdetaillib.ui.map.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.stationdetail.StationPhoto;
import com.dradaza.core.data.stationdetail.Tip;
import com.dradaza.core.log.Log;
import com.dradaza.network.account.stationdetail.GetTipsRequest;
import com.dradaza.network.base.NetworkResult;
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.adapters.StationSummaryListAdapter;
import com.dradaza.stationdetaillib.listeners.OnGetStationDetailCompletedListener;
import com.dradaza.stationdetaillib.listeners.SelectionChangedListener;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.dradaza.stationdetaillib.listeners.TipsViewsClickListener;
import com.dradaza.stationdetaillib.ui.map.MapCacheAdapter;
import com.dradaza.stationdetaillib.ui.map.MapRecyclerViewAdapter;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.util.StationDetailsUtil;
import com.dradaza.stationdetaillib.viewholders.ErrorLoadingViewHolder;
import com.dradaza.stationdetaillib.viewholders.PaginatedLoadingViewHolder;
import com.dradaza.stationdetaillib.viewholders.ProgressViewHolder;
import com.dradaza.stationdetaillib.viewholders.StationPhotosViewHolder;
import com.dradaza.stationdetaillib.viewholders.SummaryViewHolder;
import com.dradaza.stationdetaillib.viewholders.TipsViewHolder;
import com.dradaza.stationdetaillib.views.recyclerview.MapPaginatedRecyclerView;
import com.dradaza.stationdetaillib.views.recyclerview.MapRecyclerViewCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the regular-row and paginated-row hooks of MapPaginatedRecyclerView; tip rows are the
 * only paginated rows it builds, and only in station details mode.
 */
public class MapRecyclerView extends MapPaginatedRecyclerView
{
	public final static String TAG = "MapRecyclerView";

	protected Context                                                        mContext;
	/**
	 * Device id of the station to load when the sheet arrives from map mode; the two fields below
	 * do the same for the station list and charging details origins.
	 */
	protected long                                                           mMapStationDeviceId;
	protected long                                                           mListStationDeviceId;
	/**
	 * -1 means no QR-code update is pending; updateStationDetailsDeviceId sets it, and
	 * selectStation and refresh in map or station list mode reset it.
	 */
	protected long                                                           mQrCodeUpdatedDeviceId = -1;
	/**
	 * Built by setStationDetails; index i is the section shown at regular adapter position i, so
	 * its length is the row count once details exist.
	 */
	public MapRecyclerViewCategories.CategoryStationDetailsType[] stationDetailsSections;
	protected MapRecyclerViewCategories.CategoryChargingDetailsType[] mChargingDetailsSections;
	protected StationDetails                                         mStationDetails; // is filled in after requestStationDetails() has finished.
	/**
	 * Details last bound to the photos holder, kept so the photos are rebound only when the
	 * details change.
	 */
	public StationDetails photosStationDetails;
	protected ChargingSession                                        mChargingSession;
	/**
	 * Set to -1 by selectStation when the station has no charging info.
	 */
	protected long   mChargingDetailsSessionId;
	protected long   mChargingDetailsDeviceId;
	public Station selectedStation;
	/**
	 * Bound into ProgressViewHolder; true only while a refresh request is running.
	 */
	protected boolean mShowProgress;
	/**
	 * Set after a failed details request so the loading row is bound in its retry state.
	 */
	protected boolean mRetryLoading;
	/**
	 * Mode at the end of the last refresh(), which is not the same value as
	 * MapBottomSheet.getPrevBottomSheetMode().
	 */
	protected Mode    mPrevBottomSheetMode = Mode.MAP;

	public MapRecyclerViewAdapter     mapRecyclerViewAdapter;
	public MapCacheAdapter            mapCacheAdapter;
	public SelectionChangedListener   selectionChangedListener;
	public StationSummaryListAdapter  summaryListAdapter;
	public StationPhotosViewHolder    stationPhotosViewHolder;
	/**
	 * Passed to each summary holder when it is created and updated by selectStation.
	 */
	public int                        stationPosition;
	public String                     driverTipReplyId;
	/**
	 * When true, the second station list row shows loading instead of the empty state.
	 */
	public boolean statusActive;

	// station detail API request, used to download station details
	public StationDetailApiRequest stationDetailRequest;

	/**
	 * Like stationDetailRequest, this is held so clearStationDetails can cancel it.
	 */
	public GetTipsRequest tipsRequest; // station tips API request

	public MapRecyclerView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;

		// Keeps at most one recycled holder for each summary view type; the ids are built the same
		// way as in getRegularItemViewType (category value plus offset).
		getRecycledViewPool().setMaxRecycledViews(MapRecyclerViewCategories.CategoryMapType.TYPE_SUMMARY.value() + REGULAR_VIEW_START_VIEW_TYPE_VALUE, 1);
		getRecycledViewPool().setMaxRecycledViews(MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_SUMMARY.value() + REGULAR_VIEW_START_VIEW_TYPE_VALUE, 1);
	}

	/**
	 * Must run before any binding or refresh, because mapCacheAdapter and summaryListAdapter are
	 * dereferenced there and summaryListAdapter is captured by each SummaryViewHolder.
	 */
	public void init(MapRecyclerViewAdapter mapRecyclerViewAdapter, SelectionChangedListener selectionChangedListener)
	{
		this.mapRecyclerViewAdapter = mapRecyclerViewAdapter;
		mapCacheAdapter = mapRecyclerViewAdapter.getMapCacheAdapter();
		this.selectionChangedListener = selectionChangedListener;
		summaryListAdapter = new StationSummaryListAdapter(mContext);
	}

	@Override
	public int getRegularViewsCount()
	{
		// Row counts per mode: map shows one summary row; the station list shows a spacer, plus a
		// loading or empty row only when there are no stations.
		if (getBottomSheetMode() == Mode.MAP)
		{
			return 1;
		}
		else if (getBottomSheetMode() == Mode.STATION_LIST)
		{
			return getStationsCount() == 0 ? 2 : 1;
		}
		// need to show loader and "empty list".
		else if (getBottomSheetMode() == Mode.CHARGING_DETAILS)
		{
			// Without a session, one loading row; with a session but no sections yet, no rows.
			if (mChargingSession == null)
			{
				return 1;
			}
			else if (mChargingDetailsSections == null)
			{
				return 0;
			}
			return mChargingDetailsSections.length;
		}
		else
		{
			// Before details arrive, three placeholder rows are shown (photos, summary, loading),
			// matching the STATION_DETAILS branch of getRegularItemViewType.
			if (mStationDetails == null)
			{
				return 3; // station details aren't loaded yet
			}
			else if (stationDetailsSections == null)
			{
				return 0;
			}
			return stationDetailsSections.length;
		}
	}

	@Override
	public int getRegularItemViewType(int position)
	{
		// Stays 0 for any mode not handled below, so such rows get the bare offset as their type.
		int result = 0;

		switch (getBottomSheetMode())
		{
			case MAP:
			{
				result = MapRecyclerViewCategories.CategoryMapType.TYPE_SUMMARY.value();
				break;
			}

			case STATION_LIST:
			{
				// Position 0 is always the spacer. For example, position 1 with a download error
				// gives TYPE_LOADING, and with no error, no pending response and statusActive
				// false it gives TYPE_EMPTY.
				if (position == 0)
				{
					result = MapRecyclerViewCategories.CategoryStationListType.TYPE_SPACER.value();
				}
				else if (mDownloadError || mPendingResponse || statusActive)
				{
					result = MapRecyclerViewCategories.CategoryStationListType.TYPE_LOADING.value();
				}
				else
				{
					result = MapRecyclerViewCategories.CategoryStationListType.TYPE_EMPTY.value();
				}
				break;
			}

			case CHARGING_DETAILS:
			{
				if (mChargingSession == null)
				{
					result = MapRecyclerViewCategories.CategoryChargingDetailsType.TYPE_LOADING.value();
				}
				else
				{
					// Indexing by position is valid because getRegularViewsCount returns this
					// array's length in the same state.
					result = mChargingDetailsSections[position].value();
				}
				break;
			}

			case STATION_DETAILS:
			{
				// Placeholder rows follow the fixed order photos, summary, loading until the
				// details are set.
				if (mStationDetails == null)
				{
					if (position == 0)
					{
						result = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_PHOTOS.value();
					}
					else if (position == 1)
					{
						result = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_SUMMARY.value();
					}
					else
					{
						result = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_LOADING.value();
					}
				}
				else
				{
					result = stationDetailsSections[position].value();
				}
				break;
			}

			default:
				break;
		}
		// The offset keeps regular view types apart from the paginated ones, and
		// createRegularViewHolder decodes it.
		return result + REGULAR_VIEW_START_VIEW_TYPE_VALUE;
	}

	@Override
	public RecyclerView.ViewHolder createRegularViewHolder(final Context context, ViewGroup viewGroup, int viewType)
	{
		RecyclerView.ViewHolder result = null;

		// Only the map and station details categories produce a holder in this switch; for any
		// other category the result stays null.
		MapRecyclerViewCategories.SectionCategory sectionType = MapRecyclerViewCategories.SectionCategory.getCategory(viewType);

		switch (sectionType)
		{
			case CATEGORY_MAP:
			{
				MapRecyclerViewCategories.CategoryMapType type = MapRecyclerViewCategories.CategoryMapType.getType(viewType);
				switch (type)
				{
					case TYPE_SUMMARY:
						result = new SummaryViewHolder(context, viewGroup, summaryListAdapter, selectionChangedListener, stationPosition);
						break;
					default:
						break;
				}
				break;
			}
			case CATEGORY_STATION_DETAILS:
				// Station details rows are built by StationDetailsUtil, which receives the cached
				// photos holder and the same summary adapter, listener and position as the map
				// summary.
				result = StationDetailsUtil.createViewHolder(viewGroup, viewType, summaryListAdapter, selectionChangedListener, stationPosition, stationPhotosViewHolder, false);
				break;

			default:
				break;
		}

		return result;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void bindRegularViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position)
	{
		// Uses the sheet's previous mode from MapBottomSheet to decide which device id to load and
		// which station to seed into an empty cache.
		Mode prevMode = MapBottomSheet.getPrevBottomSheetMode();
		List<Station> stationList;
		MapRecyclerViewCategories.SectionCategory type = MapRecyclerViewCategories.SectionCategory.getCategory(position);
		switch (type)
		{
			case CATEGORY_MAP:
			case CATEGORY_STATION_DETAILS:
				break;
			default:
				break;
		}
		if (viewHolder instanceof com.dradaza.stationdetaillib.viewholders.LoadingViewHolder)
		{
			// The loading row loads the station for the mode it came from; for example, arriving
			// from charging details uses mChargingDetailsDeviceId.
			long stationDeviceId = mMapStationDeviceId;
			if (prevMode == Mode.STATION_LIST)
			{
				stationDeviceId = mListStationDeviceId;
			}
			else if (prevMode == Mode.CHARGING_DETAILS)
			{
				stationDeviceId = mChargingDetailsDeviceId;
			}
			((com.dradaza.stationdetaillib.viewholders.LoadingViewHolder) viewHolder).bind(stationDeviceId, mRetryLoading);
		}
		else if (viewHolder instanceof ProgressViewHolder)
		{
			((ProgressViewHolder) viewHolder).bind(mShowProgress);
		}
		else if (viewHolder instanceof SummaryViewHolder)
		{
			// An empty cache is seeded with the single station kept in session state, so the
			// summary has a station to show.
			if (prevMode == Mode.STATION_LIST && mapCacheAdapter.getStations().isEmpty())
			{
				stationList = new ArrayList<>();
				stationList.add(MapBottomSheet.getSessionState().getStationListStation());
				mapCacheAdapter.setData(null, stationList, null);
			}
			else if (prevMode == Mode.CHARGING_DETAILS && mapCacheAdapter.getStations().isEmpty())
			{
				stationList = new ArrayList<>();
				stationList.add(MapBottomSheet.getSessionState().getChargingDetailsStation());
				mapCacheAdapter.setData(null, stationList, null);
			}
			else if (prevMode == Mode.STATION_DETAILS && mapCacheAdapter.getStations().isEmpty())
			{
				if (MapBottomSheet.getSessionState().getChargingDetailsStation() != null)
				{
					stationList = new ArrayList<>();
					stationList.add(MapBottomSheet.getSessionState().getChargingDetailsStation());
					mapCacheAdapter.setData(null, stationList, null);
				}
				else if (mStationDetails != null)
				{
					// With no charging station in session state, a Station is built from the
					// loaded details and also made the selected station.
					Station station = new Station(mStationDetails);

					stationList = new ArrayList<>();
					stationList.add(station);
					mapCacheAdapter.setData(null, stationList, station);
					mapRecyclerViewAdapter.setSelectedStation(station);
				}
			}
			else if (prevMode == Mode.STATION_DETAILS && !mapCacheAdapter.getStations().isEmpty() && mStationDetails != null)
			{
				Station station = new Station(mStationDetails);
			}
			else if (getQrCodeUpdatedDeviceId() != -1)
			{
			}

			((SummaryViewHolder) viewHolder).bind();
		}
		else if (viewHolder instanceof StationPhotosViewHolder)
		{
			// Binds when nothing has been bound yet or the details differ by equals, so repeated
			// binds with the same details do not reload the photos.
			if (photosStationDetails == null || !photosStationDetails.equals(mStationDetails))
			{
				photosStationDetails = mStationDetails;

				((StationPhotosViewHolder) viewHolder).bind(photosStationDetails);
			}
		}
		else
		{
			((StationDetailsRegularHolder) viewHolder).bind(mStationDetails);
		}
	}

	@Override
	public Mode getBottomSheetMode()
	{
		// Reading the mode from the shared static sheet state keeps every row decision in step
		// with the sheet.
		return MapBottomSheet.getBottomSheetMode();
	}

	@Override
	public void bindPaginatedViewHolderStations(RecyclerView.ViewHolder viewHolder, final Station station)
	{

	}

	@Override
	public void bindPaginatedViewHolderTips(TipsViewHolder viewHolder, final Tip tip)
	{

	}

	@Override
	public RecyclerView.ViewHolder createPaginatedViewHolder(final Context context, final ViewGroup viewGroup, MapPaginatedRecyclerView.PaginatedViewType viewType)
	{
		RecyclerView.ViewHolder result = null;
		// Paginated holders are created only in station details mode; in other modes the result is
		// null.
		final Mode mode = getBottomSheetMode();
		switch (mode)
		{
			case STATION_DETAILS:
				switch (viewType)
				{
					case PAGINATED_VIEW_TYPE_TIPS:
						// Before details are loaded, tips use this fixed zone and the device clock
						// in place of the station's zone and server time.
						String baseTimeZone = mStationDetails == null ? "GMT-7:00" : mStationDetails.timeZone;
						long currentTime = mStationDetails == null ? System.currentTimeMillis() : mStationDetails.currentTime;
						result = new TipsViewHolder(context, viewGroup, baseTimeZone, currentTime, new TipsViewsClickListener()
						{
							@Override
							public void onEditTipClicked(long stationDeviceId, final Tip tip)
							{
								// Requires the context to be a FragmentActivity, since the edit
								// screen is launched for a result from it.
								StationDetailLib.getInstance().getLaunchIntentUtility().launchEditTipActivityForResult(((FragmentActivity) context), stationDeviceId, tip.id,
										tip.text, tip.stationCount);
							}

							@Override
							public void onDeleteTipClicked()
							{

							}
						});
						break;
					case PAGINATED_VIEW_TYPE_LOADING:
						result = new PaginatedLoadingViewHolder(context, viewGroup, R.layout.list_view_progress_footer);
						break;
					case PAGINATED_VIEW_TYPE_ERROR_LOADING:
						// This view is passed both as the list and as the listener for the error
						// row's retry.
						result = new ErrorLoadingViewHolder(context, this, this, mode);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}

		return result;
	}

	@Override
	public void downloadInitialData(int pageSize)
	{
		// Only station details mode has a check here: if the details are gone, tip paging is
		// stopped by clearing the next offset and the pending flag.
		switch (MapBottomSheet.getBottomSheetMode())
		{
			case MAP:
				break;
			case STATION_LIST:
				break;
			case STATION_DETAILS:
				if (mStationDetails == null)
				{
					Log.d(TAG, "Station detail is null. User has probably hit back button while downloadStations was trying to get the tips.");
					// stop trying to write a response, and don't try downloading any tips if more pages exist.
					mTipsNextOffsetCode = null;
					mPendingResponse = false;
					return;
				}

				break;
		}
	}

	@Override
	public void downloadNextData(int pageSize, String offsetCode)
	{
		switch (MapBottomSheet.getBottomSheetMode())
		{
			case MAP:
				break;
			case STATION_LIST:
				break;
			case STATION_DETAILS:
				if (mStationDetails == null)
				{
					Log.d(TAG, "Station detail is null. User has probably hit back button while trying to scroll to next page of tips.");
					// stop trying to write a response, and don't try downloading any tips if more pages exist.
					mTipsNextOffsetCode = null;
					mPendingResponse = false;
				}
				break;
		}
	}

	public final void requestStationDetails(final long stationDeviceId, final boolean isRefreshing)
	{
		// Menu items stay hidden until setStationDetails shows them again after a successful
		// response.
		mapRecyclerViewAdapter.showStationDetailsMenuItems(false);
		mRetryLoading = false;
		// The progress row is shown only for a refresh; a first load shows the placeholder rows
		// instead.
		mShowProgress = isRefreshing;

		final OnGetStationDetailCompletedListener stationDetailCompletedListener = new OnGetStationDetailCompletedListener()
		{
			@Override
			public void onGetStationDetailCompleted(NetworkResult result, final StationDetails responseStationDetail)
			{
				// A response that arrives after the sheet has left station details mode is
				// dropped.
				if (getBottomSheetMode() != Mode.STATION_DETAILS)
				{
					return;
				}

				if (result.isSuccessful())
				{
					MapRecyclerView.this.stationDetailRequest = null;
					hideProgressIndicator();

					// when forcing to refresh, if the response is same, no data has changed, do nothing and don't reset state.
					if (isRefreshing && (MapRecyclerView.this.mStationDetails != null && MapRecyclerView.this.mStationDetails.equals(responseStationDetail)))
					{
						MapRecyclerView.this.mStationDetails = responseStationDetail;
						getAdapter().notifyItemChanged(getAdapterPosition(MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_NETWORK));
					}
					else
					{
						setStationDetails(responseStationDetail);
					}
				}
				else
				{
					// On failure the details are cleared, so the count falls back to the three
					// placeholder rows and the loading row is shown in retry state.
					MapRecyclerView.this.stationDetailRequest = null;
					MapRecyclerView.this.mStationDetails = null;
					MapRecyclerView.this.mRetryLoading = true;
					mShowProgress = false;
					MapRecyclerView.this.getAdapter().notifyDataSetChanged();
				}
			}
		};

		// The request is kept in a field so clearStationDetails can cancel it while it is in
		// flight.
		this.stationDetailRequest = new StationDetailApiRequest(Long.toString(stationDeviceId), false);
		StationDetailsUtil.getStationDetail(this.stationDetailRequest, stationDetailCompletedListener);
	}

	public void clearStationDetails()
	{
		mRetryLoading = false;
		// With the details set to null, getRegularViewsCount falls back to the three placeholder
		// rows.
		mStationDetails = null;

		if (this.stationDetailRequest != null && !this.stationDetailRequest.isCanceled())
		{
			this.stationDetailRequest.cancel();
		}

		if (this.tipsRequest != null)
		{
			this.tipsRequest.cancel();
		}
		clearTips();
	}

	public void hideProgressIndicator()
	{
		mShowProgress = false;
		// Redraws only if TYPE_PROGRESS is among the current sections, because notifyItemChanged
		// ignores negative positions.
		notifyItemChanged(MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_PROGRESS);
	}

	public void showProgressIndicator()
	{
		mShowProgress = true;
		notifyItemChanged(MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_PROGRESS);
	}

	public final void updateToolbarSpacer(Mode mode)
	{
		// The spacer takes the toolbar's current height for modes that have a spacer, and 0 for
		// the others.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapRecyclerViewAdapter.getBottomSheetToolbarSpacer().getLayoutParams();
		if (mode.hasToolbarSpacer())
		{
			layoutParams.height = mapRecyclerViewAdapter.getBottomSheet().getToolbar().getHeight();
		}
		else
		{
			layoutParams.height = 0;
		}
	}

	public StationDetails getStationDetails()
	{
		return mStationDetails;
	}

	public ChargingSession getChargingDetails()
	{
		return mChargingSession;
	}

	public int getCurrentPosition()
	{
		return summaryListAdapter.getCurrentPosition();
	}

	public void removeHeader()
	{

	}

	public void removeFooter()
	{

	}

	public long getMapStationDeviceId()
	{
		return mMapStationDeviceId;
	}

	public long getQrCodeUpdatedDeviceId()
	{
		return mQrCodeUpdatedDeviceId;
	}

	public void updateStationDetailsDeviceId(long stationDetailsDeviceId)
	{
		// Also records the id as QR-code updated; selectStation and refresh reset this to -1.
		mMapStationDeviceId = stationDetailsDeviceId;
		mQrCodeUpdatedDeviceId = mMapStationDeviceId;
	}

	public void refresh()
	{
		refresh(false);
	}

	/**
	 * Work is chosen by the current mode. The mode is stored in mPrevBottomSheetMode at the end,
	 * so the next call can tell where it came from.
	 */
	public void refresh(boolean force)
	{
		final Mode bottomSheetMode = getBottomSheetMode();

		switch (bottomSheetMode)
		{
			case MAP:
				// When returning to the map from the list, the selection is dropped if the cache
				// has blobs; otherwise the details are cleared, the station is reselected in the
				// cache and all rows are redrawn.
				if (MapBottomSheet.getPrevBottomSheetMode() == Mode.STATION_LIST)
				{
					mQrCodeUpdatedDeviceId = -1;

					if (selectedStation != null)
					{
						if (mapCacheAdapter.hasBlobs())
						{
							selectedStation = null;
						}
						else
						{
							mStationDetails = null;
							mapCacheAdapter.setSelectedStation(selectedStation);
							getAdapter().notifyDataSetChanged();
						}
					}
				}
				break;
			case STATION_LIST:
			{
				mQrCodeUpdatedDeviceId = -1;
				mRetryLoading = false;

				// Paging restarts when the list is entered from the map, when forced, or when the
				// list is shown again after a download error; otherwise the rows are only redrawn.
				if (mPrevBottomSheetMode == Mode.MAP || force)
				{
					resetDownloading();
				}
				else if (mPrevBottomSheetMode == Mode.STATION_LIST && mDownloadError)
				{
					resetDownloading();
				}
				else
				{
					getAdapter().notifyDataSetChanged();
				}
			}
			break;

			case STATION_DETAILS:
				// The device id follows the sheet's previous mode; the charging details id is used
				// only when it is nonzero, otherwise the map id is used.
				if (MapBottomSheet.getPrevBottomSheetMode() == Mode.STATION_LIST)
				{
					loadStationDetails(mListStationDeviceId);
				}
				else if (MapBottomSheet.getPrevBottomSheetMode() == Mode.CHARGING_DETAILS && mChargingDetailsDeviceId != 0)
				{
					loadStationDetails(mChargingDetailsDeviceId);
				}
				else
				{
					loadStationDetails(mMapStationDeviceId);
				}
				break;

			case CHARGING_DETAILS:
				downloadChargingDetails(mChargingDetailsSessionId);
				break;
		}
		// Recorded so the next call can tell which mode the list came from.
		mPrevBottomSheetMode = bottomSheetMode;
		requestLayout();
	}

	public void downloadChargingDetails(final long sessionId)
	{
	}

	public final void loadStationDetails(long stationDeviceId)
	{
		requestStationDetails(stationDeviceId, false);
	}

	public void setStationDetails(StationDetails stationDetails)
	{
		// Requires non-null details, since they are dereferenced below.
		mStationDetails = stationDetails;
		TipsViewHolder.setBaseEvatarImageUrl(mStationDetails.baseEvatarImagesUrl);
		// From here the section array decides the row count, the row types and every position
		// lookup.
		stationDetailsSections = StationDetailsUtil.createSections(mStationDetails, false);
		getAdapter().notifyDataSetChanged();
		mapRecyclerViewAdapter.showStationDetailsMenuItems(true);

		// Resets the paginated download state kept by the superclass after the new details are in
		// place.
		resetDownloading();
	}

	public void refreshStation()
	{
		// Always refreshes the map station's details with isRefreshing true, so the progress row
		// shows and an unchanged response keeps the current state.
		requestStationDetails(mMapStationDeviceId, true);
	}

	private StationPhotosViewHolder getStationPhotosViewHolder()
	{
		// Once found, the holder is cached in the field and also passed to StationDetailsUtil when
		// rows are created.
		if (stationPhotosViewHolder == null)
		{
			// The position is -1 when there is no photos section, and getChildAt then returns
			// null.
			int position = getAdapterPosition(MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_PHOTOS);
			View v = getChildAt(position);
			if (v != null)
			{
				RecyclerView.ViewHolder viewHolder = getChildViewHolder(v);
				if (viewHolder instanceof StationPhotosViewHolder)
				{
					stationPhotosViewHolder = (StationPhotosViewHolder) viewHolder;
				}
			}
		}
		return stationPhotosViewHolder;
	}

	private SummaryViewHolder getSummaryViewHolder()
	{
		int position;
		// The summary row's position depends on the mode; null is returned when that child is
		// missing or holds another holder type.
		if (getBottomSheetMode() == Mode.MAP)
		{
			position = getAdapterPosition(MapRecyclerViewCategories.CategoryMapType.TYPE_SUMMARY);
		}
		else
		{
			position = getAdapterPosition(MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_SUMMARY);
		}

		View v = getChildAt(position);
		if (v != null && getChildViewHolder(v) instanceof SummaryViewHolder)
		{
			return ((SummaryViewHolder) getChildViewHolder(v));
		}
		return null;
	}

	public void setSlideOffset(float slideOffset)
	{
		// The offset is stored in session state before it is forwarded, so it is kept even when
		// neither holder is found.
		MapBottomSheet.getSessionState().setSlideOffset(slideOffset);
		StationPhotosViewHolder stationPhotosViewHolder = getStationPhotosViewHolder();

		if (stationPhotosViewHolder != null)
		{
			stationPhotosViewHolder.slide(slideOffset);
		}

		SummaryViewHolder summaryViewHolder = getSummaryViewHolder();
		if (summaryViewHolder != null)
		{
			summaryViewHolder.slide(slideOffset);
		}
	}

	public void selectStation(Station station, int stationPosition)
	{
		this.stationPosition = stationPosition;
		mQrCodeUpdatedDeviceId = -1;

		// The session id comes from the station's charging info, or is -1 when it has none.
		if (station.chargingInfo != null)
		{
			mChargingDetailsSessionId = station.chargingInfo.sessionId;
		}
		else
		{
			mChargingDetailsSessionId = -1;
		}

		SummaryViewHolder summaryViewHolder = getSummaryViewHolder();
		if (summaryViewHolder != null)
		{
			// selectedStation is updated only when a summary holder is currently found.
			selectedStation = station;
			summaryViewHolder.selectStation(stationPosition);
		}
	}

	public void onBottomSheetModeChangeEvent(MapBottomSheet.BottomSheetModeChangeEvent event)
	{
		removeHeader();
		removeFooter();
		// The spacer is sized for the destination mode of the change.
		updateToolbarSpacer(event.to);
	}

	public void onStationDetailsLoadRetryEvent(long stationDeviceId)
	{
		// clear all of the station details to show the loading spinner.
		clearStationDetails();

		// load the station details.
		loadStationDetails(stationDeviceId);
	}

	public void setStatusActive(boolean statusActive)
	{
		this.statusActive = statusActive;
	}

	public void stationDetailsRefresh(long stationDeviceId)
	{
		loadStationDetails(stationDeviceId);
	}

	public int getAdapterPosition(@NonNull MapRecyclerViewCategories.CategoryMapType type)
	{
		// The map summary is always row 0, but only in map mode; otherwise -1.
		if (getBottomSheetMode() == Mode.MAP) {
			switch (type) {
				case TYPE_SUMMARY:
					return 0;
				default:
					break;
			}
		}
		return -1;
	}

	public int getAdapterPosition(@NonNull MapRecyclerViewCategories.CategoryStationDetailsType type)
	{
		// A linear search that returns the first section matching the type, or -1 when the mode is
		// not station details or no sections are built.
		if (getBottomSheetMode() == Mode.STATION_DETAILS && stationDetailsSections != null)
		{
			for (int adapterPos = 0; adapterPos < stationDetailsSections.length; adapterPos++)
			{
				if (stationDetailsSections[adapterPos] == type)
				{
					return adapterPos;
				}
			}
		}
		return -1;
	}

	public int getAdapterPosition(@NonNull MapRecyclerViewCategories.CategoryStationListType type)
	{
		// In station list mode the spacer is row 0 and the loading row is row 1; all other types
		// give -1.
		if (getBottomSheetMode() == Mode.STATION_LIST)
		{
			if (type == MapRecyclerViewCategories.CategoryStationListType.TYPE_SPACER)
			{
				return 0;
			}
			else if (type == MapRecyclerViewCategories.CategoryStationListType.TYPE_LOADING)
			{
				return 1;
			}
		}
		return -1;
	}

	public void notifyItemChanged(@NonNull MapRecyclerViewCategories.CategoryStationDetailsType type)
	{
		// Does nothing while no adapter is attached or the section is not currently shown.
		if (getAdapter() != null)
		{
			int adapterPosition = getAdapterPosition(type);
			if (adapterPosition >= 0)
			{
				getAdapter().notifyItemChanged(adapterPosition);
			}
		}
	}

	public void setStationPhotos(ArrayList<StationPhoto> photos)
	{
		// Does nothing when the photos holder is not among the current children.
		StationPhotosViewHolder stationPhotosViewHolder = getStationPhotosViewHolder();
		if (stationPhotosViewHolder != null)
		{
			stationPhotosViewHolder.setStationPhotos(photos);
		}
	}


	@SuppressWarnings("MissingPermission")
	@Override
	public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder)
	{
		// Forwards the attach event only to the photos holder; other holders get no such call
		// here.
		if (holder instanceof StationPhotosViewHolder)
		{
			((StationPhotosViewHolder) holder).onViewAttachedToWindow();
		}
	}

	public void setDriverTipReplyId(String driverTipReplyId)
	{
		this.driverTipReplyId = driverTipReplyId;
	}
}
