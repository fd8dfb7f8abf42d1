/*
 * Base for screens that download a list and show it in a RecyclerView, or a no-data view when the
 * list is empty. The list lives in the parent's data (getData/setData). ListAdapter reads that
 * list directly for counts, stable ids and binding, and hands holder creation and binding to the
 * subclass's createViewHolder and bindViewHolder. onCreate builds the adapter once, and each
 * showNormalView call inflates a fresh layout and attaches that same adapter. FAB and divider
 * settings are read only while a layout is built, so showFab and showDividers take effect on the
 * next showNormalView.
 */
package com.cp.ui.activity.common;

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
import com.cp.ui.view.SimpleDividerItemDecoration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.rallarix.common.LinearLayoutManagerWrapper;

import java.util.List;

/**
 * This activity extends {@link NetworkActivity} to add functionality common for activities
 * that show a simple list. The {@link #createAdapter()} method is called to allow derived
 * classes to customize the adapter, and {@link #createViewHolder(ViewGroup)} is used by the
 * default adapter the class uses.
 */

public abstract class ListNetworkActivity<T extends IDable, VH extends RecyclerView.ViewHolder> extends NetworkActivity<List<T>>
{
	/**
	 * Points at the RecyclerView of the last layout built by createContentView; it is null until
	 * then.
	 */
	public RecyclerView recyclerView;
	/**
	 * Created once in onCreate and reused by every layout built afterwards.
	 */
	public RecyclerView.Adapter adapter;
	public boolean showDividers;
	/**
	 * fabVisible, fabContentDescription and fabClickListener are stored by showFab and applied in
	 * getLayout; fabVisible also adds bottom padding to the list.
	 */
	public boolean fabVisible;
	public String fabContentDescription;
	public View.OnClickListener fabClickListener;

	/**
	 * ListAdapter calls this for every new holder; the adapter uses a single view type.
	 */
	public abstract VH createViewHolder(ViewGroup parent);

	public abstract void bindViewHolder(VH viewHolder, T data);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The adapter exists before any layout so createContentView can attach it; setData skips
		// the notify while it is still null.
		adapter = createAdapter();
	}

	@NonNull
	public RecyclerView.Adapter createAdapter()
	{
		return new ListAdapter();
	}

	public RecyclerView.Adapter getAdapter()
	{
		return adapter;
	}

	/**
	 * The index is into getData(), the same list the adapter shows, so it matches adapter
	 * positions.
	 */
	public T getItemFromAdapter(int index)
	{
		return getData().get(index);
	}

	public void changeRecyclerViewItemDecoration(RecyclerView.ItemDecoration itemDecoration)
	{
		// Replaces only the first decoration, and only when one exists; with no decoration
		// (dividers off) the call does nothing.
		if(recyclerView != null && recyclerView.getItemDecorationCount() > 0)
		{
			recyclerView.removeItemDecorationAt(0);
			recyclerView.addItemDecoration(itemDecoration);
		}
	}

	/**
	 * Notifies the derived activity that the view holder has been attached
	 * to the RecyclerView. This gets called from the default list adapter.
	 * Derived classes can override this to do the work they need to, e.g. an
	 * animation that needs to know when the view is attached.
	 */
	public void onViewAttachedToWindow(VH viewHolder)
	{
		// default does nothing.
	}

	/**
	 * Derived classes can override this to bind additional data besides the item.
	 */
	public void bindViewHolder(VH viewHolder, @NonNull T data, int position)
	{
		// default does nothing
	}

	public void showDividers(boolean value)
	{
		this.showDividers = value;
	}

	public void moveItemInAdapter(int fromPosition, int toPosition)
	{
		// Only the data list changes here; notifyItemMoved tells the adapter. Example: moving 0 to
		// 2 in [A,B,C] removes A to give [B,C], then inserts it at 2 to give [B,C,A].
		List<T> list = getData();
		T movedItem = list.remove(fromPosition);
		list.add(toPosition, movedItem);
	}

	@Override
	public void showNormalView(@Nullable List<T> items)
	{
		// Null and empty lists both lead to the no-data view; either branch replaces the main view
		// with a newly inflated one.
		if(CollectionUtil.isEmpty(items))
		{
			View noDataView = createNoDataView(LayoutInflater.from(this), getRootViewGroup());
			updateMainView(noDataView);
		}
		else
		{
			View contentView = createContentView(LayoutInflater.from(this), getRootViewGroup());
			updateMainView(contentView);
		}
	}

	public final View createContentView(final LayoutInflater inflater, final ViewGroup parentViewGroup)
	{
		View contentView = getLayout(inflater, parentViewGroup);
		// The RecyclerView is looked up inside the SwipeRefreshLayout of the new layout, and the
		// recyclerView field is repointed to it.
		SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.SwipeRefreshLayout);
		initSwipeRefreshLayout(swipeRefreshLayout);
		RecyclerView recyclerView = swipeRefreshLayout.findViewById(R.id.RecyclerView);
		this.recyclerView = recyclerView;
		recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, getClass().getSimpleName()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		if(showDividers)
		{
			recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
		}

		// Padding resets to zero when no FAB shows, so the list is not left padded from an earlier
		// layout; with a FAB the dimension keeps the last rows clear of the button.
		int listBottomPadding = 0;
		if(fabVisible)
		{
			listBottomPadding = getResources().getDimensionPixelSize(R.dimen.list_view_bottom_padding_for_fab);
		}
		recyclerView.setPadding(0, 0, 0, listBottomPadding);
		return contentView;
	}

	public abstract View createNoDataView(final LayoutInflater inflater, final ViewGroup parentViewGroup);

	public void showFab(boolean visible, String contentDescription, View.OnClickListener listener)
	{
		this.fabContentDescription = contentDescription;
		showFab(visible, listener);
	}

	public void showFab(boolean visible, View.OnClickListener listener)
	{
		this.fabVisible = visible;
		this.fabClickListener = listener;
	}

	@SuppressLint("RestrictedApi")
	public View getLayout(final LayoutInflater inflater, final ViewGroup parentViewGroup)
	{
		View contentView = inflater.inflate(R.layout.list_network_activity, parentViewGroup, false);
		FloatingActionButton fab = contentView.findViewById(R.id.FloatingActionButton);
		if(fabVisible)
		{
			fab.setVisibility(View.VISIBLE);
			fab.setOnClickListener(fabClickListener);
			// A null or empty description leaves the description that the layout already sets.
			if(!TextUtils.isEmpty(fabContentDescription))
			{
				fab.setContentDescription(fabContentDescription);
			}
		}
		else
		{
			fab.setVisibility(View.GONE);
		}
		return contentView;
	}

	public void scrollToPosition(int position)
	{
		recyclerView.scrollToPosition(position);
	}

	public void notifyDataSetChanged()
	{
		adapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the item with the same ID such that the list is redrawn properly
	 * to reflect its new state.
	 */
	public void updateItem(T item)
	{
		if(item != null)
		{
			List<T> items = getData();
			// Find the target first
			if(items != null)
			{
				// A linear scan matches items by equal getId and stops at the first match. When
				// nothing matches, neither the list nor the adapter is touched.
				int target = -1;
				int count = items.size();
				for(int i = 0; i < count; ++i)
				{
					if(items.get(i).getId() == item.getId())
					{
						target = i;
						break;
					}
				}
				if(target != -1)
				{
					//replace it
					items.set(target, item);
					// The whole list is refreshed rather than just the target position.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	public void notifyItemChanged(int position)
	{
		adapter.notifyItemChanged(position);
	}

	public void notifyItemMoved(int fromPosition, int toPosition)
	{
		adapter.notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public boolean isInitialDownloadRequired()
	{
		return true;
	}

	@Override
	public SwipeRefreshLayout getSwipeRefreshLayout()
	{
		// The lookup runs against the current content on each call, so it finds the view from the
		// latest layout.
		return findViewById(R.id.SwipeRefreshLayout);
	}

	@Override
	public void setData(List<T> data)
	{
		// The adapter is refreshed after the parent stores the new list, because it reads the list
		// through getData.
		super.setData(data);
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	public class ListAdapter extends RecyclerView.Adapter
	{
		public ListAdapter()
		{
			// Stable ids come from getItemId, so each item's getId should be unique in the list
			// for rows to be tracked across changes.
			setHasStableIds(true);
		}

		@Override
		public int getItemCount()
		{
			List<T> items = getData();
			if(items == null)
			{
				// Null data counts as an empty list.
				return 0;
			}
			return items.size();
		}

		@Override
		public long getItemId(int position)
		{
			return getData().get(position).getId();
		}

		@Override
		public VH onCreateViewHolder(final ViewGroup parent, final int viewType)
		{
			return ListNetworkActivity.this.createViewHolder(parent);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
		{
			T data = getData().get(position);
			// The cast is unchecked; holders come from createViewHolder, which returns VH.
			@SuppressWarnings("unchecked") VH derivedHolder = (VH)holder;
			// Both bind overloads run for every item, the two-argument one first, so a subclass
			// can split item binding from work that needs the position.
			ListNetworkActivity.this.bindViewHolder(derivedHolder, data);
			ListNetworkActivity.this.bindViewHolder(derivedHolder, data, position);
		}

		@Override
		public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
		{
			@SuppressWarnings("unchecked") VH derivedHolder = (VH)holder;
			ListNetworkActivity.this.onViewAttachedToWindow(derivedHolder);
		}
	}

	/**
	 * Shows a received push notification as a dialog.
	 */
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent showPushNotificationEvent)
	{
		showPushNotificationAsDialog(this, showPushNotificationEvent.message);
	}
}
