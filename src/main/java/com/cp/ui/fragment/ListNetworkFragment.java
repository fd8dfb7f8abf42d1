package com.cp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.core.IDable;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.coulombtech.R;
import com.cp.ui.activity.common.ListNetworkActivity;
import com.cp.ui.view.SimpleDividerItemDecoration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.rallarix.common.LinearLayoutManagerWrapper;

import java.util.List;

/**
 * Base for screens that download a List<T> and show it in a RecyclerView with swipe-to-refresh and
 * an optional floating action button. Items need distinct IDs because the adapter uses stable IDs.
 */
public abstract class ListNetworkFragment<T extends IDable, VH extends RecyclerView.ViewHolder> extends NetworkFragment<List<T>> {

    public static final String listActivityName = ListNetworkActivity.class.getName();
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView.Adapter adapter;
    public boolean dividersEnabled;
    public RecyclerView recyclerView;

    public boolean fabVisible;
    public View.OnClickListener fabClickListener;
    public String fabContentDescription;

    /**
     * The fab settings are read only when the content view is inflated. Changes made afterwards
     * take effect on the next showNormalView with data.
     */
    public void showFab(boolean visible, String contentDescription, View.OnClickListener onClickListener) {
        this.fabContentDescription = contentDescription;
        showFab(visible, onClickListener);
    }

    @SuppressLint("RestrictedApi")
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.list_network_activity, container, false);
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.FloatingActionButton);
        // If fabVisible is false, fabClickListener is ignored/not used.
        if (fabVisible) {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(fabClickListener);
            // A null or empty description keeps the content description set in the layout.
            if (!TextUtils.isEmpty(fabContentDescription)) {
                fab.setContentDescription(fabContentDescription);
            }
        } else {
            fab.setVisibility(View.GONE);
        }
        return view;
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayout(inflater, container);
        // This swipe layout is configured here but not stored. getSwipeRefreshLayout returns the
        // one found in onViewCreated.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        initSwipeRefreshLayout(swipeRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) swipeRefreshLayout.findViewById(R.id.RecyclerView);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), getClass().getSimpleName()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The same adapter, created once in onCreate, is attached again each time the content view
        // is rebuilt.
        recyclerView.setAdapter(adapter);
        if (dividersEnabled && getActivity() != null) {
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }
        // Bottom padding is added only while the fab is shown, so the last rows can scroll clear
        // of the button.
        int bottomPadding = fabVisible
                ? getResources().getDimensionPixelSize(R.dimen.list_view_bottom_padding_for_fab) : 0;
        recyclerView.setPadding(0, 0, 0, bottomPadding);
        return view;
    }

    /**
     * Creates the {@link androidx.recyclerview.widget.RecyclerView.Adapter}
     */
    @NonNull
    public RecyclerView.Adapter createAdapter() {
        // Override to supply a different adapter. It is created once in onCreate, before any view
        // exists.
        return new DataAdapter();
    }

    /**
     * Creates the view when there is no data
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @return View to use in place when there's no data
     */
    public abstract View createNoDataView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Creates the {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} that will be used during binding.
     */
    public abstract VH createViewHolder(ViewGroup parent);

    /**
     * Binds the information from the data item specified to the ViewHolder
     * @param holder the view holder to bind the info to
     * @param dataItem the item in the list
     */
    public abstract void bindViewHolder(VH holder, T dataItem);

    /**
     * Binds the information from the data item specified to the ViewHolder
     * @param holder the view holder to bind the info to
     * @param dataItem the item in the list
     * @param position the position in the list
     */
    public void bindViewHolder(VH holder, T dataItem, int position) {
    }

    /**
     * Creates a placeholder view holder for custom view types.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        return new PlaceholderViewHolder(inflater.inflate(R.layout.loading_section, parent, false));
    }

    /**
    * This method will return user defined item view type
     */
    public int getItemViewType(int position){
        // -1 means "no custom type". PaginatedAdapter then falls back to its own item and footer
        // types, while DataAdapter never asks.
        return -1;
    }

    @Override
    public boolean isInitialDownloadRequired() {
        return true;
    }

    /**
     * Returns the adapter created in {@link #onCreate(Bundle)}.
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }


    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged( int position ) {
        adapter.notifyItemChanged( position);
    }

    public void notifyItemMoved( int fromPosition, int toPosition ) {
        adapter.notifyItemMoved( fromPosition, toPosition );
    }

    /**
     * Get the item at the index specified from the {@link NetworkFragment#getData()}) data.
     */
    public T getItemFromAdapter( int index ) {
        // Throws if the index is out of range, or if no data has been set.
        T ret = getData().get( index );
        return ret;
    }


    /**
     * Updates the internal data in the adapter.
     */
    public void moveItemInAdapter( int fromPosition, int toPosition ) {
        // Changes only the list, so call notifyItemMoved afterwards. Example: [a, b, c] with
        // fromPosition 0 and toPosition 2 gives [b, c, a].
        List<T> data = getData();
        T movedItem = data.remove( fromPosition );
        data.add( toPosition, movedItem );
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        // The adapter is created before any view exists, so setData can notify it and every
        // content view can attach it.
        this.adapter = createAdapter();
    }

    @Subscribe
    public void onShowPushNotificationEvent( CPMessageHelper.ShowPushNotificationEvent event ) {
        showPushNotificationAsDialog(getActivity(), event.message);
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
    }

    public void scrollToPosition( int position ) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Replaces the item that has the same id as the given one and refreshes the list.
     */
    public void updateItem( T item ) {
        if (item != null) {
            List<T> currentList = getData();
            if (currentList != null) {
                for (int i = 0, max = currentList.size(); i < max; i++) {
                    // Matches by ID, not by equality, and replaces only the first match. A null
                    // item, a null list or no match leaves everything unchanged.
                    if (currentList.get(i).getId() == item.getId()) {
                        currentList.set(i, item);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    public void showFab(boolean visible, View.OnClickListener onClickListener) {
        fabVisible = visible;
        fabClickListener = onClickListener;
    }

    /**
     * Add the divider "around" the items in the list or not
     *
     * @param add whether to add the divider or not
     */
    public void showDividers( boolean add) {
        this.dividersEnabled = add;
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
        // The adapter is null before onCreate. Until then, setData only stores the list.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Shows the no-data view when the list is empty, otherwise the list content.
     *
     * @param data the list to show
     */
    @Override
    public void showNormalView(@Nullable List<T> data) {
        // A null or empty list shows the subclass's no-data view. Either branch inflates a new
        // view on every call.
        if (CollectionUtil.isEmpty(data)) {
            updateMainView(createNoDataView(LayoutInflater.from(getActivity()), getRootViewGroup()));
        } else {
            updateMainView(createContentView(LayoutInflater.from(getActivity()), getRootViewGroup()));
        }
    }

    /**
     * Replaces the item decoration on the RecyclerView after the view has been created.
     *
     * @param decoration the new item decoration
     */
    public void changeRecyclerViewItemDecoration( RecyclerView.ItemDecoration decoration) {
        // Does nothing when no decoration has been added, for example when dividers are off. Only
        // the decoration at index 0 is replaced.
        if (recyclerView != null && recyclerView.getItemDecorationCount() > 0) {
            // Assuming we only add one item decoration at start
            recyclerView.removeItemDecorationAt(0);
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void onViewAttachedToWindow( VH holder ) {}

    public class DataAdapter extends RecyclerView.Adapter {
        public DataAdapter() {
            super();
            // Stable IDs require each item's getId to be unique within the list.
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            List<T> list = getData();
            return list == null ? 0 : list.size();
        }

        @Override
        public long getItemId( int position ) {
            return getData().get( position).getId();
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
            T dataItem = getData().get(position);
            ListNetworkFragment.this.bindViewHolder((VH) holder, dataItem);
            // Both overloads run on every bind, the two-argument one first, so a subclass may
            // implement either one.
            ListNetworkFragment.this.bindViewHolder((VH) holder, dataItem, position);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
            // viewType is ignored, so every row uses the subclass's single view holder.
            return ListNetworkFragment.this.createViewHolder( parent);
        }

        @Override
        public void onViewAttachedToWindow( RecyclerView.ViewHolder holder ) {
            ListNetworkFragment.this.onViewAttachedToWindow( (VH) holder );
        }
    }
}
