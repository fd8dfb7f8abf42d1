/*
 * Shows one station's details as a list of regular section views followed by paginated tips, on
 * top of the paginated base view. downloadStationDetail fetches the details for the stored device
 * id, and setStationDetails then builds the sections, refreshes the adapter and restarts tip
 * paging. Until details arrive, only a photos row and a loading row are shown. Tip pages are
 * requested one after another with an offset code, and each callback checks again that details are
 * still set, because clearStationDetails or resetStationDetail can null them while a request is in
 * flight.
 */
package com.dradaza.stationdetaillib.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.R;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.Stations;
import com.dradaza.core.data.stationdetail.Tip;
import com.dradaza.core.data.stationdetail.TipsResponse;
import com.dradaza.core.log.Log;
import com.dradaza.network.account.stationdetail.GetTipsRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.adapters.StationSummaryListAdapter;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.dradaza.stationdetaillib.listeners.TipsViewsClickListener;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.util.StationDetailsUtil;
import com.dradaza.stationdetaillib.viewholders.ErrorLoadingViewHolder;
import com.dradaza.stationdetaillib.viewholders.PaginatedLoadingViewHolder;
import com.dradaza.stationdetaillib.viewholders.ProgressViewHolder;
import com.dradaza.stationdetaillib.viewholders.StationPhotosViewHolder;
import com.dradaza.stationdetaillib.viewholders.SummaryViewHolder;
import com.dradaza.stationdetaillib.viewholders.TipsViewHolder;
import com.dradaza.stationdetaillib.views.recyclerview.MapRecyclerViewCategories.CategoryMapType;
import com.dradaza.stationdetaillib.views.recyclerview.MapRecyclerViewCategories.CategoryStationDetailsType;
import com.dradaza.stationdetaillib.views.recyclerview.MapRecyclerViewCategories.SectionCategory;

/**
 * StationDetailRecyclerView is a RecyclerView that shows station detail information across multiple sections, followed by paginated tips
 */
public class StationDetailRecyclerView extends MapPaginatedRecyclerView {
    public static final String TAG = "StationDetailRecyclerView";
    /**
     * Static, so one flag covers every instance.
     */
    public static boolean debugLogging; // used to quickly filter out debug messages that contain no information

    /**
     * Null until setStationDetails runs; it is indexed by position in getRegularItemViewType and
     * searched in getAdapterPosition.
     */
    public CategoryStationDetailsType[] sections; // regular sections shown for a valid station
    public Context context;
    public long stationDeviceId;
    public StationDetails stationDetails; // valid station details which is set after a valid Download
    public GetTipsRequest tipsRequest;
    /**
     * Set when the detail download fails and passed to the loading holder on bind;
     * clearStationDetails resets it.
     */
    public boolean loadFailed;
    public StationDetailApiRequest stationDetailRequest;

    /**
     * Last details given to the photos holder, so photos are rebound only when the details change.
     */
    public StationDetails boundStationDetails;
    public StationSummaryListAdapter summaryAdapter;        // passed to the regular viewholders when they are created
    public StationPhotosViewHolder photosViewHolder;        // remembered photos viewholder, reused when creating regular viewholders

    /**
     * Constructor.
     *
     * @param context The context.
     * @param attrs   The attribute set.
     */
    public StationDetailRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // regular item view types are offset by 1000
        getRecycledViewPool().setMaxRecycledViews(CategoryMapType.TYPE_SUMMARY.value() + REGULAR_VIEW_START_VIEW_TYPE_VALUE, 1);
        // The map summary type and the station-details summary type each keep at most one spare
        // holder in the shared pool. The ids are the enum value plus the regular-view offset, the
        // same ids getRegularItemViewType returns.
        getRecycledViewPool().setMaxRecycledViews(CategoryStationDetailsType.TYPE_SUMMARY.value() + REGULAR_VIEW_START_VIEW_TYPE_VALUE, 1);

        summaryAdapter = new StationSummaryListAdapter(this.context);
    }

    @Override
    public Mode getBottomSheetMode() {
        return Mode.STATION_DETAILS;
    }

    /**
     * Implemented by extending classes to return the count of regular list items in the recyclerview.
     *
     * @return The number of regular list items to be included with paginated views in the count of total items in the list.
     */
    @Override
    public int getRegularViewsCount() {
        int viewCount = 0;
        // Without details the list is photos at position 0 and loading at position 1. With details
        // but no sections the count stays 0.
        if (stationDetails == null) {
            // always show the photos and loading viewholders when we DON'T have valid station details..
            viewCount = 2;
        }
        else if (sections != null) {
            viewCount = sections.length;
        }
        if (debugLogging) {
            Log.d(TAG, "getRegularViewsCount: bottomSheetMode:" + getBottomSheetMode() + " viewsCount:" + viewCount);
        }
        return viewCount;
    }

    @Override
    public int getRegularItemViewType(int position) {
        // Default for every position without details except position 0, so position 1 becomes the
        // loading row. Example: TYPE_LOADING has ordinal 3 in the station-details category (16),
        // giving a value of 19 before the offset is added.
        int type = CategoryStationDetailsType.TYPE_LOADING.value() ;
        if (debugLogging) {
            Log.d(TAG, "getRegularItemViewType: bottomSheetMode:" + getBottomSheetMode() + " position:" + position + " mStationDetails:" + (stationDetails == null ? "null" : "non-null"));
        }
        if (stationDetails == null) {
            if (position == 0) {
                type = CategoryStationDetailsType.TYPE_PHOTOS.value();
            }
        }
        else {
            // With details set, this needs a non-null sections array longer than position.
            type = sections[position].value();
        }
        if (debugLogging) {
            Log.d(TAG, "getRegularItemViewType: category:" + SectionCategory.CATEGORY_STATION_DETAILS + " type:" + CategoryStationDetailsType.getType(type));
        }
        return type + REGULAR_VIEW_START_VIEW_TYPE_VALUE;
    }

    @Override
    public void bindRegularViewHolder(RecyclerView.ViewHolder holder, int type, final int position) {
        // The category is only used in the debug log below.
        SectionCategory category = SectionCategory.getCategory(type);
        if (debugLogging) {
            Log.d(TAG, "bindRegularViewHolder: category:" + category + " type:" + CategoryStationDetailsType.getType(type) + " position:" + position);
        }
        if (holder instanceof com.dradaza.stationdetaillib.viewholders.LoadingViewHolder) {
            ((com.dradaza.stationdetaillib.viewholders.LoadingViewHolder) holder).bind(stationDeviceId, loadFailed);
        }
        else if (holder instanceof ProgressViewHolder){
           ((ProgressViewHolder) holder).bind(false);
        }
        else if (holder instanceof SummaryViewHolder) {
            ((SummaryViewHolder) holder).bind();
        }
        else if (holder instanceof StationPhotosViewHolder) {
            // Skips rebinding when the same details are bound again, for example when
            // notifyDataSetChanged runs again for the same station.
            if (boundStationDetails == null || !boundStationDetails.equals(stationDetails)) {
                boundStationDetails = stationDetails;
                ((StationPhotosViewHolder) holder).bind(boundStationDetails);
                if (debugLogging) {
                    Log.d(TAG, "bindRegularViewHolder: StationPhotos: binding");
                }
            }
            else{
                if (debugLogging) {
                    Log.d(TAG, "bindRegularViewHolder: StationPhotos: not binding");
                }
            }

        }
        else {
            ((StationDetailsRegularHolder) holder).bind(stationDetails);
        }
    }

    @Override
    public RecyclerView.ViewHolder createRegularViewHolder(Context context, ViewGroup parent, int viewType) {
        SectionCategory category = SectionCategory.getCategory(viewType);
        if (debugLogging) {
            Log.d(TAG, "createRegularViewHolder: bottomSheetMode:" + getBottomSheetMode() + " sectionCategory:" + category + " viewType:" + viewType);
        }
        // The shared summary adapter and the remembered photos holder are passed in, so new
        // regular holders can use them.
        return StationDetailsUtil.createViewHolder(parent, viewType, summaryAdapter, null, 0, getStationPhotosViewHolder(), true);
    }

    /**
     * Get the StationPhotosViewHolder currently attached for the photos section, remembering it once found.
     *
     * @return The photos viewholder, or null if none is found.
     */
    @Nullable
    private StationPhotosViewHolder getStationPhotosViewHolder() {
        if (photosViewHolder == null) {
            // Uses the index in sections as a child index. A result of -1, or an index past the
            // attached children, makes getChildAt return null, and nothing is remembered.
            int position = getAdapterPosition(CategoryStationDetailsType.TYPE_PHOTOS);
            View view = getChildAt(position);
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = getChildViewHolder(view);
                if (viewHolder instanceof StationPhotosViewHolder) {
                    // Once it is set, later calls return this holder without searching the
                    // children again.
                    photosViewHolder = (StationPhotosViewHolder) viewHolder;
                }
            }
        }
        return photosViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder createPaginatedViewHolder(Context context, ViewGroup parent, PaginatedViewType paginatedViewType) {
        if (debugLogging) {
            Log.d(TAG, "createPaginatedViewHolder: bottomSheetMode:" + getBottomSheetMode());
        }
        RecyclerView.ViewHolder holder = null;
        switch (paginatedViewType) {
            // Tip holders use the station's time zone and server time when details exist.
            // Otherwise they use the device clock and a fixed GMT-7:00 zone.
            case PAGINATED_VIEW_TYPE_TIPS:
                String timeZoneForGmtOffset;
                long currentTime;
                if (stationDetails == null) {
                    currentTime = System.currentTimeMillis();
                    timeZoneForGmtOffset = "GMT-7:00";
                }
                else {
                    timeZoneForGmtOffset = stationDetails.timeZone;
                    currentTime = stationDetails.currentTime;
                }
                // Edit and delete clicks are ignored in this view.
                TipsViewsClickListener tipsViewsClickListener = new TipsViewsClickListener() {
                    @Override
                    public void onEditTipClicked(long stationDeviceId, Tip tip) {
                    }

                    @Override
                    public void onDeleteTipClicked() {
                    }
                };
                holder = new TipsViewHolder(context, parent, timeZoneForGmtOffset, currentTime, tipsViewsClickListener);
                break;
            case PAGINATED_VIEW_TYPE_LOADING:
                holder = new PaginatedLoadingViewHolder(context, parent, R.layout.list_view_progress_footer);
                break;
            case PAGINATED_VIEW_TYPE_ERROR_LOADING:
                holder = new ErrorLoadingViewHolder(context, this, this, Mode.STATION_DETAILS);
                break;
        }
        // Stays null for any paginated type not handled in the switch, such as stations.
        return holder;
    }

    @Override
    public void downloadInitialData(int itemsRequested) {

        if (debugLogging) {
            Log.d(TAG, "downloadInitialData: Tips:");
        }
        // Without details there is no device id to ask for tips, so paging is stopped by clearing
        // the next offset code and the pending flag.
        if (stationDetails == null) {
            Log.d(TAG, "Station detail is null. User has probably hit back button while downloadStations was trying to get the tips.");
            mTipsNextOffsetCode = null;
            mPendingResponse = false;
            return;
        }
        final long startTime = System.currentTimeMillis();
        // A null offset code asks for the first page. deviceId must parse as a long, or this
        // throws NumberFormatException.
        tipsRequest = new GetTipsRequest(Long.parseLong(stationDetails.deviceId), itemsRequested, null);
        tipsRequest.makeAsync(new NetworkCallbackCP<TipsResponse>() {
            @Override
            public void success(TipsResponse tipsResponse) {
                onInitialTipsDownloaded(tipsResponse);
            }

            @Override
            public void failure(NetworkErrorCP error) {
                // Cleared on failure and success, so clearStationDetails does not cancel a request
                // that has already finished.
                tipsRequest = null;
                onDownloadNetworkError(error);
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_GET_DRIVER_TIPS_API, System.currentTimeMillis() - startTime, error);
            }

            public void onInitialTipsDownloaded(TipsResponse tipsResponse) {
                if (debugLogging) {
                    Log.d(TAG, "downloadInitialData: Tips: success");
                }
                tipsRequest = null;
                // if the user quickly backs out of landing during a load then station detail may be null
                if (stationDetails != null) {
                    onInitialDownloadSuccessTips(tipsResponse.tips, tipsResponse.offsetCode);

                }
                else {
                    mTipsNextOffsetCode = null;
                    mPendingResponse = false;
                }
                // The response time is logged on both paths; failures also pass the error.
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_GET_DRIVER_TIPS_API, System.currentTimeMillis() - startTime);
            }
        });

    }

    @Override
    public void downloadNextData(int inItemsRequested, String inTipsOffsetCode) {
        if (debugLogging) {
            Log.d(TAG, "downloadNextData: Tips:");
        }
        if (stationDetails == null) {
            Log.d(TAG, "Station detail is null. User has probably hit back button while trying to scroll to next page of tips.");
            mTipsNextOffsetCode = null;
            mPendingResponse = false;
            return;
        }
        // The offset code from the previous page selects the next page. tipsRequest is left set
        // after this request completes.
        tipsRequest = new GetTipsRequest(Long.parseLong(stationDetails.deviceId), inItemsRequested, inTipsOffsetCode);
        tipsRequest.makeAsync(new NetworkCallbackCP<TipsResponse>() {
            public void onNextTipsDownloaded(TipsResponse tipsResponse) {
                // Same in-flight check as for the first page: a cleared station drops the page and
                // stops paging.
                if (stationDetails != null) {
                    onNextDownloadSuccessTips(tipsResponse.tips, tipsResponse.offsetCode);
                }
                else {
                    mTipsNextOffsetCode = null;
                    mPendingResponse = false;
                }
            }

            @Override
            public void success(TipsResponse tipsResponse) {
                onNextTipsDownloaded(tipsResponse);
            }

            @Override
            public void failure(NetworkErrorCP error) {
                onDownloadNetworkError(error);
            }
        });
    }

    /**
     * Gives the index of the type in sections, or -1 when sections is null, the type is absent, or
     * the mode is not STATION_DETAILS. This class always reports STATION_DETAILS.
     */
    public int getAdapterPosition(@NonNull CategoryStationDetailsType type) {
        if (getBottomSheetMode() == Mode.STATION_DETAILS && sections != null) {
            for (int i = 0; i < sections.length; i++) {
                if (sections[i] == type) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void bindPaginatedViewHolderStations(RecyclerView.ViewHolder viewHolder, Station station) {
        // no-op because we're not showing stations on this view
    }

    @Override
    public void bindPaginatedViewHolderTips(TipsViewHolder viewHolder, Tip tip) {
        // With no details, tips are bound with device id 0.
        long deviceId = 0L;
        if (stationDetails != null){
            deviceId = Long.parseLong(stationDetails.deviceId);
        }
        viewHolder.bind(tip, deviceId);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder inHolder) {
    }

    /**
     * Only drops the details and resets the paginated base; unlike clearStationDetails it cancels
     * no requests and keeps loadFailed.
     */
    public void resetStationDetail() {
        stationDetails = null;
        resetPaginatedNetworkRecyclerView();
    }

    public void downloadStationDetail(){
        // Uses the stored stationDeviceId, so setStationDeviceId must be called first.
        stationDetailRequest = new StationDetailApiRequest(Long.toString(stationDeviceId), false);
        stationDetailRequest.makeAsync(new NetworkCallbackCP<StationDetails>() {
            @Override
            public void success(StationDetails stationDetails) {
                // Keep the shared station in sync with the downloaded details
                StationDetailLib.getInstance().getUtility().setStation(Stations.Convert.toStation(stationDetails));
                setStationDetails(stationDetails);
            }

            @Override
            public void failure(NetworkErrorCP error) {
                // After the refresh, the loading holder is bound with loadFailed set to true.
                loadFailed = true;
                getAdapter().notifyDataSetChanged();
                if (debugLogging){
                    Log.d(TAG, "Failed to load station details. Device ID:" + stationDeviceId);
                }
            }
        });
    }

    /**
     * Compute the sections for the given station and update the view and data model.
     * @param stationDetails Station details
     */
    public void setStationDetails(StationDetails stationDetails) {
        if (debugLogging) {
            Log.d(TAG, "setStationDetails:");
        }

        // The details must not be null, because fields are read from them right below.
        this.stationDetails = stationDetails;
        TipsViewHolder.setBaseEvatarImageUrl(stationDetails.baseEvatarImagesUrl);

        // Create a new dataset of regular views from the current station details.
        sections = StationDetailsUtil.createSections(stationDetails, true);

        getAdapter().notifyDataSetChanged();

        // Reset paginated downloading for the new station details
        resetDownloading();
        if (debugLogging) {
            String address1 = stationDetails.address == null || stationDetails.address.address1 == null ? "unknown" : stationDetails.address.address1;
            Log.d(TAG, "setStationDetails: " + stationDetails.name + " " + address1 + " regularSections:" + sections.length);
        }
    }

    public StationDetails getStationDetails() {
        return stationDetails;
    }

    public void clearStationDetails() {
        loadFailed = false;
        stationDetails = null;
        // The detail request is cancelled only if it has not been cancelled already. The tips
        // request is cancelled whenever it is still set.
        if (stationDetailRequest != null && !stationDetailRequest.isCanceled()) {
            stationDetailRequest.cancel();
        }
        if (tipsRequest != null) {
            tipsRequest.cancel();
        }
        clearTips();
    }


    /**
     * The argument only appears in the log. The reload uses the stored stationDeviceId field.
     */
    public void onStationDetailsLoadRetryEvent(long stationDeviceId) {
        if (debugLogging) {
            Log.d(TAG, "onStationDetailsLoadRetryEvent: deviceId:" + stationDeviceId + " retryLoading=false");
        }
        // Clearing first cancels in-flight requests and resets loadFailed, so the loading row no
        // longer shows a failure while the detail is downloaded again.
        clearStationDetails();
        downloadStationDetail();
    }

    public void setStationDeviceId(long stationDeviceId) {
        this.stationDeviceId = stationDeviceId;
    }
}
