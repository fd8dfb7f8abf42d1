/*
 * Hosts a horizontal, snapping RecyclerView of station summaries inside one row and keeps its
 * scroll position in step with the adapter's current station. The constructor wires a
 * LinearLayoutManagerWrapper, the shared StationSummaryListAdapter, a scroll listener and a custom
 * LinearSnapHelper. When a scroll settles, the listener asks the snap helper for the resting item
 * and reports it to the SelectionChangedListener. bind() and slide() read the adapter's current
 * position, and selectStation() jumps the list there without animation.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.Station;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.adapters.StationSummaryListAdapter;
import com.dradaza.stationdetaillib.listeners.SelectionChangedListener;
import com.rallarix.common.LinearLayoutManagerWrapper;

public class SummaryViewHolder extends RecyclerView.ViewHolder
{
	public static final String TAG = SummaryViewHolder.class.getSimpleName();
	/**
	 * Read once when the class is initialised, so later changes to the library's debug flag do not
	 * reach this holder.
	 */
	public static final boolean DEBUG = StationDetailLib.getInstance().isDEBUG();
	public LinearSnapHelper snapHelper;
	public RecyclerView recyclerView;
	public LinearLayoutManagerWrapper layoutManager;
	public StationSummaryListAdapter adapter;
	/**
	 * Shared by all instances and bumped in the constructor, so each holder gets a distinct,
	 * increasing viewHolderId that only appears in debug logs.
	 */
	public static int viewHolderCount = 0;
	public int viewHolderId;

	//not used by this view holder; the summary is bound through bind()
	public void bind(Station station)
	{
	}

	/**
	 * Re-aligns the inner list to the adapter's current position and refreshes that item, then
	 * turns off horizontal scrolling through the wrapper.
	 */
	public void bind()
	{
		if(DEBUG)
		{
			Station station = adapter.getCurrentStation();
			Log.d(TAG, "bind: viewHolderId:"+viewHolderId+" station:"+(station == null ? "null" : station.toString()));
		}
		int position = adapter.getCurrentPosition();
		selectStation(position);
		adapter.notifyItemChanged(position);
		layoutManager.setHorizontalScrollEnabled(false);
	}

	public SummaryViewHolder(Context context, ViewGroup parent, StationSummaryListAdapter adapter, SelectionChangedListener listener, int initialPosition)
	{
		super(LayoutInflater.from(context).inflate(R.layout.map_bottom_sheet_summary_layout, parent, false));
		// Post-increment, so the first holder gets id 0 and the counter becomes 1.
		viewHolderId = viewHolderCount++;
		if(DEBUG)
		{
			Log.d(TAG, "SummaryViewHolder: viewHolderId: "+viewHolderId+" initialPosition:"+initialPosition);
		}
		recyclerView = itemView.findViewById(R.id.RecyclerView_stationSummary);
		layoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false, getClass().getSimpleName());
		recyclerView = itemView.findViewById(R.id.RecyclerView_stationSummary);
		recyclerView.setLayoutManager(layoutManager);
		this.adapter = adapter;
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
			{
				if(newState == RecyclerView.SCROLL_STATE_IDLE)
				{
					if(DEBUG)
					{
						Log.d(TAG, "onScrollStateChanged idle ");
					}
					// Zero velocities skip both directional branches of the custom
					// findTargetSnapPosition, so this is the position of the current snap view, or
					// -1 when there is none, and that value goes to the listener unchanged, -1
					// included.
					int computedPosition = snapHelper.findTargetSnapPosition(getLayoutManager(SummaryViewHolder.this), 0, 0);
					if(DEBUG)
					{
						Log.d(TAG, "onScrollStateChanged computing position as:"+computedPosition);
					}
					listener.onSelectionChanged(computedPosition, false);
				}
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		// With nested scrolling off, this inner list's scrolls are not passed on to a scrolling
		// parent.
		recyclerView.setNestedScrollingEnabled(false);
		snapHelper = new LinearSnapHelper()
		{
			@Override
			public int findTargetSnapPosition(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY)
			{
				// -1 (RecyclerView.NO_POSITION) is returned when the layout manager yields no snap
				// view, for example when no children are laid out.
				int targetPosition=-1;
				View currentView = findSnapView(layoutManager);

				if(currentView == null)
				{
					return targetPosition;
				}

				int currentPosition = layoutManager.getPosition(currentView);
				// stay on the current item unless the fling moved far enough
				targetPosition = currentPosition;

				int lastStationPosition=layoutManager.getItemCount()-1;

				if(layoutManager.canScrollHorizontally())
				{
					int scrollX = getRecyclerView(SummaryViewHolder.this).computeHorizontalScrollOffset();

					int viewWidth = getRecyclerView(SummaryViewHolder.this).getWidth();
					int viewScrollOffset = layoutManager.getDecoratedLeft(currentView);
					// Left edge of the snap view as a fraction of the list's width: with a 400px
					// list and the view's left at 50 the ratio is 0.125, and at -60 it is -0.15.
					float scrollPercentage = (float)viewScrollOffset / (float)viewWidth;
					if(SummaryViewHolder.isDebug())
					{
						Log.d(SummaryViewHolder.getTag(), "findTargetSnapPosition centerview: "+currentPosition+" velocity=["+velocityX+","+velocityY+"] scrollX:"+scrollX+" viewScrollOffset:"+viewScrollOffset+" viewWidth:"+viewWidth+" scrollPercentage:"+scrollPercentage);
					}
					// A negative velocity steps back one item only when not at position 0 and the
					// view has slid more than 10% of the width to the right. A positive velocity
					// steps forward only before the last item and past 10% to the left. Example:
					// position 3, ratio 0.125, velocityX -1 gives 2; ratio -0.15 with velocityX 1
					// gives 4; anything else stays on 3.
					if(velocityX<0)
					{
						if(currentPosition>0)
						{
							if(scrollPercentage>0.1f)
							{
								targetPosition = currentPosition-1;
							}
						}
					}
					else if(velocityX>0)
					{
						if(currentPosition<(lastStationPosition))
						{
							if(scrollPercentage<-0.1f)
							{
								targetPosition = currentPosition+1;
							}
						}
					}
				}
				else if(layoutManager.canScrollVertically())
				{
					int scrollY = getRecyclerView(SummaryViewHolder.this).computeVerticalScrollOffset();
					int viewScrollOffset = layoutManager.getDecoratedTop(currentView);
					int viewHeight = currentView.getHeight();
					// Unlike the horizontal branch, this compares the list's total vertical offset
					// with the view's top, scales by the view's own height and uses a 0.5
					// threshold.
					float scrollPercentageY = (scrollY - viewScrollOffset) / (float)viewHeight;
					if(SummaryViewHolder.isDebug())
					{
						Log.d(SummaryViewHolder.getTag(), "findTargetSnapPosition centerview: "+currentPosition+" velocity=["+velocityX+","+velocityY+"] scrollPercentageY: "+scrollPercentageY);
					}
					if(velocityY<0)
					{
						if(currentPosition>0)
						{
							if(scrollPercentageY>-0.5f)
							{
								targetPosition = currentPosition-1;
							}
						}
					}
					else if(velocityY>0)
					{
						if(currentPosition<(lastStationPosition))
						{
							if(scrollPercentageY<0.5f)
							{
								targetPosition = currentPosition+1;
							}
						}
					}
				}
				return targetPosition;
			}
		};
		// Attaching installs the helper as the list's fling listener, so flings are resolved
		// through the override above.
		snapHelper.attachToRecyclerView(recyclerView);
		// Runs after the adapter and layout manager are set, because selectStation scrolls through
		// layoutManager.
		selectStation(initialPosition);
	}

	public static boolean isDebug()
	{
		return DEBUG;
	}

	public static String getTag()
	{
		return TAG;
	}

	/**
	 * These static accessors let the anonymous snap helper reach this holder's fields through the
	 * enclosing instance.
	 */
	public static LinearLayoutManagerWrapper getLayoutManager(SummaryViewHolder summaryViewHolder)
	{
		return summaryViewHolder.layoutManager;
	}

	public static RecyclerView getRecyclerView(SummaryViewHolder summaryViewHolder)
	{
		return summaryViewHolder.recyclerView;
	}

	/**
	 * Jumps without animation so the item at position sits at the list's left edge (offset 0). In
	 * debug builds it also logs the station and calls AndroidUtil.displayStackTrace.
	 */
	public void selectStation(int position)
	{
		if(DEBUG)
		{
			Station station = adapter.getStationAt(position);
			if(station != null)
			{
				Log.d(TAG, "selectStation: viewHolderId:" + viewHolderId + " position:" + position+" station: deviceId:" + station.deviceId + " name:" + station.getStationNameDisplay());
				AndroidUtil.displayStackTrace(TAG,10);
			}
			else
			{
				Log.d(TAG, "selectStation: viewHolderId:" + viewHolderId + " position:" + position+" station: null");
			}
		}
		layoutManager.scrollToPositionWithOffset(position, 0);
	}


	/**
	 * slideOffset is unused; each call only refreshes the adapter item at the current position.
	 */
	public void slide(float slideOffset)
	{
		if(DEBUG)
		{
			Log.d(TAG, "slide: viewHolderId:" + viewHolderId);
		}
		int position = adapter.getCurrentPosition();
		adapter.notifyItemChanged(position);
	}
}
