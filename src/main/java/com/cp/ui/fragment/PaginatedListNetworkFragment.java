/*
 * Extends the list fragment with page-by-page loading, keyed by an offset code that arrives with
 * each page. The first page comes through downloadInitialData and onInitialDownloadSuccess. While
 * the code differs from OFFSET_CODE_LAST_PAGE, the adapter adds a footer row, and binding that row
 * asks downloadNextData for the next 20 items, which onNextDownloadSuccess appends.
 * mLastOffsetCode survives recreation through the saved state bundle, and mRequestedOffsetCode
 * keeps the same page from being requested twice.
 */
package com.cp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.IDable;
import com.dradaza.core.util.BundleUtil;
import com.coulombtech.R;
import com.cp.ui.activity.common.PaginatedListNetworkActivity;
import com.cp.util.log.Log;

import java.util.List;

public abstract class PaginatedListNetworkFragment<T extends IDable, VH extends RecyclerView.ViewHolder> extends ListNetworkFragment<T, VH> {

	public static final String paginatedActivityName = PaginatedListNetworkActivity.class.getName();
	/**
	 * Offset code of the most recent page received. The value OFFSET_CODE_LAST_PAGE marks that no
	 * more pages exist.
	 */
	protected String mLastOffsetCode;
	/**
	 * Offset code of the page request in flight, or null once a page has arrived.
	 */
	private String mRequestedOffsetCode;

	public static String getLogTag() {
		return paginatedActivityName;
	}

	private boolean isLastPage() {
		// A null code compares unequal, so before any page arrives the list counts as unfinished.
		return OFFSET_CODE_LAST_PAGE.equals(mLastOffsetCode);
	}

	public static boolean hasLastPage(PaginatedListNetworkFragment fragment) {
		return fragment.isLastPage();
	}

	public static final String OFFSET_CODE_LAST_PAGE = "last_page";

	@Override
	@NonNull
	public RecyclerView.Adapter createAdapter() {
		return new PaginatedAdapter();
	}

	@Override
	public void downloadData() {
		// Every full download, including refresh and retry, asks for a first page of 20 items.
		downloadInitialData(20);
	}

	/**
	 * Called for the initial download.
	 */
	public abstract void downloadInitialData( int amount );

	/**
	 * Called when you reach the end of the list and need to download more.
	 */
	public abstract void downloadNextData( int batchSize, String offsetCode );

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		mLastOffsetCode = BundleUtil.getString(savedInstanceState, "STATE_LAST_OFFSET_CODE");
	}

	/**
	 * Call this method when the initial download has completed successfully. This will automatically call
	 * {@link #onDownloadSuccess(Object)} to make UI updates.
	 */
	public final void onInitialDownloadSuccess( @NonNull List<T> firstPage, @NonNull String offsetCode ) {
		// Resets the pagination state before onDownloadSuccess stores the first page, so the
		// footer's next request uses the new code.
		mLastOffsetCode = offsetCode;
		mRequestedOffsetCode = null;
		onDownloadSuccess(firstPage);
		getAdapter().notifyDataSetChanged();
	}

	/**
	 * Call this method when existing data needs to be added to. It appends the next page and refreshes the adapter.
	 */
	public final void onNextDownloadSuccess( List<T> nextPage, @NonNull String offsetCode ) {
		List<T> data = getData();
		if (nextPage != null) {
			// Appends to the current list in place. The adapter is then told that the whole data
			// set changed, not just the inserted range.
			data.addAll(nextPage);
		}
		mLastOffsetCode = offsetCode;
		mRequestedOffsetCode = null;
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		// Saved under the same key that onCreate reads, so pagination resumes from the last code
		// after recreation.
		outState.putString("STATE_LAST_OFFSET_CODE", mLastOffsetCode);
		super.onSaveInstanceState(outState);
	}

	public static class ProgressFooterViewHolder extends RecyclerView.ViewHolder {

		public ProgressFooterViewHolder( Context context, ViewGroup parent ) {
			super(LayoutInflater.from(context).inflate(R.layout.list_view_progress_footer, parent, false));
		}

	}

	public class PaginatedAdapter extends RecyclerView.Adapter {
		private static final int TYPE_LOADING = 1;
		private static final int TYPE_ITEM = 0;

		public PaginatedAdapter() {
			super();
			setHasStableIds(true);
		}

		@Override
		public int getItemCount() {
			List<T> list = getData();
			if (list == null) {
				return 0;
			}
			else if (hasLastPage(PaginatedListNetworkFragment.this)) {
				return list.size();
			}
			else {
				// Adds one row for the progress footer while more pages may exist. For example, 20
				// items and no last page give 21 rows.
				return list.size() + 1;
			}
		}

		@Override
		public long getItemId( int position ) {
			if (getItemViewType(position) == TYPE_LOADING) {
				// The footer has no data item behind it, so it gets the fixed id -1.
				return -1;
			}
			else {
				return getData().get(position).getId();
			}
		}

		@Override
		public int getItemViewType( int position ) {
			// A subclass view type other than -1 wins. Otherwise the last row is the footer while
			// more pages remain.
			if (PaginatedListNetworkFragment.this.getItemViewType(position) != -1) {
				return PaginatedListNetworkFragment.this.getItemViewType(position);
			} else {
				return (!hasLastPage(PaginatedListNetworkFragment.this) && position == getItemCount() - 1) ? TYPE_LOADING : TYPE_ITEM;
			}
		}

		@SuppressWarnings({"unchecked"})
		@Override
		public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
			Log.d(getLogTag(), "onBindViewHolder:position" + position);
			// A bind of the footer row calls downloadNextData with the current offset code, unless
			// the request for that offset code is still pending.
			if (getItemViewType(position) != TYPE_LOADING) {
				T dataItem = getData().get(position);
				PaginatedListNetworkFragment.this.bindViewHolder((VH) holder, dataItem);
				PaginatedListNetworkFragment.this.bindViewHolder((VH) holder, dataItem, position);
			} else if (getItemViewType(position) == TYPE_LOADING) {
				//Load more from server
				if (!TextUtils.equals(mRequestedOffsetCode, mLastOffsetCode)) {
					// The code is recorded before the call, so rebinding the footer, for example
					// after a scroll, does not request the same page again until a new code
					// arrives.
					mRequestedOffsetCode = mLastOffsetCode;
					PaginatedListNetworkFragment.this.downloadNextData(20, mLastOffsetCode);
				}

			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
			// View types other than footer and item go to the subclass's createViewHolder(parent,
			// viewType).
			if (viewType == TYPE_LOADING || viewType == TYPE_ITEM) {
				return viewType == TYPE_LOADING ? new ProgressFooterViewHolder(getActivity(), parent) :
						PaginatedListNetworkFragment.this.createViewHolder(parent);
			}else{
				return PaginatedListNetworkFragment.this.createViewHolder(parent, viewType);
			}
		}

	}
}
