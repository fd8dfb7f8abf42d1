/*
 * Runs a map bottom sheet. It attaches a MapBottomSheetBehavior to the sheet container and reacts
 * to its state changes and slides by updating the toolbar's alpha, title and elevation, the
 * floating buttons, the map's bottom padding and the recycler view's content. The mode stack and
 * flags live in one static BottomSheetState, so every MapBottomSheet instance reads and writes the
 * same data through the static accessors. Each push, pop or clear of a mode posts a
 * BottomSheetModeChangeEvent on the main event bus, and handleState posts a
 * BottomSheetStateChangeEvent. The constructor must run first, because it creates the behavior,
 * registers the callback and requests the collapsed state.
 */
package com.dradaza.stationdetaillib.ui.map.bottomsheet;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.listeners.SelectionChangedListener;
import com.dradaza.stationdetaillib.ui.map.MapCacheAdapter;
import com.dradaza.stationdetaillib.ui.map.MapRecyclerViewAdapter;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.viewholders.StationPhotosViewHolder;
import com.dradaza.stationdetaillib.viewholders.SummaryViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MapBottomSheet
{
	/**
	 * Stays null until setInstallBtn is called. Each positive slide in MAP or STATION_DETAILS mode
	 * hides it.
	 */
	public TextView installBtn;
	/**
	 * Written by selectStation and by every onSlide that is not stopped by the home-station check.
	 */
	public Station selectedStation;
	/**
	 * Elevation captured by raiseToolbarElevation. restoreToolbarElevation applies it only when it
	 * is non-zero, so while it holds the default 0 the elevation is left as it is.
	 */
	public float savedElevation;

	/**
	 * Last alpha applied to the toolbar background, from 0 to 255. onResume applies it again;
	 * onPause forces 255 on the drawable without changing this field.
	 */
	public int toolbarAlpha = 255;

	public View rootView;
	public RelativeLayout bottomSheetContainer;
	public MapRecyclerViewAdapter adapter;
	public MapRecyclerView recyclerView;
	public MapCacheAdapter mapCacheAdapter;
	/**
	 * Set by onStateChanged through setLastState. The constructor starts it at STATE_HIDDEN.
	 */
	public int lastState;
	/**
	 * Per-instance copy written at the end of handleState. The static getState reads the shared
	 * session state instead.
	 */
	public int state;
	public MapBottomSheetBehavior behavior;
	public FloatingActionButton fab;
	public FloatingActionButton myLocationFab;
	public Toolbar toolbar;
	public AppBarLayout appBarLayout;
	public Drawable toolbarBackground;
	public EventListener eventListener;
	public SelectionChangedListener selectionListener;

	/**
	 * Peek height in pixels, including the navigation view height when bottom tabs are available.
	 * The same value serves as the map's bottom padding when collapsed.
	 */
	public int peekHeight;
	public int fabSpacerHeight;
	public int photoHeight;
	public int doubleMargin;
	public int margin8x;

	/**
	 * Set by the DRAGGING branch of handleState after it has already refreshed, so the next
	 * EXPANDED handling skips one refresh and resets the flag.
	 */
	public boolean skipNextRefresh = false;

	/**
	 * Posted by handleState for every new state except STATE_SETTLING.
	 */
	public static class BottomSheetStateChangeEvent
	{
		public int state;

		public BottomSheetStateChangeEvent(int state)
		{
			this.state = state;
		}
	}

	/**
	 * from is the prevMode recorded by the push, pop or clear, and to is the new top of the stack.
	 */
	public static class BottomSheetModeChangeEvent
	{
		public Mode from;
		public Mode to;

		public BottomSheetModeChangeEvent(Mode from, Mode to)
		{
			this.from = from;
			this.to = to;
		}
	}

	/**
	 * handleState calls onBackButtonChanged(true) on expand and false on hide or collapse, each
	 * time followed by onMenuChanged.
	 */
	public interface EventListener
	{
		void onBackButtonChanged(boolean canGoBack);

		void onMenuChanged();
	}

	/**
	 * Holds the mode stack, the last sheet state and the flags that outlive any one sheet. An
	 * empty stack reads as MAP.
	 */
	public static class BottomSheetState
	{
		public float slideOffset;
		public Station stationListStation;
		public Station chargingDetailsStation;
		public boolean showStationDetailsOnStart;
		/**
		 * The last element is the current mode.
		 */
		public List< Mode > modeStack = new ArrayList<>();
		public Mode prevMode = Mode.MAP;
		/**
		 * Holds one of the BottomSheetBehavior state constants.
		 */
		public int state = BottomSheetBehavior.STATE_HIDDEN;
		public boolean showMapList;
		public boolean userCharging = false;
		public boolean showMapListWithAutoZoom;
		public Location stationListAutoZoomCenterLocation;

		// Resets the mode stack and all supplementary data to their defaults.
		public void init()
		{
			this.slideOffset = 0;
			this.stationListStation = null;
			this.chargingDetailsStation = null;
			this.showStationDetailsOnStart = false;
			this.modeStack = new ArrayList<>();
			this.prevMode = Mode.MAP;
			// init sets this to true, while the field's own default is false.
			this.showMapList = true;
			this.state = BottomSheetBehavior.STATE_HIDDEN;
			this.userCharging = false;
			this.showMapListWithAutoZoom = false;
			this.stationListAutoZoomCenterLocation = null;
		}

		// shared instance holding the mode stack and supplementary data (e.g. station object)
		public static final BottomSheetState sharedState = new BottomSheetState();

		/**
		 * For example, [] gives MAP and [STATION_LIST, STATION_DETAILS] gives STATION_DETAILS, so
		 * MAP never needs to sit on the stack.
		 */
		public final Mode getCurrentMode()
		{
			int size = this.modeStack.size();
			if (size > 0)
				return this.modeStack.get(size - 1);

			return Mode.MAP;
		}

		public final Mode getPrevMode()
		{
			return this.prevMode;
		}

		/**
		 * The prevMode field holds the top of the stack from before this push, not the new top.
		 * For example, with [STATION_LIST], pushing STATION_DETAILS leaves prevMode at
		 * STATION_LIST and the top at STATION_DETAILS.
		 */
		public final void pushMode(Mode mode)
		{
			this.prevMode = this.getCurrentMode();
			this.modeStack.add(mode);
		}

		/**
		 * Records the top before removal as prevMode and returns the new top. For example,
		 * [STATION_LIST, STATION_DETAILS] returns STATION_LIST with prevMode STATION_DETAILS. On
		 * an empty stack nothing is removed, prevMode becomes MAP and MAP is returned.
		 */
		public final Mode popMode()
		{
			int size = this.modeStack.size();
			this.prevMode = this.getCurrentMode();

			if (size > 0)
				this.modeStack.remove(size - 1);
			return getCurrentMode();
		}

		/**
		 * Leaves prevMode as the last push or pop set it.
		 */
		public final void clearModes()
		{
			this.modeStack.clear();

		}

		// static accessors for modes
		static public void pushModeOf(BottomSheetState state,
									   Mode mode) { state.pushMode(mode); }

		static public Mode popModeOf(BottomSheetState state)
		{
			return state.popMode();
		}

		static public Mode currentModeOf(BottomSheetState state)
		{
			return state.getCurrentMode();
		}

		static public Mode prevModeOf(BottomSheetState state)
		{
			return state.getPrevMode();
		}

		static public void clearModesOf(BottomSheetState state)
		{
			state.clearModes();
		}

		// public state accessors
		public float getSlideOffset()
		{
			return this.slideOffset;
		}

		public void setSlideOffset(float slideOffset)
		{
			this.slideOffset = slideOffset;
		}

		public Station getStationListStation()
		{
			return this.stationListStation;
		}

		public void setStationListStation(Station station)
		{
			this.stationListStation = station;
		}

		public Station getChargingDetailsStation() { return this.chargingDetailsStation; }

		public void setChargingDetailsStation(Station station) { this.chargingDetailsStation = station; }

		public boolean getShowStationDetailsOnStart()
		{
			return this.showStationDetailsOnStart;
		}

		public void setShowStationDetailsOnStart(boolean shouldDisplay)
		{
			this.showStationDetailsOnStart = shouldDisplay;
		}

		// true when the top of the mode stack is MAP
		public boolean isMapMode()
		{
			return (getCurrentMode() == Mode.MAP);
		}


		public boolean getShowMapList()
		{
			return this.showMapList;
		}

		public void setShowMapList(boolean showMapList)
		{
			this.showMapList = showMapList;
		}

		public int getState()
		{
			return this.state;
		}

		public void setState(int state)
		{
			this.state = state;
		}

		public boolean getUserCharging()
		{
			// Prefer the charging status of the shown station over the stored flag
			boolean userCharging = this.userCharging;
			// A station overrides the stored flag. For example, a stored true with a
			// stationListStation that has no charging session gives false. stationListStation is
			// checked before chargingDetailsStation.
			if (stationListStation != null)
			{
				userCharging = StationDetailLib.getInstance().getUtility().hasChargingSession(stationListStation);
			}
			else if (chargingDetailsStation != null)
			{
				userCharging = StationDetailLib.getInstance().getUtility().hasChargingSession(chargingDetailsStation);
			}
			return userCharging;
		}

		public void setUserCharging(boolean userCharging)
		{
			this.userCharging = userCharging;
		}

		public boolean getShowMapListWithAutoZoom()
		{
			return showMapListWithAutoZoom;
		}

		public void setShowMapListWithAutoZoom(boolean showMapListWithAutoZoom)
		{
			this.showMapListWithAutoZoom = showMapListWithAutoZoom;
		}

		public Location getStationListAutoZoomCenterLocation()
		{
			return stationListAutoZoomCenterLocation;
		}

		public void setStationListAutoZoomCenterLocation(Location stationListAutoZoomCenterLocation)
		{
			this.stationListAutoZoomCenterLocation = stationListAutoZoomCenterLocation;
		}
	}

	/**
	 * The adapter must be assigned first, because the recycler view, container and cache adapter
	 * are all taken from it.
	 */
	public MapBottomSheet(MapRecyclerViewAdapter adapter, SelectionChangedListener selectionListener, EventListener eventListener, View rootView, AppBarLayout appBarLayout, FloatingActionButton myLocationFab, FloatingActionButton fab)
	{
		this.adapter = adapter;
		recyclerView = this.adapter.getBottomSheetView();
		bottomSheetContainer = this.adapter.getBottomSheetContainer();
		mapCacheAdapter = this.adapter.getMapCacheAdapter();
		this.selectionListener = selectionListener;
		this.eventListener = eventListener;
		this.rootView = rootView;

		Resources resources = StationDetailLib.getInstance().getCONTEXT().getResources();
		// For example, a 100 px peek dimension plus a 56 px navigation view gives a peekHeight of
		// 156 when bottom tabs are available.
		this.peekHeight = resources.getDimensionPixelSize(R.dimen.map_bottom_sheet_peek_height);
		if (StationDetailLib.getInstance().getUtility().bottomTabsAvailable())
		{
			this.peekHeight += resources.getDimensionPixelSize(R.dimen.navigation_view_height);
		}
		this.fabSpacerHeight = resources.getDimensionPixelSize(R.dimen.map_bottom_sheet_fab_spacer_height);
		this.photoHeight = resources.getDimensionPixelSize(R.dimen.station_details_map_photo_height);
		this.doubleMargin = resources.getDimensionPixelSize(R.dimen.content_margin_double);
		this.margin8x = resources.getDimensionPixelSize(R.dimen.content_margin_8x);

		this.behavior = new MapBottomSheetBehavior();
		// The cast throws ClassCastException unless the container's layout params are
		// CoordinatorLayout.LayoutParams. The behavior is attached before it is configured.
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)this.bottomSheetContainer.getLayoutParams();
		layoutParams.setBehavior(this.behavior);

		behavior.setPeekHeight(peekHeight);
		behavior.setBottomSheetCallback(this.bottomSheetCallback);
		behavior.setHideable(true);

		this.appBarLayout = appBarLayout;
		this.fab = fab;
		this.myLocationFab = myLocationFab;
		// Alpha changes later apply directly to this app bar background drawable.
		this.toolbarBackground = appBarLayout.getBackground();
		this.toolbar = rootView.findViewById(R.id.toolbar);

		recyclerView.init(adapter, selectionListener);

		// The mode stack is shared and may be non-empty from an earlier sheet. In that case the
		// COLLAPSED request can take one of the mode-pair branches of setBottomSheetState rather
		// than only collapsing.
		lastState = BottomSheetBehavior.STATE_HIDDEN;
		setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
	}

	public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback()
	{
		/**
		 * called whenever the state of the bottom sheet changes.
		 */
		@Override
		public void onStateChanged(View view, int state)
		{
			// Stores the new state in the shared session state before handleState runs.
			setState(state);
			mapCacheAdapter.getSelectedStation();

			// One-shot flag: the first state change after it is set consumes it and passes it as
			// skipSelection. In the DRAGGING case that blocks the push of CHARGING_DETAILS.
			boolean showingStationDetails = getShowStationDetailsOnStart();
			setShowStationDetailsOnStart(false);

			if (adapter.getBottomSheetView() != null)
			{
				adapter.getBottomSheetView().getMapStationDeviceId();
			}

			handleState(state, showingStationDetails);
			setLastState(MapBottomSheet.this, state);

			// The options menu is invalidated only when bottom tabs are available.
			if (StationDetailLib.getInstance().getUtility().bottomTabsAvailable())
			{
				adapter.inValidateOptionsMenu();
			}
		}

		// Previous positive slide offset, starting at 0, used to tell expanding from collapsing.
		private float mOldOffset;

		/**
		 * called when the bottom sheet is being dragged.
		 */
		@Override
		public void onSlide(View view, float slideOffset)
		{
			Station selectedStation = mapCacheAdapter.getSelectedStation();

			if (selectedStation != null && selectedStation.isHome && !selectedStation.isActiveSession())
			{
				// Home stations without an active session don't react to sliding
				return;
			}
			MapBottomSheet.this.selectedStation = selectedStation;

			float transformedSlideOffset = slideOffset;

			// Only MAP and STATION_DETAILS react to the drag, STATION_LIST forces an opaque
			// toolbar, and any other mode does nothing.
			switch (getBottomSheetMode())
			{
				case MAP:
				case STATION_DETAILS:
				{
					// In BottomSheetBehavior, offsets from -1 to 0 lie between hidden and
					// collapsed; these are ignored here.
					if (slideOffset > 0.0f)
					{
						// For example, 0.3 followed by 0.4 counts as expanding, while 0.4 followed
						// by 0.35 does not.
						boolean isExpanding = (slideOffset > mOldOffset || slideOffset == 1);
						mOldOffset = slideOffset;

						// The first expanding slide from MAP pushes a details mode, so later
						// slides see a non-MAP mode and push nothing more.
						if (isExpanding && getBottomSheetMode() == Mode.MAP)
						{
							if (getUserCharging())
								pushBottomSheetMode(Mode.CHARGING_DETAILS);
							else
								pushBottomSheetMode(Mode.STATION_DETAILS);
						}

						// The second child, or else the first, decides through its view holder
						// whether the title is shown.
						View child = recyclerView.getChildAt(1);

						if (child == null)
							child = recyclerView.getChildAt(0);

						RecyclerView.ViewHolder vhChild = null;
						if (child != null)
							vhChild = recyclerView.findContainingViewHolder(child);

						// At this point transformedSlideOffset still equals slideOffset. For
						// example, a peekHeight of 156 at offset 0.5 gives 78 px of padding.
						adapter.setPaddingBottomForMapCacheFragment((int)(peekHeight * transformedSlideOffset));

						recyclerView.setSlideOffset(transformedSlideOffset);

						// Turns the offset into 1 - offset clamped to [0, 1]. For example, 0.25
						// becomes 0.75, so the toolbar fades out as the sheet rises.
						if (transformedSlideOffset <= 1.0f)
						{
							transformedSlideOffset = 1.0f - transformedSlideOffset;
							if (transformedSlideOffset < 0f)
							{
								transformedSlideOffset = 0f;
							}
							if (transformedSlideOffset > 1.0f)
							{
								transformedSlideOffset = 1.0f;
							}
						}
						else
						{
							transformedSlideOffset = 1.0f;
						}

						// The title appears only past the halfway point, and only when the child
						// is a SummaryViewHolder whose top has reached the toolbar's bottom, or is
						// any holder other than StationPhotosViewHolder.
						boolean shouldDisplayToolbarTitle = (vhChild != null && slideOffset > 0.5 &&
								(vhChild instanceof SummaryViewHolder ? child.getTop() <= toolbar.getBottom() : !(vhChild instanceof StationPhotosViewHolder)));
						// The empty name clears the title when it should not be shown. The station
						// list's station takes priority over the selected station.
						String stationName = "";
						toolbarAlpha = 255;

						if (shouldDisplayToolbarTitle)
						{
							if (getSessionState() != null && getSessionState().getStationListStation() != null)
							{
								stationName = getSessionState().getStationListStation().getStationNameDisplay();
							}
							else if (MapBottomSheet.this.selectedStation != null)
							{
								stationName = MapBottomSheet.this.selectedStation.getStationNameDisplay();
							}
						}
						else
						{
							// For example, offset 0.75 gives a transformed 0.25 and an alpha of
							// (int) 63.75 = 63.
							toolbarAlpha = (int)(transformedSlideOffset * 255);
						}

						adapter.setTitle(stationName);
						toolbarBackground.setAlpha(toolbarAlpha);

						if (installBtn != null)
						{
							installBtn.setVisibility(View.GONE);
						}

						toolbar.setLogo(null);
					}
					break;
				}
				case STATION_LIST:
				{
					setOpaqueToolbar();
					break;
				}
			}
		}
	};

	/**
	 * Gives the toolbar full opacity while paused. toolbarAlpha is kept, so onResume can restore
	 * the slide-derived value.
	 */
	public void onPause()
	{
		toolbarBackground.setAlpha(255);

	}

	public void onResume()
	{
		toolbarBackground.setAlpha(toolbarAlpha);

		// Reads the shared state, so an expanded sheet gets the back button again on resume.
		if (getState() == BottomSheetBehavior.STATE_EXPANDED)
		{
			eventListener.onBackButtonChanged(true);
		}
	}

	public void setBottomSheetState(int state)
	{
		setBottomSheetState(state, false);
	}

	/**
	 * Picks the action from the pair of current and previous modes rather than from the requested
	 * state alone.
	 */
	@SuppressLint("RestrictedApi")
	public void setBottomSheetState(int state, boolean skipSelection)
	{
		Mode currentMode = getBottomSheetMode();
		Mode prevMode = getPrevBottomSheetMode();

		// drop stale station details before changing state
		if (currentMode == Mode.STATION_DETAILS)
		{
			recyclerView.clearStationDetails();
		}

		// When going from the list into details, only handleState runs and the behavior's state is
		// not changed.
		if ((currentMode == Mode.STATION_DETAILS || currentMode == Mode.CHARGING_DETAILS) && prevMode == Mode.STATION_LIST)
			handleState(state, false /*skipSelection*/);
		else
		{
			// Moves among the list, details and charging modes also just run handleState with the
			// requested state.
			if ((currentMode == Mode.STATION_LIST && prevMode == Mode.STATION_DETAILS) ||
					(currentMode == Mode.STATION_LIST && prevMode == Mode.CHARGING_DETAILS) ||
					(currentMode == Mode.STATION_DETAILS && prevMode == Mode.CHARGING_DETAILS) ||
					(currentMode == Mode.CHARGING_DETAILS && prevMode == Mode.STATION_DETAILS))
				handleState(state, false /*skipSelection*/);
			else if (currentMode == Mode.STATION_DETAILS && prevMode == Mode.MAP)
			{
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				pushBottomSheetMode(Mode.STATION_DETAILS);

				handleState(BottomSheetBehavior.STATE_EXPANDED, true /*skipSelection*/);
				if (eventListener != null)
					eventListener.onBackButtonChanged(true);
				return;
			}
			else
			{
				// Updates the buttons using the stored shared state rather than the requested one.
				// The station list is cleared only on a direct switch between expanded and
				// collapsed, and then the behavior is asked for the new state.
				updateFabsForState(getState());
				if ((behavior.getState() == BottomSheetBehavior.STATE_EXPANDED && state == BottomSheetBehavior.STATE_COLLAPSED) ||
						(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED && state == BottomSheetBehavior.STATE_EXPANDED))
				{
					recyclerView.clearStations();
					recyclerView.getAdapter().notifyDataSetChanged();
				}
				behavior.setState(state);
			}
		}
	}

	public void setOpaqueToolbar()
	{
		setOpaqueToolbar(null);
	}

	public void setOpaqueToolbar(@Nullable String title)
	{
		toolbarAlpha = 255;
		toolbarBackground.setAlpha(255);
		setToolbarTitle(title);
	}

	public void setTransparentToolbar()
	{
		setTransparentToolbar(null);
	}

	public void setTransparentToolbar(@Nullable String title)
	{
		toolbarAlpha = 0;
		toolbarBackground.setAlpha(0);
		setToolbarTitle(title);

	}

	public final void setToolbarTitle(String title)
	{
		// A null title becomes an empty one, which clears the toolbar title.
		if (title != null)
			toolbar.setTitle(title);
		else
			toolbar.setTitle("");
	}

	public final void updateFabsForState(int state)
	{
		// In STATION_LIST mode the my-location button is hidden whatever the sheet state. Only the
		// listed states change the buttons.
		if (getBottomSheetMode() == Mode.STATION_LIST)
		{
			adapter.showHideMyLocationFab(false);
		}
		else
		{
			switch (state)
			{
				case BottomSheetBehavior.STATE_COLLAPSED:
					if (this.myLocationFab != null)
					{
						adapter.showHideMyLocationFab(true); // Always make the myLocationFab visible, no matter what
						if (!StationDetailLib.getInstance().getUtility().bottomTabsAvailable())
						{
							// A zero duration applies the lift at once. It happens only without
							// bottom tabs, where the button would otherwise sit under the peeking
							// sheet.
							myLocationFab.animate().translationY(-margin8x).setDuration(0L).start();
						}
					}
					adapter.setPaddingBottomForMapCacheFragment(peekHeight);
					// The main button is made visible only here; this method never hides it.
					fab.setVisibility(View.VISIBLE);
					break;
				case BottomSheetBehavior.STATE_EXPANDED:
					// When the bottom sheet is fully expanded, the fabs aren't ever visible
					adapter.showHideMyLocationFab(false);
					break;
				case BottomSheetBehavior.STATE_HIDDEN:
					if (this.myLocationFab != null)
					{
						adapter.showHideMyLocationFab(true); // Always make the myLocationFab visible, no matter what
						if (!StationDetailLib.getInstance().getUtility().bottomTabsAvailable())
						{
							myLocationFab.animate().translationY(-doubleMargin).setDuration(0L).start();
						}
					}
					if (!StationDetailLib.getInstance().getUtility().bottomTabsAvailable())
					{
						// Without bottom tabs the map needs no bottom padding while the sheet is hidden
						adapter.setPaddingBottomForMapCacheFragment(0);
					}
					break;
				case BottomSheetBehavior.STATE_DRAGGING:
					if (myLocationFab != null)
					{
						myLocationFab.setVisibility(View.INVISIBLE);
						adapter.showHideMyLocationFab(false);
					}
					break;
			}
		}
	}

	/**
	 * Applies the UI side effects of newState, posts the state event and stores newState in the
	 * instance field. skipSelection matters only in the DRAGGING case.
	 */
	public final void handleState(final int newState, boolean skipSelection)
	{
		switch (newState)
		{
			case BottomSheetBehavior.STATE_EXPANDED:
			{
				updateFabsForState(newState);
				// Consumes the flag from a drag that already refreshed, so the expansion that
				// follows does not refresh a second time.
				if (this.skipNextRefresh)
				{
					this.skipNextRefresh = false;
				}
				else
				{
					recyclerView.refresh();
				}

				recyclerView.setSlideOffset(1.0f);

				eventListener.onBackButtonChanged(true);
				eventListener.onMenuChanged();

				raiseToolbarElevation();
				break;
			}
			case BottomSheetBehavior.STATE_DRAGGING:
			{
				// Acts only in MAP mode with a selected station. An active session, without
				// skipSelection, pushes CHARGING_DETAILS. Otherwise a station that is not home
				// pushes STATION_DETAILS, and a home station pushes nothing.
				Mode currentMode = getBottomSheetMode();
				if (currentMode == Mode.MAP)
				{
					Station selectedStation = mapCacheAdapter.getSelectedStation();
					if (selectedStation != null)
					{
						updateFabsForState(newState);

						if (selectedStation.isActiveSession() && !skipSelection)
						{
							pushBottomSheetMode(Mode.CHARGING_DETAILS);
						}
						else if (!selectedStation.isHome)
						{
							pushBottomSheetMode(Mode.STATION_DETAILS);
						}

						this.skipNextRefresh = true;

						recyclerView.clearStationDetails();
						recyclerView.refresh();
					}
				}
				break;
			}
			case BottomSheetBehavior.STATE_HIDDEN:
			{
				// Resets the station, the modes, the details and the selection in both adapters,
				// so the next sheet starts from MAP.
				getSessionState().setStationListStation(null);
				updateFabsForState(newState);
				clearBottomSheetMode();
				recyclerView.clearStationDetails();
				recyclerView.refresh();
				adapter.setSelectedStation(null);
				restoreToolbarElevation();

				eventListener.onBackButtonChanged(false);
				eventListener.onMenuChanged();

				adapter.setEmptyTitle(toolbar);

				mapCacheAdapter.setSelectedStation(null);

				break;
			}
			case BottomSheetBehavior.STATE_COLLAPSED:
			{
				// Same reset as hidden, except that the selected station is kept for the peek and
				// the slide offset returns to 0.
				getSessionState().setStationListStation(null);
				updateFabsForState(newState);
				clearBottomSheetMode();
				recyclerView.clearStationDetails();
				recyclerView.refresh();
				recyclerView.setSlideOffset(0.0f);
				restoreToolbarElevation();

				eventListener.onBackButtonChanged(false);
				eventListener.onMenuChanged();

				adapter.setEmptyTitle(toolbar);
				break;
			}
		}
		// STATE_SETTLING is never posted; every other value is posted, including states that have
		// no case above.
		if (newState != BottomSheetBehavior.STATE_SETTLING)
		{
			Schedulers.MAIN.eventbus().post(new BottomSheetStateChangeEvent(newState));
		}
		state = newState;
	}

	public final void raiseToolbarElevation()
	{
		// The elevation is saved before it is lowered to 1, so that restoreToolbarElevation can
		// put it back.
		savedElevation = appBarLayout.getElevation();
		appBarLayout.setElevation(1);
	}

	public final void restoreToolbarElevation()
	{
		// Zero means nothing has been saved yet, so the elevation is left as it is.
		if (savedElevation != 0)
		{
			appBarLayout.setElevation(savedElevation);
		}
	}

	/**
	 * Shared storage of the state information.
	 * The state persists independently of any single bottom sheet instance.
	 */
	static public void setState(int state)
	{
		getSessionState().setState(state);
	}

	static public int getState()
	{
		return getSessionState().getState();
	}

	/**
	 * Static, so every instance sees the same mode.
	 */
	static public Mode getBottomSheetMode()
	{
		return BottomSheetState.currentModeOf(getSessionState());
	}

	static public Mode getPrevBottomSheetMode()
	{
		return BottomSheetState.prevModeOf(getSessionState());
	}

	/**
	 * For example, popping [STATION_LIST, STATION_DETAILS] returns STATION_LIST and posts an event
	 * from STATION_DETAILS to STATION_LIST.
	 */
	static public Mode popBottomSheetMode()
	{
		Mode toReturn = BottomSheetState.popModeOf(getSessionState());
		Schedulers.MAIN.eventbus().post(new BottomSheetModeChangeEvent(getPrevBottomSheetMode(), getBottomSheetMode()));

		return toReturn;
	}

	/**
	 * Posts an event from the old top to the pushed mode.
	 */
	static public void pushBottomSheetMode(Mode mode)
	{
		BottomSheetState.pushModeOf(getSessionState(), mode);
		Schedulers.MAIN.eventbus().post(new BottomSheetModeChangeEvent(getPrevBottomSheetMode(), getBottomSheetMode()));
	}

	/**
	 * Since clearModes keeps prevMode, the event's from is whatever the last push or pop recorded,
	 * and its to is always MAP.
	 */
	static public void clearBottomSheetMode()
	{
		BottomSheetState.clearModesOf(getSessionState());
		Schedulers.MAIN.eventbus().post(new BottomSheetModeChangeEvent(getPrevBottomSheetMode(), getBottomSheetMode()));
	}


	/**
	 * Resets the shared state that every instance reads.
	 */
	static public void initBottomSheetState()
	{
		getSessionState().init();
	}


	static public boolean getShowMapList()
	{
		return getSessionState().getShowMapList();
	}


	static public void setShowMapList(boolean showMapList)
	{
		getSessionState().setShowMapList(showMapList);
	}

	public static boolean getUserCharging()
	{
		return getSessionState().getUserCharging();
	}

	public static void setUserCharging(boolean userCharging)
	{
		getSessionState().setUserCharging(userCharging);
	}

	static public boolean getShowMapListWithAutoZoom()
	{
		return getSessionState().getShowMapListWithAutoZoom();
	}

	static public void setShowMapListWithAutoZoom(boolean showMapListWithAutoZoom)
	{
		getSessionState().setShowMapListWithAutoZoom(showMapListWithAutoZoom);
	}

	static public Location getStationListAutoZoomCenterLocation()
	{
		return getSessionState().getStationListAutoZoomCenterLocation();
	}

	static public void setStationListAutoZoomCenterLocation(Location stationListAutoZoomCenterLocation)
	{
		getSessionState().setStationListAutoZoomCenterLocation(stationListAutoZoomCenterLocation);
	}

	/**
	 * Returns the value it just stored.
	 */
	static public int setLastState(MapBottomSheet mapBottomSheet, int newState)
	{
		mapBottomSheet.lastState = newState;
		return mapBottomSheet.lastState;
	}

	static public BottomSheetState getSessionState()
	{
		return BottomSheetState.sharedState;
	}

	static public void setShowStationDetailsOnStart(boolean shouldDisplay)
	{
		getSessionState().setShowStationDetailsOnStart(shouldDisplay);
	}

	static public boolean getShowStationDetailsOnStart()
	{
		return getSessionState().getShowStationDetailsOnStart();
	}


	/**
	 * Updates both the field and the cache adapter's selection before validating. A null station,
	 * or one not found in the cache, hides the sheet.
	 */
	public void selectStation(Station station, boolean selectHome, boolean skipSelect)
	{
		this.selectedStation = station;
		mapCacheAdapter.setSelectedStation(this.selectedStation);

		int stationIndex = mapCacheAdapter.indexOf(station);
		if (station == null || stationIndex == -1)
		{
			setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN);
			return;
		}

		// With skipSelect, the station is selected and the sheet expands unless the station is
		// home. The slide-disable step and the collapse path are both skipped.
		if (skipSelect)
		{
			recyclerView.selectStation(station, stationIndex);
			if (!this.selectedStation.isHome)
			{
				setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED);
			}
			return;
		}

		// Home items without an active session can't be dragged
		if (station.isHome && !station.isActiveSession())
		{
			setDisableBottomSheetSlide(true);
		}
		else
		{
			setDisableBottomSheetSlide(false);
		}

		// This is true only when selectHome is set and animateSelection is false.
		boolean selectHomeToUse = (selectHome && !animateSelection) ? true : false;

		if (selectHomeToUse)
		{
			// Briefly hide before selecting as a prelude to peek view
			setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN);
		}

		recyclerView.selectStation(station, stationIndex);
		if (selectHomeToUse)
		{
			// After 100ms delay, peek at selected station.
			Schedulers.MAIN.handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
				}
			}, 100);
		}
		else
		{
			setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
		}
	}

	/**
	 * If true, disables dragging on the bottom sheet
	 */
	public void setDisableBottomSheetSlide(boolean disableSlide)
	{
		// Passes the flag to the MapBottomSheetBehavior created in the constructor.
		behavior.setUserSlideDisable(disableSlide);
	}

	public Toolbar getToolbar()
	{
		return this.toolbar;
	}

	public StationDetails getStationDetails()
	{
		return this.recyclerView.getStationDetails();
	}

	public ChargingSession getChargingDetails()
	{
		return this.recyclerView.getChargingDetails();
	}

	public void init()
	{
		// Repeats the recycler view setup that the constructor already performed, with the same
		// adapter and listener.
		this.recyclerView.init(this.adapter, this.selectionListener);
	}

	/**
	 * Default true, which keeps selectStation from using the hide-then-peek sequence.
	 */
	public boolean animateSelection = true;

	public void setInstallBtn(TextView btn)
	{
		installBtn = btn;
	}

}
