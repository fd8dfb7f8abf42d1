/*
 * Builds a modal dialog of station filter toggles and rows that write every change straight to
 * FiltersSharedPrefs, so the dialog edits the stored preferences live instead of holding a draft.
 * Save queues a "Filters Saved" analytics event built from selectedFilters, tracks it, retakes the
 * preference snapshot and posts refresh events on the main event bus. Cancel and the back key call
 * FiltersMenuItem.revertAllFilterPrefsFromSnapShot instead. The DC fast toggle can conflict with
 * the chosen EV or connectors; a conflict raises an alert whose choice clears one side and
 * rebuilds the affected rows. Child connector and network dialogs report back through
 * notifyMainFiltersDialog.
 */
package com.cp.ui.activity.filters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.filters.EventModel;
import com.dradaza.core.data.filters.FilterNetwork;
import com.dradaza.core.data.filters.FilterPowerLevelType;
import com.dradaza.core.data.filters.Filters;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.data.account.Program;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.coulombtech.R;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.ui.activity.map.FiltersMenuItem;
import com.cp.ui.activity.map.MapMenu;
import com.cp.ui.view.ScrollViewWithListener;
import com.cp.ui.view.filters.FilterEntryView;
import com.cp.util.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog that lets the user choose the station filters applied on the map.
 */
public class FiltersDialogFragment extends DialogFragment implements FiltersListDialogFragment.NotifyMainFilterDialogCallback
{
	public static final String logTag = FiltersDialogFragment.class.getCanonicalName();
	/**
	 * View references are assigned in createContentView and populateFilterSections and are null
	 * until onCreateDialog has run, so methods that touch them, such as updateScrollShadows or
	 * replaceDcFastView, may only run once the dialog content exists.
	 */
	public ScrollViewWithListener scrollView;
	public View scrollContent;
	public View separatorView;
	public View titleDropShadow;
	public View bottomDropShadow;
	/**
	 * The same LinearLayout as scrollContent; sections are appended to it in a fixed order, and
	 * the replace methods depend on each row's child index inside it.
	 */
	public LinearLayout filtersContainer;
	/**
	 * dcFastView and connectorsView are swapped for new instances by replaceDcFastView and
	 * replaceConnectorsView, so these fields must be re-read after a refresh rather than cached
	 * elsewhere.
	 */
	public View dcFastView;
	public View accessibleParkingView;
	public View vanAccessibleParkingView;
	public View connectorsView;
	/**
	 * Created only when the cached Filters hold at least one network, so it stays null otherwise;
	 * updateNetworksSubtitle casts and uses it without a check.
	 */
	public View networksView;
	/**
	 * Enabled exactly when hasAnyActiveFilter is true; it is null until populateFilterSections
	 * inflates it, which is why updateApplyButtonState guards against null.
	 */
	public TextView clearAllView;
	public DialogDismissListener dismissListener;
	/**
	 * Set in onAttach and cleared in onDetach; refreshFragment falls back to it when getActivity
	 * is null, and networksClickListener passes it to the network dialog.
	 */
	public Context attachedContext;
	/**
	 * The context the content was inflated with; replaceDcFastView and replaceConnectorsView reuse
	 * it to build replacement rows after construction.
	 */
	public Context contentContext;
	/**
	 * Created lazily on the first connectors tap and reused afterwards, so repeated taps show the
	 * same fragment instance.
	 */
	public DialogFragment connectorsDialog = null;
	/**
	 * Analytics properties keyed by filter label. Toggle entries hold "true" and are added on
	 * check and removed on uncheck, so they reflect only changes made while this instance exists;
	 * saveFilterSelections adds the connector and network summaries and hands the map over as the
	 * event's properties.
	 */
	public HashMap<String, String> selectedFilters = new HashMap<>();

	/**
	 * Child list dialogs call this after a change: the clear-all state is recomputed for every
	 * filter type, while the network row subtitle is refreshed only for NETWORK.
	 */
	@Override
	public void notifyMainFiltersDialog(FiltersListDialogFragment.NotifyMainFilterDialogEvent event)
	{
		updateApplyButtonState();
		switch (event.filterType)
		{
			case NETWORK:
				updateNetworksSubtitle();
				return;
			default:
				return;
		}
	}

	/**
	 * Invoked from onDismiss after the superclass dismissal, so it fires on every path that ends
	 * in dismiss(): save, cancel, back key and clear-all.
	 */
	public interface DialogDismissListener
	{
		void onDialogDismissed();
	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		// The context is stored before super.onAttach so it is already available to any work the
		// superclass triggers.
		attachedContext = context;
		super.onAttach(context);
	}

	/**
	 * @see androidx.fragment.app.DialogFragment#onCreateDialog(Bundle)
	 */
	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// build the dialog
		final FragmentActivity activity = this.getActivity();
		// Content is built first so that every view and listener exists before the AlertDialog
		// wraps it.
		View content = createContentView(activity);
		Dialog dialog = new AlertDialog.Builder(activity)
				.setView(content)
				.setPositiveButton(R.string.save,
				            new DialogInterface.OnClickListener()
				            {
					            public void onClick(final DialogInterface parentDialog, final int which)
					            {
						            // Order matters: saveFilterSelections queues the event in
						            // prefs before trackFilterEventsAndClear reads and clears it,
						            // and the snapshot is retaken so a later cancel reverts to
						            // these saved values rather than older ones.
						            saveFilterSelections();
						            FiltersSharedPrefs.takeSnapshotOfFilterPreferences(null);
						            trackFilterEventsAndClear();
						            // The same two events are posted by cancel and clear-all,
						            // telling listeners to recount filters and reload with the
						            // current prefs.
						            Schedulers.MAIN.eventbus().post(new com.cp.ui.activity.map.MapMenu.RefreshFiltersCountEvent());
						            Schedulers.MAIN.eventbus().post(new FiltersSharedPrefs.FilterUpdatedEvent(true, false));
						            dismiss();
					            }
				            })
				.setNegativeButton(R.string.cancel,
				            new DialogInterface.OnClickListener() {
					            public void onClick(final DialogInterface parentDialog, final int which)
					            {
						            onFiltersCancelled();
					            }
				            })
				.create();
		// Only the ACTION_UP of the back key is consumed, which sends back through
		// onFiltersCancelled so prefs are reverted and events posted; the down event and all other
		// keys get default handling.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(final DialogInterface parentDialog, final int keyCode, final KeyEvent event)
			{
				if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP)
				{
					onFiltersCancelled();
					return true;
				}
				return false;
			}
		});
		return dialog;
	}

	@Override
	public void onDetach()
	{
		// Clearing the reference stops refreshFragment from using this activity after the fragment
		// has left it.
		if (attachedContext != null)
		{
			attachedContext = null;
		}
		super.onDetach();
	}

	@Override
	public void onDismiss(@NonNull final DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissListener != null) {
			dismissListener.onDialogDismissed();
		}
	}

	/**
	 * Detaches and then re-attaches this fragment in two separate commits that allow state loss.
	 * It uses the activity when available and otherwise the stored attachedContext, which must
	 * then be a BaseActivity; with neither, nothing happens.
	 */
	public void refreshFragment()
	{
		if (getActivity() != null)
		{
			getActivity().getSupportFragmentManager().beginTransaction().detach(this)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.commitAllowingStateLoss();
			getActivity().getSupportFragmentManager().beginTransaction().attach(this)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.commitAllowingStateLoss();
		}
		else if (attachedContext != null)
		{
			((BaseActivity) attachedContext).getSupportFragmentManager().beginTransaction().detach(this)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.commitAllowingStateLoss();

			((BaseActivity) attachedContext).getSupportFragmentManager().beginTransaction().attach(this)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Shared by the cancel button and the back key. Pending events are cleared as well, so nothing
	 * queued earlier is tracked once the prefs are reverted.
	 */
	public final void onFiltersCancelled()
	{
		// revert all pref changes
		FiltersMenuItem.revertAllFilterPrefsFromSnapShot();
		clearPendingFilterEvents();
		Schedulers.MAIN.eventbus().post(new com.cp.ui.activity.map.MapMenu.RefreshFiltersCountEvent());
		Schedulers.MAIN.eventbus().post(new FiltersSharedPrefs.FilterUpdatedEvent(true, false));
		dismiss();
	}

	/**
	 * Example: with a 400 px scroll view and 1000 px content, scrollY 0 shows the separator, hides
	 * the title shadow and shows the bottom shadow (400 + 0 < 1000); scrollY 600 hides the
	 * separator, shows the title shadow and hides the bottom shadow (1000 is not < 1000).
	 */
	private void updateScrollShadows(final int scrollY)
	{
		// show the separator or the title shadow and the bottom shadow depending on the scroll position
		boolean shouldShowTopShadow = (scrollY > 0);
		separatorView.setVisibility(shouldShowTopShadow ? View.INVISIBLE : View.VISIBLE);
		titleDropShadow.setVisibility(shouldShowTopShadow ? View.VISIBLE : View.INVISIBLE);
		boolean shouldShowBottomShadow = scrollView.getHeight() + scrollY < scrollContent.getHeight();
		bottomDropShadow.setVisibility(shouldShowBottomShadow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Builds one "Filters Saved" event from selectedFilters and stores it as the pending event
	 * list; it is only tracked later by trackFilterEventsAndClear.
	 */
	public final void saveFilterSelections()
	{
		EventModel eventModel = new EventModel();
		ArrayList<EventModel> eventModels = new ArrayList<>();
		eventModel.eventName = "Filters Saved";

		// "My Ev" needs both a stored EV name and its core info. Example: EV name set, core info
		// null, 2 connectors selected gives "Custom"; no EV and 0 connectors removes the key.
		if ((!TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()) && FiltersSharedPrefs.getUserSelectedMyEVCoreInfo() != null))
		{
			selectedFilters.put("Vehicle Connector", "My Ev");
		}
		else
		{
			if (FiltersSharedPrefs.getTotalSelectedConnectors() > 0)
			{
				selectedFilters.put("Vehicle Connector", "Custom");
			}
			else
			{
				selectedFilters.remove("Vehicle Connector");
			}
		}

		// Always written, so the event carries a network summary even when no toggle changed.
		selectedFilters.put("Networks", getNetworkSummary());

		if (!selectedFilters.isEmpty())
		{
			eventModel.eventProperties = selectedFilters;
			eventModels.add(eventModel);
			FiltersSharedPrefs.putPendingEvents(eventModels);
		}
	}

	public final void clearPendingFilterEvents()
	{
		FiltersSharedPrefs.putPendingEvents(null);
	}

	/**
	 * Clearing right after tracking stops the same pending events from being sent again by a later
	 * save.
	 */
	public final void trackFilterEventsAndClear()
	{
		AnalyticsWrapper.mMainInstance.trackFilterEvent(FiltersSharedPrefs.getPendingEvents());
		clearPendingFilterEvents();
	}

	public final void updateApplyButtonState()
	{
		if (clearAllView != null)
		{
			clearAllView.setEnabled(hasAnyActiveFilter());
		}
	}

	/**
	 * Example: null or empty map gives "All Networks"; {A=false, B=false} also gives "All
	 * Networks"; {A=false, B=true} gives "Custom".
	 */
	public final String getNetworkSummary()
	{
		Map<String, Boolean> vendors = FiltersSharedPrefs.getStationNetworksByUser();
		if ((vendors == null || vendors.size() <= 0) || !vendors.containsValue(true))
		{
			return "All Networks";
		}
		else
		{
			return "Custom";
		}
	}

	/**
	 * Reads only persisted prefs, not the views, and returns true at the first active filter.
	 * Unlike saveFilterSelections, a stored EV name alone counts here, without its core info.
	 */
	public final boolean hasAnyActiveFilter()
	{
		if (FiltersSharedPrefs.getFilterStatusAvailable())
		{
			return true;
		}

		if (FiltersSharedPrefs.getFilterPriceFree())
		{
			return true;
		}

		if (FiltersSharedPrefs.getFilterDCFastChargingSpeed())
		{
			return true;
		}

		if (FiltersSharedPrefs.getFilterAccessibleParking())
		{
			return true;
		}

		if (FiltersSharedPrefs.getFilterVanAccessibleParking())
		{
			return true;
		}

		if (!TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()))
		{
			return true;
		}

		if (FiltersSharedPrefs.getFilterDCFastChargingSpeed())
		{
			return true;
		}

		if (FiltersSharedPrefs.getTotalSelectedConnectors() > 0)
		{
			return true;
		}

		if (FiltersSharedPrefs.getStationNetworksByUser() != null && FiltersSharedPrefs.getStationNetworksByUser().containsValue(true))
		{
			return true;
		}
		if (FiltersSharedPrefs.getProgramsByUser() != null && FiltersSharedPrefs.getProgramsByUser().containsValue(true))
		{
			return true;
		}

		return false;
	}

	private View createContentView(Context context)
	{
		// Stored so rows rebuilt later by the replace methods use the same context as the original
		// content.
		contentContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(R.layout.filters_dialog_fragment, null);
		scrollView = (ScrollViewWithListener) dialogLayout.findViewById(R.id.ScrollView);
		scrollContent = scrollView.findViewById(R.id.LinearLayout_insideScrollView);
		separatorView = dialogLayout.findViewById(R.id.View_separator);
		titleDropShadow = dialogLayout.findViewById(R.id.View_titleDropShadow);
		bottomDropShadow = dialogLayout.findViewById(R.id.View_bottomDropShadow);

		// set initial shadow state once views are laid out so we calculate heights correctly
		ViewTreeObserver treeObserver = dialogLayout.getViewTreeObserver();
		if (treeObserver.isAlive())
		{
			treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					// The listener removes itself on its first call, so the initial shadows are
					// computed once from real laid-out heights; later updates come from the scroll
					// listener.
					dialogLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					updateScrollShadows(0);
				}
			});
		}

		scrollView.setOnScrollListener(new ScrollViewWithListener.OnScrollListener()
		{
			@Override
			public void onScrollChanged(int scrollY)
			{
				updateScrollShadows(scrollY);
			}
		});

		populateFilterSections(context, inflater, dialogLayout);

		com.dradaza.core.threading.Tasks.Handler mainHandler = com.cp.session.Schedulers.MAIN.handler();
		// The conflict checks run 100 ms later on the main handler rather than during
		// onCreateDialog; the EV check runs when an EV name is stored, otherwise the connector
		// check.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()))
				{
					showDcFastEvMismatchDialog();
				}
				else
				{
					showDcFastConnectorsMismatchDialog();
				}
			}
		}, 100);
		return dialogLayout;
	}

	/**
	 * Appends sections in order: status, price, charging speed, parking, connectors, programs and
	 * networks when cached Filters exist, then clear-all. Each row starts from the stored pref,
	 * and the open event is tracked last.
	 */
	public final void populateFilterSections(final Context context, final LayoutInflater inflater, View dialogContent)
	{
		// add status section
		filtersContainer = (LinearLayout) dialogContent.findViewById(R.id.LinearLayout_insideScrollView);
		View statusCategoryTitle = createCategoryTitle(inflater, filtersContainer, R.string.status);
		FilterEntryView statusAvailableView = FilterEntryView.createStatusAvailableView(context, FiltersSharedPrefs.getFilterStatusAvailable(), new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(final CompoundButton button, final boolean isChecked)
			{
				// Each toggle writes its pref immediately and mirrors the change in
				// selectedFilters before refreshing the clear-all state.
				if (isChecked)
				{
					selectedFilters.put("Available", String.valueOf(isChecked));
				}
				else
				{
					selectedFilters.remove("Available");
				}
				FiltersSharedPrefs.putFilterStatusAvailable(isChecked);
				updateApplyButtonState();
			}
		});
		filtersContainer.addView(statusCategoryTitle);
		filtersContainer.addView(statusAvailableView);


		// add price section
		View priceCategoryTitle = createCategoryTitle(inflater, filtersContainer, R.string.price);
		FilterEntryView priceFreeView = FilterEntryView.createPriceFreeView(context, FiltersSharedPrefs.getFilterPriceFree(), new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(final CompoundButton button, final boolean isChecked)
			{
				if (isChecked)
				{
					selectedFilters.put("Free", String.valueOf(isChecked));
				}
				else
				{
					selectedFilters.remove("Free");
				}
				FiltersSharedPrefs.putFilterPriceFree(isChecked);
				updateApplyButtonState();
			}
		});
		filtersContainer.addView(priceCategoryTitle);
		filtersContainer.addView(priceFreeView);

		// add charging speed section
		View speedCategoryTitle = createCategoryTitle(inflater, filtersContainer, R.string.charging_speed);
		dcFastView = FilterEntryView.createDCFastChargersView(context, FiltersSharedPrefs.getFilterDCFastChargingSpeed(), dcFastListener);
		filtersContainer.addView(speedCategoryTitle);
		filtersContainer.addView(dcFastView);

		// add parking section
		View parkingCategoryTitle = createCategoryTitle(inflater, filtersContainer, R.string.parking);
		accessibleParkingView = FilterEntryView.createAccessibleParkingView(context, FiltersSharedPrefs.getFilterAccessibleParking(), accessibleParkingListener);
		vanAccessibleParkingView = FilterEntryView.createVanAccessibleParkingView(context, FiltersSharedPrefs.getFilterVanAccessibleParking(), vanAccessibleListener);
		filtersContainer.addView(parkingCategoryTitle);
		filtersContainer.addView(accessibleParkingView);
		filtersContainer.addView(vanAccessibleParkingView);

		// add connectors section
		View connectorsCategoryTitle = createCategoryTitle(inflater, filtersContainer, R.string.vehicle_connectors);
		filtersContainer.addView(connectorsCategoryTitle);
		String connectorCustomizationText = getString(R.string.customize);
		// The EV name takes priority, then a selected-connector count, else the Customize text; in
		// the last case the customized-connectors flag is reset to false. Example: no EV and 3
		// connectors shows count_selected with 3.
		if (!TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()))
		{
			connectorCustomizationText = FiltersSharedPrefs.getUserSelectedEV();
		}
		else
		{
			if (FiltersSharedPrefs.getTotalSelectedConnectors() > 0)
			{
				connectorCustomizationText = getString(R.string.count_selected, FiltersSharedPrefs.getTotalSelectedConnectors());
			}
			else
			{
				FiltersSharedPrefs.putUserCustomizedConnectors(false);
			}
		}
		connectorsView = FilterEntryView.createConnectorRowView(context, connectorCustomizationText, connectorsClickListener);
		connectorsView.setId(R.id.connectorsView);
		filtersContainer.addView(connectorsView);


		// add programs and networks sections
		Filters filtersInfo = FiltersSharedPrefs.getFilters();
		List<Program> programsList;
		int programsFilterCount = 0;
		int networksFilterCount = 0;
		// Programs and networks are shown only when cached Filters exist; without them both counts
		// stay 0 for the open event.
		if (filtersInfo != null)
		{
			if (!CollectionUtil.isEmpty(programsList = Session.getPrograms()))
			{
				programsFilterCount = programsList.size();
				//we have programs to display
				View programsCategoryTitle = createCategoryTitle(inflater, filtersContainer, R.string.program);
				filtersContainer.addView(programsCategoryTitle);
				String programName;
				Map<String, Boolean> programsByName = FiltersSharedPrefs.getProgramsByUser();
				for (final Program program : programsList)
				{
					// a program without a name is identified by its filter id
					if (TextUtils.isEmpty(program.name)) {
						programName = program.filterId;
					} else {
						programName = program.name;
					}

					// Checked only when the stored map holds true under this key; an absent key or
					// a null map yields false.
					FilterEntryView programView = FilterEntryView.createProgramView(context, programsByName != null && programsByName.containsKey(programName) ? programsByName.get(programName) : false, program, new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(final CompoundButton button, final boolean isChecked)
						{
							String name;
							if (TextUtils.isEmpty(program.name)) {
								name = program.filterId;
							} else {
								name = program.name;
							}
							FiltersSharedPrefs.putProgramByName(name, isChecked);
							updateApplyButtonState();
						}
					});
					filtersContainer.addView(programView);
				}
			}

			// use our cached network list data
			if (filtersInfo.getNetworks() != null && filtersInfo.getNetworks().size() > 0)
			{
				networksFilterCount = filtersInfo.getNetworks().size();
				View networkCategoryTitle = createCategoryTitle(inflater, filtersContainer, R.string.network);
				filtersContainer.addView(networkCategoryTitle);

				networksView = FilterEntryView.createNetworksRowView(context, getNetworkSubtitle(), networksClickListener);
				networksView.setId(R.id.networksView);
				filtersContainer.addView(networksView);
			}

		}


		// Inflated against the container for its layout params but not attached; it is added last,
		// after its enabled state is set.
		clearAllView = (TextView) inflater.inflate(R.layout.filters_clearall_view, filtersContainer, false);

		clearAllView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				onClearAllConfirmed();
			}
		});
		updateApplyButtonState();
		filtersContainer.addView(clearAllView);

		// track open event
		AnalyticsWrapper.mMainInstance.trackFilters("Filters", 0, programsFilterCount, networksFilterCount);
	}

	/**
	 * Asks for confirmation first. Confirming resets every pref, drops pending events, posts the
	 * refresh events and dismisses; cancelling only logs.
	 */
	public final void onClearAllConfirmed()
	{
		DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface parentDialog, final int which)
			{
				Log.d(FiltersDialogFragment.logTag, "User confirmed for clear all filters. Clear all the filters now..");
				resetAllFilterPrefs();
				clearPendingFilterEvents();
				Schedulers.MAIN.eventbus().post(new com.cp.ui.activity.map.MapMenu.RefreshFiltersCountEvent());
				Schedulers.MAIN.eventbus().post(new FiltersSharedPrefs.FilterUpdatedEvent(true, false));
				dismiss();
			}
		};
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface parentDialog, final int which)
			{
				Log.d(FiltersDialogFragment.logTag, "User canceled for clear all filters. So dont do anything");
			}
		};

		DialogUtil.getAlertDialog(
				getActivity(),
				false,
				getString(R.string.clear_all_filters_title),
				getString(R.string.clear_all_filters_desc),
				R.string.clear,
				R.string.cancel,
				clearListener,
				cancelListener).show();
	}

	/**
	 * Sets every toggle false, clears the EV and marks every cached connector power level, network
	 * and program false under the same name keys used elsewhere. The snapshot is retaken at the
	 * end so a later revert does not restore the cleared values. Requires clearAllView to exist.
	 */
	public final void resetAllFilterPrefs()
	{
		if (selectedFilters != null && (!selectedFilters.isEmpty()))
		{
			selectedFilters.clear();
		}
		FiltersSharedPrefs.putFilterStatusAvailable(false);
		FiltersSharedPrefs.putFilterPriceFree(false);
		FiltersSharedPrefs.putFilterDCFastChargingSpeed(false);
		FiltersSharedPrefs.putFilterAccessibleParking(false);
		FiltersSharedPrefs.putFilterVanAccessibleParking(false);
		FiltersSharedPrefs.putUserSelectedEV(null);
		Filters filters = FiltersSharedPrefs.getFilters();
		if (filters != null && filters.getPowerLevelTypes() != null)
		{
			for (FilterPowerLevelType supportLevelType : filters.getPowerLevelTypes())
			{
				FiltersSharedPrefs.putStationConnectorsByName(supportLevelType.getName(), false);
			}
		}
		// Called after the per-name writes, as in every other connector-clearing path in this
		// class.
		FiltersSharedPrefs.saveTotalSelectedConnectors();
		if (filters != null && filters.getNetworks() != null)
		{
			for (FilterNetwork filterNetwork : filters.getNetworks())
			{
				FiltersSharedPrefs.putStationNetworksByName(filterNetwork.getName(), false);
			}
		}
		if (Session.getPrograms() != null)
		{
			for (Program program : Session.getPrograms())
			{
				FiltersSharedPrefs.putProgramByName(TextUtils.isEmpty(program.name) ? program.filterId : program.name, false);
			}
		}
		clearAllView.setEnabled(false);
		FiltersSharedPrefs.takeSnapshotOfFilterPreferences(null);
	}

	/**
	 * Counts cached networks whose name maps to true in the user's selection; names stored but
	 * absent from the cached list are ignored. Example: 5 networks with 2 true gives
	 * count_selected with 2; none gives Customize. Relies on cached Filters with a network list
	 * being present.
	 */
	public final String getNetworkSubtitle()
	{
		int selectedCount = 0;
		Filters filters = FiltersSharedPrefs.getFilters();
		Map<String, Boolean> vendors = FiltersSharedPrefs.getStationNetworksByUser();
		for (FilterNetwork network : filters.getNetworks())
		{
			if (vendors != null && vendors.containsKey(network.getName()) && vendors.get(network.getName()))
			{
				++selectedCount;
			}
		}

		String networkSubtitle = getString(R.string.customize);
		if (selectedCount > 0)
		{
			networkSubtitle = getString(R.string.count_selected, selectedCount);
		}
		return networkSubtitle;
	}

	/**
	 * The caller is responsible for adding the returned view to the parent.
	 */
	public final View createCategoryTitle(LayoutInflater inflater, ViewGroup parent, int titleResId)
	{
		TextView titleView = (TextView) inflater.inflate(R.layout.filters_category_title, parent, false);
		titleView.setText(titleResId);
		return titleView;
	}

	/**
	 * Raised when DC fast is turned on while the custom connectors include none with DC support.
	 * One choice clears every connector and keeps DC fast on; the other removes DC Fast from the
	 * analytics map and turns the pref off. Both end in refreshFilterViews, which reruns the
	 * conflict checks against the new state.
	 */
	public final void showSelectedConnectorsDcWarning()
	{
		DialogInterface.OnClickListener noDcListener = new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface parentDialog, final int which)
			{
				for (FilterPowerLevelType level : FiltersSharedPrefs.getFilters().getPowerLevelTypes())
				{
					FiltersSharedPrefs.putStationConnectorsByName(level.getName(), false);
				}
				FiltersSharedPrefs.putUserCustomizedConnectors(false);
				FiltersSharedPrefs.saveTotalSelectedConnectors();
				FiltersSharedPrefs.putFilterDCFastChargingSpeed(true);
				refreshFilterViews();
			}
		};

		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface parentDialog, final int which)
			{
				selectedFilters.remove("DC Fast");
				FiltersSharedPrefs.putFilterDCFastChargingSpeed(false);
				refreshFilterViews();
			}
		};

		DialogUtil.getAlertDialog(
				getActivity(),
				false,
				getString(R.string.dc_fast_unsupported_title),
				getString(R.string.selected_connectors_no_dc_support_desc),
				R.string.cancel,
				R.string.turn_off,
				cancelListener,
				noDcListener).show();
	}

	/**
	 * Example: unchecking always reaches the else branch and stores false. Checking with an EV and
	 * its core info stores true only if that EV supports DC fast, otherwise it asks. Checking with
	 * no EV and selected connectors warns when none of them is DC capable. Any other check is
	 * stored directly.
	 */
	public final void applyDcFastChargingSpeed(final boolean isDcChecked)
	{
		if (isDcChecked && !TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()) && FiltersSharedPrefs.getUserSelectedMyEVCoreInfo() != null)
		{
			if (FiltersSharedPrefs.doesDriverSelectedEVSupportDCFast())
			{
				FiltersSharedPrefs.putFilterDCFastChargingSpeed(isDcChecked);
			}
			else
			{
				DialogInterface.OnClickListener noDcListener = new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface parentDialog, final int which)
					{
						// Dropping the EV also clears every connector before DC fast is stored, so
						// the connector row falls back to its default text when it is rebuilt.
						FiltersSharedPrefs.putUserSelectedEV(null);
						for (FilterPowerLevelType level : FiltersSharedPrefs.getFilters().getPowerLevelTypes())
						{
							FiltersSharedPrefs.putStationConnectorsByName(level.getName(), false);
						}
						FiltersSharedPrefs.saveTotalSelectedConnectors();
						FiltersSharedPrefs.putFilterDCFastChargingSpeed(isDcChecked);
						refreshFilterViews();
					}
				};

				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
				{
					public void onClick(final DialogInterface parentDialog, final int which)
					{
						selectedFilters.remove("DC Fast");
						FiltersSharedPrefs.putFilterDCFastChargingSpeed(false);
						refreshFilterViews();
					}
				};

				DialogUtil.getAlertDialog(
						getActivity(),
						false,
						getString(R.string.dc_fast_unsupported_title),
						getString(R.string.turn_off_myev_show_dcfast),
						R.string.cancel,
						R.string.turn_off,
						cancelListener,
						noDcListener).show();
			}
		}
		else
		{
			boolean isDcFastReselected = false;
			if (isDcChecked && FiltersSharedPrefs.getTotalSelectedConnectors() > 0 && TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()))
			{
				isDcFastReselected = true;
			}

			if (isDcChecked && isDcFastReselected && !FiltersSharedPrefs.didUserSelectAtleastOneDCFast())
			{
				showSelectedConnectorsDcWarning();
			}
			else
			{
				FiltersSharedPrefs.putFilterDCFastChargingSpeed(isDcChecked);
			}
		}
	}


	public CompoundButton.OnCheckedChangeListener dcFastListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(final CompoundButton button, final boolean isChecked)
		{
			// The map entry is written before applyDcFastChargingSpeed, and a cancel choice in a
			// conflict alert removes it again.
			HashMap<String, String> filters = selectedFilters;

			if (isChecked)
			{
				filters.put("DC Fast", String.valueOf(isChecked));
			}
			else
			{
				filters.remove("DC Fast");
			}

			applyDcFastChargingSpeed(isChecked);
			updateApplyButtonState();
		}
	};

	/**
	 * Records the accessible parking choice in both the analytics map and prefs.
	 */
	public CompoundButton.OnCheckedChangeListener accessibleParkingListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(final CompoundButton button, final boolean isChecked)
		{
			HashMap<String, String> filters = selectedFilters;
			if (isChecked)
			{
				filters.put("Accessible", String.valueOf(isChecked));
			}
			else
			{
				filters.remove("Accessible");
			}
			FiltersSharedPrefs.putFilterAccessibleParking(isChecked);
			updateApplyButtonState();
		}
	};
	/**
	 * Records the van-accessible parking choice in both the analytics map and prefs.
	 */
	public CompoundButton.OnCheckedChangeListener vanAccessibleListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(final CompoundButton button, final boolean isChecked)
		{
			HashMap<String, String> filters = selectedFilters;
			if (isChecked)
			{
				filters.put("Van Accessible", String.valueOf(isChecked));
			}
			else
			{
				filters.remove("Van Accessible");
			}
			FiltersSharedPrefs.putFilterVanAccessibleParking(isChecked);
			updateApplyButtonState();
		}
	};

	/**
	 * Shown through the activity's fragment manager. The show call is skipped while the same
	 * instance's dialog is already showing, which stops double taps from stacking it.
	 */
	public View.OnClickListener connectorsClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Log.d(logTag, "Launch connectors dialog fragment from filters dialog");
			// show the connector dialog
			if (connectorsDialog == null)
			{
				connectorsDialog = new ConnectorsDialogFragment();
			}
			if (connectorsDialog.getDialog() != null && connectorsDialog.getDialog().isShowing())
			{
				Log.d(logTag, "Connectors dialog fragment already is being shown");
				return;
			}
			connectorsDialog.show(getActivity().getSupportFragmentManager(), "ConnectorsDialogFragment");
		}
	};

	public View.OnClickListener networksClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Log.d(logTag, "Launch network filters dialog fragment from filters dialog");
			// This fragment is passed along with the context, and it implements the notify
			// callback that refreshes the network subtitle after changes.
			NetworkFiltersDialog.getInstance(attachedContext, FiltersDialogFragment.this).show(getChildFragmentManager(), "NetworkFiltersDialogFragment");
		}
	};

	/**
	 * Requires networksView, which exists only when the network section was built.
	 */
	public final void updateNetworksSubtitle()
	{
		((FilterEntryView) networksView).updateSubTitle(getNetworkSubtitle());
	}

	/**
	 * Rebuilds both dependent rows from prefs, then reruns the matching conflict check. The alert
	 * handlers call back here, so resolution repeats until no conflict condition holds and no
	 * further alert is shown.
	 */
	public final void refreshFilterViews()
	{
		replaceDcFastView();
		replaceConnectorsView();
		filtersContainer.invalidate();
		if (!TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()))
		{
			showDcFastEvMismatchDialog();
		}
		else
		{
			showDcFastConnectorsMismatchDialog();
		}
	}

	/**
	 * The old row's child index is captured before removal so the new row returns to the same
	 * position in the section order.
	 */
	public final void replaceDcFastView()
	{
		// make sure the UI is consistent with the prefs
		int dcFastViewLocationInParent = ((ViewGroup) dcFastView.getParent()).indexOfChild(dcFastView);
		filtersContainer.removeView(dcFastView);
		dcFastView = FilterEntryView.createDCFastChargersView(contentContext, FiltersSharedPrefs.getFilterDCFastChargingSpeed(), dcFastListener);
		filtersContainer.addView(dcFastView, dcFastViewLocationInParent);
	}

	/**
	 * Uses the same text rules as populateFilterSections, and does nothing when the activity or
	 * contentContext is gone.
	 */
	public final void replaceConnectorsView()
	{
		// make sure the UI is consistent with the prefs
		if (getActivity() != null && contentContext != null)
		{
			int connectorViewLocationInParent = ((ViewGroup) connectorsView.getParent()).indexOfChild(connectorsView);
			filtersContainer.removeView(connectorsView);
			String connectorCustomizationText = getActivity().getString(R.string.customize);
			if (!TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()))
			{
				connectorCustomizationText = FiltersSharedPrefs.getUserSelectedEV();
			}
			else if (FiltersSharedPrefs.getTotalSelectedConnectors() > 0)
			{
				connectorCustomizationText = getActivity().getString(R.string.count_selected, FiltersSharedPrefs.getTotalSelectedConnectors());
			}
			else
			{
				FiltersSharedPrefs.putUserCustomizedConnectors(false);
			}
			connectorsView = FilterEntryView.createConnectorRowView(contentContext, connectorCustomizationText, connectorsClickListener);
			filtersContainer.addView(connectorsView, connectorViewLocationInParent);
		}
	}

	/**
	 * Shown only when DC fast is on, an EV with core info is chosen, and that EV lacks DC fast
	 * support. One choice turns DC fast off; the other clears the EV and every connector while
	 * keeping DC fast.
	 */
	public final void showDcFastEvMismatchDialog()
	{
		if (FiltersSharedPrefs.getFilterDCFastChargingSpeed() && !TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()) && FiltersSharedPrefs.getUserSelectedMyEVCoreInfo() != null)
		{
			if (!FiltersSharedPrefs.doesDriverSelectedEVSupportDCFast())
			{
				boolean isDcFastChecked = false;
				DialogInterface.OnClickListener turnOffDcFastOk = new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface parentDialog, final int which)
					{
						selectedFilters.remove("DC Fast");
						FiltersSharedPrefs.putFilterDCFastChargingSpeed(isDcFastChecked);
						refreshFilterViews();
					}
				};
				DialogInterface.OnClickListener turnOffMyEvOk = new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface parentDialog, final int which)
					{
						FiltersSharedPrefs.putUserSelectedEV(null);
						for (FilterPowerLevelType level : FiltersSharedPrefs.getFilters().getPowerLevelTypes())
						{
							FiltersSharedPrefs.putStationConnectorsByName(level.getName(), false);
						}
						FiltersSharedPrefs.saveTotalSelectedConnectors();
						refreshFilterViews();
					}
				};
				DialogUtil.getAlertDialog(
						getActivity(),
						false,
						getString(R.string.dc_fast_unsupported_title),
						getString(R.string.turn_off_dcfast_show_myev),
						R.string.cancel,
						R.string.turn_off,
						turnOffMyEvOk,
						turnOffDcFastOk).show();
			}
		}
	}

	/**
	 * Shown only when DC fast is on, connectors are selected without an EV, and none of them
	 * supports DC fast. One choice turns DC fast off; the other clears every connector and the
	 * customized flag.
	 */
	public final void showDcFastConnectorsMismatchDialog()
	{
		boolean isDcFastReselected = false;
		if (FiltersSharedPrefs.getTotalSelectedConnectors() > 0 && TextUtils.isEmpty(FiltersSharedPrefs.getUserSelectedEV()))
		{
			isDcFastReselected = true;
		}

		if (FiltersSharedPrefs.getFilterDCFastChargingSpeed() && isDcFastReselected && !FiltersSharedPrefs.didUserSelectAtleastOneDCFast())
		{
			boolean isDcFastChecked = false;
			DialogInterface.OnClickListener turnOffDcFastOk = new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface parentDialog, final int which)
				{
					selectedFilters.remove("DC Fast");
					FiltersSharedPrefs.putFilterDCFastChargingSpeed(isDcFastChecked);
					refreshFilterViews();
				}
			};

			DialogInterface.OnClickListener turnOffConnectorsOk = new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface parentDialog, final int which)
				{
					for (FilterPowerLevelType level : FiltersSharedPrefs.getFilters().getPowerLevelTypes())
					{
						FiltersSharedPrefs.putStationConnectorsByName(level.getName(), false);
					}
					FiltersSharedPrefs.putUserCustomizedConnectors(false);
					FiltersSharedPrefs.saveTotalSelectedConnectors();
					refreshFilterViews();
				}
			};

			DialogUtil.getAlertDialog(
					getActivity(),
					false,
					getString(R.string.dc_fast_unsupported_title),
					getString(R.string.connectors_no_dc_support_desc),
					R.string.cancel,
					R.string.turn_off,
					turnOffConnectorsOk,
					turnOffDcFastOk).show();
		}
	}

	/**
	 * Only one listener is held; each call replaces the previous one.
	 */
	public void setDialogDismissListener(DialogDismissListener listener) {
		this.dismissListener = listener;
	}
}
