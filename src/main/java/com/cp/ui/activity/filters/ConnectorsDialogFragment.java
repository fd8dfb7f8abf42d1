/*
 * Builds a dialog that shows AC and DC connector switches and a radio group of the user's vehicles
 * plus a custom option. createView loads the stored filters, connector selections, selected EV and
 * vehicle list from FiltersSharedPrefs, then fills the RecyclerView and the radio group. The
 * connectorSelections map of connector name to Boolean is the shared state. Toggling a switch
 * writes into it; picking a stored vehicle rebuilds it from that vehicle's connectors and disables
 * the switches; picking custom enables them again. The back button and the back key both call
 * saveSelections, which stores the map, posts an update event and dismisses.
 */
package com.cp.ui.activity.filters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.filters.FilterPowerLevelType;
import com.dradaza.core.data.filters.Filters;
import com.dradaza.core.data.filters.MyEVCoreInfo;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.coulombtech.R;
import com.cp.session.Schedulers;
import com.cp.ui.activity.filters.adapters.ConnectorCategoryAdapter;
import com.cp.ui.view.ScrollViewWithListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A AlertDialog fragment that shows connectors/plug-types that users can filter
 */
public class ConnectorsDialogFragment extends DialogFragment
{
	/**
	 * Raw list of ConnectorCategory set in createView, always holding the AC category and then the
	 * DC category; the adapter shares this same list.
	 */
	public ArrayList categories; // list of connector categories
	public RecyclerView recyclerView; // for listing connector types
	public ScrollViewWithListener scrollView; // for scrolling
	public View contentView; // the overall view
	public View separatorView; // separator below the title
	public View titleShadow; // drop shadow appears beneath Title and above the seperator
	public View bottomShadow; // drop shadow appears at bottom of contentView
	/**
	 * This initial map is replaced in createView by the one from preferences. Keys are
	 * FilterPowerLevelType names.
	 */
	public Map connectorSelections = new HashMap<String, Boolean>(); // which Connector types are selected by the user
	public RadioGroup userEvGroup; // list of user EVs
	/**
	 * Null stands for the custom option, because setSelectedEv turns the custom label into null.
	 */
	public String selectedEv; // currently/last selected user EV


	/**
	 * Sets the dialog's window animation.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// This runs after onCreateDialog, so getDialog returns the AlertDialog built there.
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().getAttributes().windowAnimations =R.style.DialogAnimation;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Context context = getActivity();

		View contentView = createView(context);

		AlertDialog dialog = new AlertDialog.Builder(context).setView(contentView).setPositiveButton(R.string.back, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				saveSelections();
			}
		}).create();

		// The key-down event returns false and is left to the dialog. The release is consumed, so
		// the back key closes the dialog through saveSelections and not through a plain cancel.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if ((keyCode ==  KeyEvent.KEYCODE_BACK))
				{
					if (event.getAction() == KeyEvent.ACTION_UP)
					{
						// save and close when the back key is released
						saveSelections();
						return true;
					}
					return false;
				}
				return false;
			}
		});
		return dialog;
	}

	/**
	 * Applies the current connector selections to the filter items
	 */
	public final void syncCheckedStates()
	{
		// Sync the RecyclerView's data set
		for(int i = 0; i < categories.size(); i++)
		{
			// A filter whose name is missing from the map is unchecked. For example, a map holding
			// only A=true leaves every filter except A unchecked.
			ArrayList filters = ((ConnectorCategory) categories.get(i)).getConnectorFilters();
			for(int j = 0; j < filters.size(); j++)
			{
				ConnectorCategory.ConnectorFilter f = (ConnectorCategory.ConnectorFilter) filters.get(j);
				if(connectorSelections.containsKey(f.getFilter().getName()))
					f.setChecked((Boolean) connectorSelections.get(f.getFilter().getName()));
				else
					f.setChecked(false);
			}
		}
		// Update the UI
		recyclerView.getAdapter().notifyDataSetChanged();
	}



	/**
	 * Show an expanded title view when any of the contents are scrolled
	 *
	 * @param scrollPosition the scroll position
	 */
	public final void updateScrollShadows(int scrollPosition)
	{
		boolean contentScrolled = false;

		// At position 0 the separator shows and the title shadow hides; any positive scroll swaps
		// them.
		if(scrollPosition > 0)
			contentScrolled = true;

		separatorView.setVisibility(contentScrolled ? View.INVISIBLE : View.VISIBLE);
		titleShadow.setVisibility(contentScrolled ? View.VISIBLE : View.INVISIBLE);

		boolean atTheBottom = false;

		int contentViewHeight = contentView.getHeight();
		// Example: content 1200 px tall, scroll view 800 px, position 400 gives 1200 >= 1200, so
		// the bottom shadow hides; at position 300 the end is 1100 and the shadow shows.
		int scrollViewEndPosition = scrollPosition + scrollView.getHeight();
		if(scrollViewEndPosition >= contentViewHeight)
			atTheBottom = true;

		bottomShadow.setVisibility(atTheBottom ? View.INVISIBLE : View.VISIBLE);
	}


	/**
	 * Adds one button per distinct vehicle text in sorted order and always adds the custom button
	 * last. The custom button is checked only when the selectedEv field has no preset EV. If the
	 * field names a vehicle that is not in the list, no button is checked.
	 */
	public final void populateUserEvs(RadioGroup radioGroup, List driverVehicleInfo, String selectedEV, Context context)
	{
		if(null != driverVehicleInfo)
		{
			Set sortedUnique = sortedVehicleTexts(driverVehicleInfo);
			Iterator iter = sortedUnique.iterator();
			while(iter.hasNext())
			{
				String modelName = (String) iter.next();
				boolean curSelected = modelName.equals(selectedEV);
				View rb = createRadioButton(context, modelName);
				// addView comes before check because RadioGroup gives a child without an id a
				// generated id when it is added, and check needs that id.
				radioGroup.addView(rb);
				if(curSelected)
					radioGroup.check(rb.getId());

			}
		}

		// add a custom option and select it if need be
		View rb = createRadioButton(context, getString(R.string.custom));
		radioGroup.addView(rb);
		if(!hasPresetEv())
			radioGroup.check(rb.getId());

	}


	/**
	 * Each button is single-line and ellipsized at the end, so a long vehicle text is cut instead
	 * of wrapping. Its top margin spaces the rows.
	 */
	public final View createRadioButton(Context context, String label)
	{
		RadioButton rb = new RadioButton(context);
		rb.setText(label);
		rb.setTextColor(context.getColor(R.color.dialog_text_primary_color));


		RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Resources res = getResources();
		float contentMarginTriple = res.getDimension(R.dimen.content_margin_triple);
		// getDimension already returns pixels, so the value is used as the top margin directly.
		int px_top = (int) contentMarginTriple;
		rprms.setMargins(0, px_top, 0, 0);

		rb.setLayoutParams(rprms);
		rb.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		rb.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
		rb.setEllipsize(TextUtils.TruncateAt.END);
		rb.setSingleLine(true);

		return rb;
	}



	/**
	 * Finds which connector types the user's EV supports, then selects them
	 *
	 * @param vehicleInfo info about the vehicle
	 * @param filters the available filters
	 */
	public final void selectCheckedConnectors(MyEVCoreInfo vehicleInfo, Filters filters)
	{

		// Clearing first drops any earlier manual choices. Only connectors that the vehicle marks
		// true and that exist among the filter types are added. All others end up unchecked after
		// syncCheckedStates.
		connectorSelections.clear();

		if(null != filters && null != filters.getPowerLevelTypes() && filters.getPowerLevelTypes().size() > 0 && null != vehicleInfo.vehicleConnectors)
		{

			Set connectorNames = connectorTypeNames(filters.getPowerLevelTypes());
			Iterator connectorVehicleIter = vehicleInfo.vehicleConnectors.entrySet().iterator();
			while(connectorVehicleIter.hasNext())
			{
				Map.Entry e = (Map.Entry) connectorVehicleIter.next();
				String key = (String) e.getKey();
				Boolean value = (Boolean) e.getValue();
				if(value.booleanValue() == true && connectorNames.contains(key))
				{
					connectorSelections.put(key, Boolean.TRUE);
				}
			}
		}
	}

	/**
	 * Show the MyEV rows, and the Connector Type rows
	 *
	 * @param context
	 * @return the view
	 */
	public final View createView(final Context context)
	{


		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.connectors_dialog_fragment, null);

		scrollView = (ScrollViewWithListener) view.findViewById(R.id.ScrollView);
		contentView = scrollView.findViewById(R.id.LinearLayout_insideScrollView);
		separatorView = view.findViewById(R.id.View_separator);
		titleShadow = view.findViewById(R.id.View_titleDropShadow);
		bottomShadow = view.findViewById(R.id.View_bottomDropShadow);



		// Drop shadows on title bar
		final RelativeLayout finalView = view;
		// The shadows need real heights from getHeight, so they are set up after the first layout
		// pass and the listener removes itself so this happens once.
		ViewTreeObserver observer = view.getViewTreeObserver();
		if(observer.isAlive())
		{
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					// remove the listener, perform the drop shadow setup once
					finalView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					updateScrollShadows(0);
				}
			});
		}
		scrollView.setOnScrollListener(new ScrollViewWithListener.OnScrollListener()
		{
			@Override
			public void onScrollChanged(int scrollPosition)
			{
				updateScrollShadows(scrollPosition);
			}
		});

		// setup the Connector categories and plug types
		final Filters filters = FiltersSharedPrefs.getFilters();
		// buildCategories reads this stored map to set each row's first checked state.
		connectorSelections = FiltersSharedPrefs.getStationConnectorsByUser();
		selectedEv = FiltersSharedPrefs.getUserSelectedEV();
		categories = buildCategories(filters, connectorSelections);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.RecyclerView_connectors);
		userEvGroup = (RadioGroup) contentView.findViewById(R.id.RadioGroup_user_evs);

		// define layout and adapter
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);


		// The adapter holds the same categories list, so the in-place changes made by
		// syncCheckedStates and setAllEnabled show after notifyDataSetChanged. Switch callbacks go
		// to onFilterSwitched.
		ConnectorCategoryAdapter adapter = new ConnectorCategoryAdapter(context, categories, this::onFilterSwitched);
		recyclerView.setAdapter(adapter);


		// add user vehicles here
		final List mDriverVehicleInfo = FiltersSharedPrefs.getDriverVehicleInfo();
		// The radio group is filled before its listener is attached, so the check calls made while
		// filling it do not run the vehicle logic below.
		populateUserEvs(userEvGroup, mDriverVehicleInfo, selectedEv, context);


		// listen for user Ev changes within the radio group
		userEvGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int selectedId)
			{

				RadioButton selectedButton = (RadioButton) userEvGroup.findViewById(selectedId);
				setSelectedEv(selectedButton.getText().toString());

				// setSelectedEv has already turned the custom label into null, so hasPresetEv is
				// false for custom.
				if(hasPresetEv())
				{
					// user selected existing vehicle
					MyEVCoreInfo vehicleInfo = findVehicleInfo(selectedEv, mDriverVehicleInfo);
					// If no vehicle matches, the selections and the enabled states are left as
					// they were.
					if(null != vehicleInfo)
					{
						selectCheckedConnectors(vehicleInfo, filters);
						syncCheckedStates();
						setAllEnabled(false);
					}

				}
				else
				{
					// user selected CUSTOM option, reenable the checkboxes
					setAllEnabled(true);
				}
			}
		});

		// The first state follows the stored EV: switches are disabled when a preset vehicle was
		// saved.
		setAllEnabled(!hasPresetEv());

		return view;
	}



	public final boolean hasPresetEv()
	{
		// This is false both for null and for the literal custom label, so either form counts as
		// custom.
		return null != selectedEv && !selectedEv.equals(getString(R.string.custom));
	}


	/**
	 * The onSwitchChecked listener
	 *
	 * @param item
	 * @param checked
	 */
	public final void onFilterSwitched(ConnectorCategory.ConnectorFilter item, boolean checked)
	{
		// Both true and false are recorded, so the map can hold entries that are all false.
		// saveSelections handles that case.
		connectorSelections.put(item.getFilter().getName(), checked);
	}

	/**
	 * Storing null for the custom label keeps a single internal marker for custom.
	 */
	public final void setSelectedEv(String newEv)
	{
		if(newEv.equals(getString(R.string.custom)))
			selectedEv = null;
		else
			selectedEv = newEv;
	}

	/**
	 * Linear search that returns the first vehicle whose unique text matches, or null. Reached
	 * only with a button text that populateUserEvs took from this list.
	 */
	public final MyEVCoreInfo findVehicleInfo(String evModel, List driverVehicleInfo)
	{
		Iterator iter = driverVehicleInfo.iterator();
		while(iter.hasNext())
		{
			MyEVCoreInfo curVehicle = (MyEVCoreInfo) iter.next();
			if(evModel.equals(curVehicle.getUniqueMyEVText()))
				return curVehicle;
		}
		return null;
	}

	/**
	 * Changes every row in place and then refreshes the adapter. This needs categories and
	 * recyclerView, so it may only run after createView.
	 */
	public final void setAllEnabled(boolean enabled)
	{
		for(int i = 0; i < categories.size(); i++)
		{
			ArrayList filters = ((ConnectorCategory) categories.get(i)).getConnectorFilters();

			for(int j = 0; j < filters.size(); j++)
			{
				ConnectorCategory.ConnectorFilter f = (ConnectorCategory.ConnectorFilter) filters.get(j);
				f.setEnabled(enabled);
			}
		}
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Always returns two categories, AC first and DC second, even when one of the type lists is
	 * empty. The parameter shadows the field of the same name.
	 */
	public final ArrayList buildCategories(Filters filters, Map connectorSelections)
	{
		ArrayList categories = new ArrayList();


		String catStr = getString(R.string.ac_connectors);
		ArrayList connectorFilters = buildFilters(filters.getACPowerLevelTypes(), connectorSelections);
		ConnectorCategory acCategory = new ConnectorCategory(catStr, connectorFilters);
		categories.add(acCategory);

		catStr = getString(R.string.dc_connectors);
		connectorFilters = buildFilters(filters.getDCPowerLevelTypes(), connectorSelections);
		ConnectorCategory dcCategory = new ConnectorCategory(catStr, connectorFilters);
		categories.add(dcCategory);

		return categories;
	}

	public final ArrayList buildFilters(ArrayList types, Map connectorsSelections /*name=boolean*/)
	{

		ArrayList filters = new ArrayList();
		for(FilterPowerLevelType t : (ArrayList<FilterPowerLevelType>) types)
		{
			boolean checked = false;
			if(connectorsSelections.containsKey(t.getName()))
			{
				// Unboxes the stored value. A name absent from the map gives false, so with
				// {A=true}, type A is checked and type B is not.
				checked = (boolean) connectorsSelections.get(t.getName());
			}
			ConnectorCategory.ConnectorFilter filter = new ConnectorCategory.ConnectorFilter(t, checked);
			filters.add(filter);
		}
		return filters;
	}


	public final Set connectorTypeNames(List types)
	{
		Set names = new HashSet<String>();
		// A null or empty list gives an empty set.
		if(null != types && types.size() > 0)
		{
			for(FilterPowerLevelType t : (List<FilterPowerLevelType>) types)
			{
				names.add(t.getName());
			}
		}
		return names;
	}


	public final Set sortedVehicleTexts(List driverVehicleInfo)
	{
		// The TreeSet sorts the texts naturally and removes duplicates. Two vehicles with the same
		// text therefore give one button, which findVehicleInfo resolves to the first match.
		Set sortedItems = new TreeSet<String>();
		if(null != driverVehicleInfo)
		{
			for(MyEVCoreInfo e : (List<MyEVCoreInfo>) driverVehicleInfo)
			{
				if(null == e)
					continue;

				sortedItems.add(e.getUniqueMyEVText());
			}
		}
		return sortedItems;
	}



	public final void saveSelections()
	{
		// The stored values are reset first so connectors absent from the map do not keep old
		// stored values.
		FiltersSharedPrefs.resetStationConnectorByUser();

		// User's preset car
		FiltersSharedPrefs.putUserSelectedEV(selectedEv);

		// No preset car and connectors were chosen: flag the connectors as customized
		if(null == selectedEv && connectorSelections.size() > 0)
			FiltersSharedPrefs.putUserCustomizedConnectors(true);

		// Store each connector selection
		Iterator connEntries = connectorSelections.entrySet().iterator();
		while(connEntries.hasNext())
		{
			Map.Entry connector = (Map.Entry) connEntries.next();
			String name = (String) connector.getKey();
			Boolean checked = (Boolean) connector.getValue();
			FiltersSharedPrefs.putStationConnectorsByName(name, checked);
		}
		FiltersSharedPrefs.saveTotalSelectedConnectors();

		// If none are selected, then they're not customized
		if(FiltersSharedPrefs.getTotalSelectedConnectors() == 0)
			FiltersSharedPrefs.putUserCustomizedConnectors(false);

		// Notify listeners that the filter settings changed
		Schedulers.MAIN.eventbus().post(new FiltersSharedPrefs.FilterUpdatedEvent(false, true));

		dismiss();
	}

}
