/*
 * Displays a scrolling list that begins with rows defined by a subclass ("regular" rows) and
 * continues with a paginated list of tips or stations, chosen by the subclass's bottom-sheet mode.
 * While more pages remain, the list ends in a loading or error footer. Subclasses start requests
 * through downloadInitialData and downloadNextData. They report back through the success and error
 * callbacks, which append to mTips or mStations, store the next offset code and clear
 * mPendingResponse. The inner adapter reads that shared state to count and type its rows, and asks
 * for the next page when one of the last items is bound. An offset code of "last_page" marks the
 * end, and the lists and offset codes are kept across instance-state saving in a Bundle.
 */
package com.dradaza.stationdetaillib.views.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.stationdetail.Tip;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.viewholders.TipsViewHolder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rallarix.common.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the regular rows, the mode, the view holders and the network requests. This
 * class keeps the paging state and drives the adapter from it.
 */
public abstract class MapPaginatedRecyclerView extends RecyclerView {
	public static final String CLASS_NAME = "com.dradaza.stationdetaillib.views.recyclerview.MapPaginatedRecyclerView";

	/**
	 * Page size in use until pageSize is changed; resetPaginatedNetworkRecyclerView restores it.
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;

	/**
	 * Base for the stable ids of regular rows. getItemId subtracts the shifted view type and the
	 * position from it.
	 */
	public static final int REGULAR_ITEM_START_ITEM_ID = -1100;

	public static final int REGULAR_VIEW_START_VIEW_TYPE_VALUE = 1000;
	/**
	 * Null until a page of that kind is appended. A null list adds no rows to the count.
	 */
	public List<Tip> mTips = null;
	public List<Station> mStations = null;

	/**
	 * The PaginatedAdapter built in initialize. The reset and retry methods notify this same
	 * instance.
	 */
	public RecyclerView.Adapter mAdapter;

	/**
	 * The ordinals double as adapter view types. Regular rows must therefore use view types at
	 * least as large as the number of constants, which toViewType maps to
	 * PAGINATED_VIEW_TYPE_INVALID.
	 */
	public enum PaginatedViewType {
		PAGINATED_VIEW_TYPE_TIPS,
		PAGINATED_VIEW_TYPE_STATIONS,
		PAGINATED_VIEW_TYPE_LOADING,
		PAGINATED_VIEW_TYPE_ERROR_LOADING,
		PAGINATED_VIEW_TYPE_INVALID;

		/**
		 * Returns the constants in declaration order, the same order as values().
		 */
		public static PaginatedViewType[] getAll() {
			return new PaginatedViewType[]{
					PAGINATED_VIEW_TYPE_TIPS,
					PAGINATED_VIEW_TYPE_STATIONS,
					PAGINATED_VIEW_TYPE_LOADING,
					PAGINATED_VIEW_TYPE_ERROR_LOADING,
					PAGINATED_VIEW_TYPE_INVALID
			};
		}
	}

	public MapPaginatedRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		initialize();
	}

	private void initialize() {
		// The adapter is created first so that setAdapter receives the instance stored in
		// mAdapter.
		mAdapter = new PaginatedAdapter();

		setLayoutManager(new LinearLayoutManagerWrapper(getContext(), this.getClass().getSimpleName()));
		setItemAnimator(new DefaultItemAnimator());
		setAdapter(mAdapter);
	}

	/**
	 * True from the moment a request is issued until a success or error callback arrives. It
	 * blocks duplicate page requests from the bind path and from resetDownloading.
	 */
	protected boolean mPendingResponse = false;
	/**
	 * Null before the first page of that kind and "last_page" once no more pages exist. Otherwise
	 * it holds the code passed to downloadNextData.
	 */
	protected String mTipsNextOffsetCode = null;
	protected String mStationsNextOffsetCode = null;
	/**
	 * Makes the footer row show the error type instead of loading. retryDownloading and both reset
	 * methods clear it.
	 */
	protected boolean mDownloadError = false;
	public abstract void downloadInitialData(int pageSize);

	public abstract void downloadNextData(int pageSize, String nextOffsetCode);

	private static final String INSTANCE_STATE_SUPER = "INSTANCE_STATE_SUPER";
	private static final String INSTANCE_STATE_LIST_TIPS = "INSTANCE_STATE_LIST_TIPS";
	private static final String INSTANCE_STATE_LIST_STATIONS = "INSTANCE_STATE_LIST_STATIONS";
	private static final String INSTANCE_STATE_TIPS_OFFSET_CODE = "INSTANCE_STATE_TIPS_OFFSET_CODE";
	private static final String INSTANCE_STATE_STATIONS_OFFSET_CODE = "INSTANCE_STATE_STATIONS_OFFSET_CODE";

	/**
	 * Hook for subclasses to read extra values from the same Bundle. It runs after this class has
	 * restored its lists and offset codes.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Only a Bundle is unpacked; any other Parcelable goes straight to the superclass.
	 * mPendingResponse, mDownloadError and pageSize are not stored, so they keep their current
	 * values.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		Parcelable superState = state;
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;

			mTips = BundleUtil.getParcel(bundle, INSTANCE_STATE_LIST_TIPS);
			mStations = BundleUtil.getParcel(bundle, INSTANCE_STATE_LIST_STATIONS);
			mTipsNextOffsetCode = bundle.getString(INSTANCE_STATE_TIPS_OFFSET_CODE);
			mStationsNextOffsetCode = bundle.getString(INSTANCE_STATE_STATIONS_OFFSET_CODE);

			onRestoreInstanceState(bundle);

			superState = bundle.getParcelable(INSTANCE_STATE_SUPER);
		}
		super.onRestoreInstanceState(superState);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// The superclass state is nested under its own key so that the restore path can unwrap it
		// after reading this class's values.
		Parcelable superState = super.onSaveInstanceState();

		Bundle bundle = new Bundle();

		bundle.putParcelable(INSTANCE_STATE_SUPER, superState);
		BundleUtil.putParcel(bundle, INSTANCE_STATE_LIST_TIPS, mTips);
		BundleUtil.putParcel(bundle, INSTANCE_STATE_LIST_STATIONS, mStations);
		bundle.putString(INSTANCE_STATE_TIPS_OFFSET_CODE, mTipsNextOffsetCode);
		bundle.putString(INSTANCE_STATE_STATIONS_OFFSET_CODE, mStationsNextOffsetCode);

		onSaveInstanceState(bundle);

		return bundle;
	}

	public abstract Mode getBottomSheetMode();

	// Appends the new stations that are not already in the list
	public final List<Station> mergeStations(List<Station> stations, List<Station> newStations) {
		// Changes and returns the first list. Because contains compares with Station equality, a
		// station repeated inside newStations is also added only once. Example: A, B merged with
		// B, C, C gives A, B, C.
		if (!CollectionUtil.isEmpty(newStations)) {
			for (Station t : newStations) {
				if (!stations.contains(t)) {
					stations.add(t);
				}
			}
		}

		return stations;
	}

	public final String getNextOffsetCode(Mode mode) {
		// Modes other than the two list modes, such as MAP, have no offset code, so isLastPage is
		// false for them.
		switch (mode) {
			case STATION_LIST:
				return mStationsNextOffsetCode;
			case STATION_DETAILS:
				return mTipsNextOffsetCode;
			default:
				return null;
		}
	}

	public abstract int getRegularViewsCount();

	public abstract int getRegularItemViewType(int pos);

	public class PaginatedAdapter extends RecyclerView.Adapter {
		/**
		 * Stable ids are turned on, so getItemId has to give every row a distinct id, footer and
		 * regular rows included.
		 */
		public PaginatedAdapter() {
			setHasStableIds(true);
		}

		@Override
		public int getItemCount() {
			// Regular rows always count. List rows and a one-row footer are added only in the two
			// list modes.
			int count = getRegularViewsCount();
			Mode reviewsViewBottomSheetMode = getBottomSheetMode();

			// When the offset code is still null and a request is pending outside MAP mode, the
			// first page is loading and only the regular rows are counted.
			if (getNextOffsetCode(reviewsViewBottomSheetMode) != null || !mPendingResponse || reviewsViewBottomSheetMode == Mode.MAP) {
				// On the last page there is no footer, so exactly the list size is added.
				if (isLastPage(reviewsViewBottomSheetMode)) {
					switch (reviewsViewBottomSheetMode) {
						case STATION_DETAILS:
							count += (getTips(MapPaginatedRecyclerView.this) == null ? 0 : getTips(MapPaginatedRecyclerView.this).size());
							break;
						case STATION_LIST:
							count += (getStations(MapPaginatedRecyclerView.this) == null ? 0 : getStations(MapPaginatedRecyclerView.this).size());
							break;
						default:
					}
				} else {
					// With pages still to come, one footer row follows a non-empty list. Example:
					// 2 regular rows and 10 tips give 13. An empty tip list counts one loading row
					// only while a request is pending, and an empty station list counts none.
					switch (reviewsViewBottomSheetMode) {
						case STATION_DETAILS:
							count += (getTips(MapPaginatedRecyclerView.this) == null || getTips(MapPaginatedRecyclerView.this).size() == 0 ? (mPendingResponse ? 1 : 0) : getTips(MapPaginatedRecyclerView.this).size() + 1);
							break;
						case STATION_LIST:
							count += (getStations(MapPaginatedRecyclerView.this) == null || getStations(MapPaginatedRecyclerView.this).size() == 0 ? 0 : getStations(MapPaginatedRecyclerView.this).size() + 1);
							break;
						default:
					}
				}
			} else {
				switch (reviewsViewBottomSheetMode) {
					case STATION_DETAILS:
						count += 0;
						break;
					case STATION_LIST:
						count += 0;
						break;
					default:
				}
			}

			return count;
		}

		@Override
		public long getItemId(int pos) {
			// List rows use the item's own id, and the footers use the fixed ids -1000 and -1001.
			// Regular rows put the view type into the upper 32 bits. Example: view type 1000 at
			// position 2 gives -1100 - (1000 << 32) - 2 = -4294967297102.
			int position = pos;
			int viewType = getItemViewType(position);
			int regularViewsCount = getRegularViewsCount();

			// The mode check keeps a list ordinal from indexing a list that does not belong to the
			// current mode. Such rows fall through to the regular-row formula.
			if (viewType == PaginatedViewType.PAGINATED_VIEW_TYPE_TIPS.ordinal() && getBottomSheetMode() == Mode.STATION_DETAILS)
				return getTips(MapPaginatedRecyclerView.this).get(position - regularViewsCount).getId();
			else if (viewType == PaginatedViewType.PAGINATED_VIEW_TYPE_STATIONS.ordinal() && getBottomSheetMode() == Mode.STATION_LIST)
				return getStations(MapPaginatedRecyclerView.this).get(position - regularViewsCount).getId();
			else if (viewType == PaginatedViewType.PAGINATED_VIEW_TYPE_LOADING.ordinal())
				return -1000;
			else if (viewType == PaginatedViewType.PAGINATED_VIEW_TYPE_ERROR_LOADING.ordinal())
				return -1001;
			else
				return REGULAR_ITEM_START_ITEM_ID - (((long) viewType) << 32) - position;
		}

		@Override
		public int getItemViewType(int pos) {
			// Regular rows come first and the subclass types them.
			if (pos < getRegularViewsCount())
				return getRegularItemViewType(pos);
			else if (isLastPage(getBottomSheetMode()) || pos != getItemCount() - 1) {
				switch (getBottomSheetMode()) {
					case STATION_LIST:
						return PaginatedViewType.PAGINATED_VIEW_TYPE_STATIONS.ordinal();
					default:
						return PaginatedViewType.PAGINATED_VIEW_TYPE_TIPS.ordinal();
				}
			} else if (mDownloadError)
				return PaginatedViewType.PAGINATED_VIEW_TYPE_ERROR_LOADING.ordinal();
			else
				return PaginatedViewType.PAGINATED_VIEW_TYPE_LOADING.ordinal();
		}

		public final PaginatedViewType toViewType(int viewType) {
			// Any value at or above the enum count, such as a regular view type, is reported as
			// PAGINATED_VIEW_TYPE_INVALID.
			if (viewType >= PaginatedViewType.values().length)
				return PaginatedViewType.PAGINATED_VIEW_TYPE_INVALID;
			else
				return PaginatedViewType.values()[viewType];
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
			int viewType = getItemViewType(pos);
			PaginatedViewType paginatedViewType = toViewType(viewType);
			int position = pos;
			// Removing the regular rows turns the adapter position into an index into mTips or
			// mStations.
			position -= getRegularViewsCount();

			if (paginatedViewType == PaginatedViewType.PAGINATED_VIEW_TYPE_TIPS && getBottomSheetMode() == Mode.STATION_DETAILS) {
				bindPaginatedViewHolderTips((TipsViewHolder) holder, getTips(MapPaginatedRecyclerView.this).get(position));

				// Check if a new page should be downloaded
				int pagesPosition = 1;
				// A page is requested when the bound index is among the last three items, since
				// size - index + 1 must be below 5. Example: with 10 tips, indexes 7, 8 and 9
				// trigger it and index 6 does not. Setting mPendingResponse right after keeps
				// later binds from sending the same request.
				if ((getTips(MapPaginatedRecyclerView.this).size() - position) + pagesPosition < 5 && !isLastPage(Mode.STATION_DETAILS) && !mPendingResponse) {
					// We have to download a new page
					downloadNextData(getPageSize(MapPaginatedRecyclerView.this), getNextOffsetCode(Mode.STATION_DETAILS));
					mPendingResponse = true;
					return;
				}
			} else if (paginatedViewType == PaginatedViewType.PAGINATED_VIEW_TYPE_STATIONS && getBottomSheetMode() == Mode.STATION_LIST) {
				bindPaginatedViewHolderStations(holder, getStations(MapPaginatedRecyclerView.this).get(position));

				// Check if a new page should be downloaded
				int pagesPosition = 1;
				// Same rule as for tips, using the station list and its offset code.
				if ((getStations(MapPaginatedRecyclerView.this).size() - position) + pagesPosition < 5 && !isLastPage(Mode.STATION_LIST) && !mPendingResponse) {
					// We have to download a new page
					downloadNextData(getPageSize(MapPaginatedRecyclerView.this), getNextOffsetCode(Mode.STATION_LIST));
					mPendingResponse = true;
					return;
				}
			}

			// Footer rows are not bound here. Only regular rows are passed on, with the unadjusted
			// adapter position.
			if (paginatedViewType == PaginatedViewType.PAGINATED_VIEW_TYPE_INVALID) {
				bindRegularViewHolder(holder, viewType, pos);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			PaginatedViewType paginatedViewType = toViewType(viewType);
			Context context = getContext();
			// Regular view types go to the subclass's regular factory. The paginated types,
			// footers included, go to createPaginatedViewHolder.
			return (paginatedViewType == PaginatedViewType.PAGINATED_VIEW_TYPE_INVALID ?
					createRegularViewHolder(context, parent, viewType) : createPaginatedViewHolder(context, parent, paginatedViewType));
		}

		@Override
		public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
			super.onViewAttachedToWindow(holder);

			MapPaginatedRecyclerView.this.onViewAttachedToWindow(holder);
		}
	}

	public final void appendTips(List<Tip> tips, String tipsNextOffsetCode) {
		// Builds a new list of the old tips followed by the new ones, with duplicates kept, and
		// replaces mTips with it.
		List<Tip> downTipsChunk = new ArrayList<Tip>();
		if (mTips == null) {
			if (tips != null) {
				downTipsChunk.addAll(tips);
			}
		} else {
			downTipsChunk.addAll(mTips);

			if (tips != null) {
				downTipsChunk.addAll(tips);
			}
		}

		mTipsNextOffsetCode = tipsNextOffsetCode;
		mPendingResponse = false;

		// The insertion point is taken before mTips is replaced: the regular row count plus the
		// old size. Example: 2 regular rows, 10 old and 10 new tips insert rows 12 to 21.
		int mTipsPendingIndexToBeInsertedAt = 0 + getRegularViewsCount() + (mTips == null ? 0 : mTips.size());
		mTips = downTipsChunk;

		// An empty or null page sends no notification, but the offset code has still been updated.
		if (!CollectionUtil.isEmpty(tips))
			getAdapter().notifyItemRangeInserted(mTipsPendingIndexToBeInsertedAt, tips.size());
	}

	public final void appendStations(List<Station> stations, String stationsNextOffsetCode, boolean isInitialDownload) {
		List<Station> downStationsChunk = new ArrayList<Station>();
		// When the first download returns no stations, the list becomes empty and old items are
		// dropped. Otherwise the old stations are kept and the new ones merged without duplicates.
		if (!isInitialDownload || (stations == null ? 0 : stations.size()) != 0) {
			if (mStations == null) {
				if (stations != null) {
					downStationsChunk = mergeStations(downStationsChunk, stations);
				}
			} else {
				downStationsChunk.addAll(mStations);

				if (stations != null) {
					downStationsChunk = mergeStations(downStationsChunk, stations);
				}
			}
		}

		mStationsNextOffsetCode = stationsNextOffsetCode;
		mPendingResponse = false;

		int mStationsPendingIndexToBeInsertedAt = getRegularViewsCount() + (mStations == null ? 0 : mStations.size());
		// The inserted count is measured after merging, so duplicates are not announced. Example:
		// 10 old stations and a page of 10 with 3 already present give 17 stations, with 7 rows
		// inserted at the regular count plus 10.
		int insertedStationsCount = downStationsChunk.size() - (mStations == null ? 0 : mStations.size());
		mStations = downStationsChunk;

		// No notification is sent when the page is empty or added nothing new.
		if (!CollectionUtil.isEmpty(stations) && insertedStationsCount > 0)
			getAdapter().notifyItemRangeInserted(mStationsPendingIndexToBeInsertedAt, insertedStationsCount);
	}

	public abstract void bindRegularViewHolder(RecyclerView.ViewHolder holder, int viewType, int position);

	public abstract RecyclerView.ViewHolder createRegularViewHolder(Context context, ViewGroup parent, int viewType);

	public abstract RecyclerView.ViewHolder createPaginatedViewHolder(Context context, ViewGroup parent, PaginatedViewType type);

	public abstract void bindPaginatedViewHolderTips(TipsViewHolder holder, Tip item);

	public abstract void bindPaginatedViewHolderStations(RecyclerView.ViewHolder holder, Station item);

	public abstract void onViewAttachedToWindow(RecyclerView.ViewHolder holder);

	public final boolean isLastPage(Mode mode) {
		// Only the literal code "last_page" marks the end; a null code does not.
		return "last_page".equals(getNextOffsetCode(mode));
	}

	public final void onDownloadError(NetworkErrorCP error) {
		// Logs to Crashlytics. It then sets the error flag and clears the pending flag, so the
		// full refresh shows the footer as an error row and a retry can be issued.
		FirebaseCrashlytics.getInstance().log(CLASS_NAME + " onDownloadError() : " + (error == null ? "<null>" : error.getMessage()));
		FirebaseCrashlytics.getInstance().recordException(error);

		mDownloadError = true;
		mPendingResponse = false;
		getAdapter().notifyDataSetChanged();
	}

	public final void onDownloadNetworkError(NetworkErrorCP error) {
		// Handled like onDownloadError; only the log text differs.
		FirebaseCrashlytics.getInstance().log(CLASS_NAME + " onDownloadNetworkError() : " + (error == null ? "<null>" : error.getMessage()));
		FirebaseCrashlytics.getInstance().recordException(error);

		mDownloadError = true;
		mPendingResponse = false;
		getAdapter().notifyDataSetChanged();
	}

	public final void onInitialDownloadSuccessTips(@NonNull List<Tip> tips, @NonNull String tipsNextOffsetCode) {
		// Uses the same append path as later pages. resetDownloading clears mTips before an
		// initial request in both list modes.
		appendTips(tips, tipsNextOffsetCode);
	}

	public final void onInitialDownloadSuccessStations(@NonNull List<Station> stations, @NonNull String stationsNextOffsetCode) {
		// Passing true lets an empty first page replace any held stations with an empty list.
		appendStations(stations, stationsNextOffsetCode, true);
	}

	public final void onNextDownloadSuccessTips(List<Tip> tips, @NonNull String tipsNextOffsetCode) {
		appendTips(tips, tipsNextOffsetCode);
	}

	public final void onNextDownloadSuccessStations(List<Station> stations, @NonNull String stationsNextOffsetCode) {
		appendStations(stations, stationsNextOffsetCode, false);
	}

	/**
	 * These static accessors read the given instance's fields directly. The adapter calls them
	 * with MapPaginatedRecyclerView.this.
	 */
	public static int getPageSize(MapPaginatedRecyclerView paginatedNetworkRecyclerView) {
		return paginatedNetworkRecyclerView.pageSize;
	}

	public static boolean isLastPageOf(MapPaginatedRecyclerView paginatedNetworkRecyclerView, Mode mode) {
		return paginatedNetworkRecyclerView.isLastPage(mode);
	}

	public static List<Station> getStations(MapPaginatedRecyclerView paginatedNetworkRecyclerView) {
		return paginatedNetworkRecyclerView.mStations;
	}

	public static String getNextOffsetCodeOf(MapPaginatedRecyclerView paginatedNetworkRecyclerView, Mode mode) {
		return paginatedNetworkRecyclerView.getNextOffsetCode(mode);
	}

	public static List<Tip> getTips(MapPaginatedRecyclerView paginatedNetworkRecyclerView) {
		return paginatedNetworkRecyclerView.mTips;
	}

	/**
	 * Set when resetDownloading issues a first-page request and cleared by
	 * resetPaginatedNetworkRecyclerView.
	 */
	public boolean initialDownloadStarted = false;
	/**
	 * Starts over from the first page unless a request is in flight. It returns false only when a
	 * request is pending while the current mode's list already holds items, which means a next
	 * page is loading. With a pending request and no list, the first load is already under way, so
	 * true is returned without a new request.
	 */
	public boolean resetDownloading() {
		Mode mode = getBottomSheetMode();

		if (!mPendingResponse) {
			// STATION_LIST clears both lists and codes and STATION_DETAILS clears only tips. Other
			// modes clear nothing.
			switch (mode) {
				case STATION_LIST:
					mStationsNextOffsetCode = null;
					mTipsNextOffsetCode = null;

					mTips = null;
					mStations = null;
					break;
				case STATION_DETAILS:
					mTipsNextOffsetCode = null;

					mTips = null;
					break;
			}

			// The pending flag is set before downloadInitialData. getItemCount then shows only
			// regular rows, and a callback that runs during the call still leaves the flag
			// cleared.
			mPendingResponse = true;
			mDownloadError = false;

			initialDownloadStarted = true;
			downloadInitialData(pageSize);
			mAdapter.notifyDataSetChanged();

			return true;
		} else if ((mode == Mode.STATION_DETAILS && mTips != null) || (mode == Mode.STATION_LIST && mStations != null)) {
			Log.e(CLASS_NAME, "resetDownloading(): Unexpected waiting for response for non-first chunk");
			return false;
		}

		return true;
	}

	public void retryDownloading(Mode mode) {
		// Does nothing unless the last request failed. A null offset code for the mode means no
		// page has arrived, so the first request is repeated; otherwise the next page is requested
		// with the stored code.
		if (mDownloadError) {
			String nextOffsetCode = getNextOffsetCode(mode);

			mDownloadError = false;

			if (nextOffsetCode == null)
				downloadInitialData(pageSize);
			else
				downloadNextData(pageSize, nextOffsetCode);

			mPendingResponse = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Passed to every download request. resetPaginatedNetworkRecyclerView sets it back to
	 * DEFAULT_PAGE_SIZE.
	 */
	public int pageSize = DEFAULT_PAGE_SIZE;

	/**
	 * Drops all lists, codes and flags without starting a request, unlike resetDownloading.
	 */
	public void resetPaginatedNetworkRecyclerView() {
		mTips = null;
		mStations = null;

		mPendingResponse = false;
		mTipsNextOffsetCode = null;
		mStationsNextOffsetCode = null;

		mDownloadError = false;
		initialDownloadStarted = false;
		pageSize = DEFAULT_PAGE_SIZE;

		mAdapter.notifyDataSetChanged();
	}

	public int getStationsCount() {
		return mStations == null ? 0 : mStations.size();
	}

	public int getTipsCount() {
		return mTips == null ? 0 : mTips.size();
	}

	/**
	 * Only drops the list. The adapter is not notified here, so the caller must refresh it.
	 */
	public void clearStations() {
		mStations = null;
	}

	public void clearTips() {
		mTips = null;
	}

	public static class LoadingViewHolder extends RecyclerView.ViewHolder {
		public LoadingViewHolder(Context context, ViewGroup parent, int layout) {
			// Inflates the given layout with attachToRoot false, because RecyclerView attaches
			// item views itself.
			super(LayoutInflater.from(context).inflate(layout, parent, false));
		}
	}
}
