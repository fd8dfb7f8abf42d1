/*
 * Runs a RecyclerView list that loads its items a page at a time. The first page is fetched
 * through downloadData, which asks for 20 items, and each later page is fetched when the list
 * binds a footer row. lastOffsetCode holds the code returned with the latest page and is kept in
 * the saved state. Pagination ends when that code equals OFFSET_CODE_LAST_PAGE.
 * requestedOffsetCode records the code of the page request still pending, and a successful
 * download clears it.
 */
package com.cp.ui.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.IDable;
import com.dradaza.core.util.BundleUtil;
import com.coulombtech.R;

import java.util.List;

public abstract class PaginatedListNetworkActivity<T extends IDable, VH extends RecyclerView.ViewHolder>
                                                                        extends ListNetworkActivity<T, VH> {
    /**
     * Sentinel offset code. Once lastOffsetCode equals it, the adapter drops the footer row and
     * asks for no more pages.
     */
    public static final String OFFSET_CODE_LAST_PAGE = "last_page";
    private static final String STATE_LAST_OFFSET_CODE = "STATE_LAST_OFFSET_CODE";

    public String lastOffsetCode;

    /**
     * Left out of the saved state. After the activity is recreated it is null, so the first footer
     * bind requests the page again.
     */
    private String requestedOffsetCode;

    /**
     * Download the data using the given limit.
     *
     * @param limit The limit
     */
    public abstract void downloadInitialData(final int limit);

    /**
     * Download the next data page using the given limit and offset code.
     *
     * @param limit      The limit
     * @param offsetCode The offset code
     */
    public abstract void downloadNextData(final int limit, @NonNull final String offsetCode);

    @NonNull
    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PaginatedAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the offset code alongside the data that super.onCreate restored, so a recreated
        // list resumes paging where it stopped.
        lastOffsetCode = BundleUtil.getString(savedInstanceState, STATE_LAST_OFFSET_CODE);
    }

    @Override
    public void downloadData() {
        downloadInitialData(20);
    }

    /**
     * Sets the offset code before onDownloadSuccess shows the view, so the adapter's count and
     * footer already match the new page.
     */
    public final void onInitialDownloadSuccess(@NonNull List<T> data, @NonNull String offsetCode) {
        lastOffsetCode = offsetCode;
        requestedOffsetCode = null;
        onDownloadSuccess(data);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place and notifies the adapter. It does not call
     * onDownloadSuccess, so the view is not rebuilt. A null page changes only the offset code.
     */
    public final void onNextDownloadSuccess(final List<T> data, @NonNull final String offsetCode) {
        final List<T> currentData = getData();
        if (null != data) {
            currentData.addAll(data);
        }
        lastOffsetCode = offsetCode;
        requestedOffsetCode = null;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_LAST_OFFSET_CODE, lastOffsetCode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Also true when a page comes back with the sentinel code, even if that page has items.
     */
    public final boolean isOnLastPage() {
        return OFFSET_CODE_LAST_PAGE.equals(lastOffsetCode);
    }

    public static class ProgressFooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressFooterViewHolder(final Context context, final ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.list_view_progress_footer, parent, false));
        }
    }

    public class PaginatedAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_PROGRESS_FOOTER = 1;

        public PaginatedAdapter() {
            // Stable ids require getItemId to return a fixed id for every row, the footer
            // included.
            setHasStableIds(true);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            if (VIEW_TYPE_PROGRESS_FOOTER == viewType) {
                return new ProgressFooterViewHolder(PaginatedListNetworkActivity.this, parent);
            }
            return PaginatedListNetworkActivity.this.createViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (VIEW_TYPE_ITEM == getItemViewType(position)) {
                final T item = getData().get(position);
                PaginatedListNetworkActivity.this.bindViewHolder((VH) viewHolder, item);
                // Both bind overloads run for every item, first without the position and then with
                // it.
                PaginatedListNetworkActivity.this.bindViewHolder((VH) viewHolder, item, position);
            } else {
                // Binding the footer is what loads the next page. A rebind while the request
                // for the same offset code is still pending sends nothing.
                if (!TextUtils.equals(requestedOffsetCode, lastOffsetCode)) {
                    requestedOffsetCode = lastOffsetCode;
                    downloadNextData(20, lastOffsetCode);
                }
            }
        }

        @Override
        public long getItemId(int position) {
            if (VIEW_TYPE_PROGRESS_FOOTER == getItemViewType(position)) {
                // The footer has no item behind it, so it gets the fixed id -1.
                return -1;
            }
            return getData().get(position).getId();
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is the extra last row while more pages remain. With 20 items and no
            // sentinel code the count is 21, so only position 20 is the footer.
            if (isOnLastPage() || position != getItemCount() - 1) {
                return VIEW_TYPE_ITEM;
            }
            return VIEW_TYPE_PROGRESS_FOOTER;
        }

        @Override
        public int getItemCount() {
            final List<T> data = getData();
            // With no data yet, the list shows no rows and no footer, so no next-page request can
            // start before the first page loads.
            if (null == data) {
                return 0;
            } else if (isOnLastPage()) {
                return data.size();
            } else {
                //progress footer view
                return data.size() + 1;
            }
        }
    }
}
