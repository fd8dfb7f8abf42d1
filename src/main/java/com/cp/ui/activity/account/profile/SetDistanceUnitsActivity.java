/*
 * Lets the user pick miles or kilometers from a single-choice list and saves the choice as soon as
 * a row is tapped. Position 0 is miles and position 1 is kilometers; unitLabels, the checked row
 * in setupUnitList and saveDistanceUnit all depend on that order.
 */
package com.cp.ui.activity.account.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.dradaza.core.data.DistanceUnitType;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.UnitsUtil;
import com.coulombtech.R;
import com.cp.ui.activity.common.FormActivity;

public class SetDistanceUnitsActivity extends FormActivity
{
	public ListView unitsList;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		findViews();
		setupUnitList();
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.activity_set_distance_units;
	}

	private void findViews()
	{
		unitsList = (ListView)findViewById(R.id.ListView_units);
	}

	private void setupUnitList()
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_single_checkmark, R.id.TextView_single_checkmark, unitLabels());
		unitsList.setAdapter(adapter);
		// Checks the row for the unit that UnitsUtil currently reports.
		int checked_position = UnitsUtil.usesMiles() ? 0 : 1;
		unitsList.setItemChecked(checked_position, true);
		unitsList.setOnItemClickListener((parent, view, position, id) -> saveDistanceUnit(parent, view, position, id));
	}

	public final String[] unitLabels()
	{
		return new String[] {
			getString(R.string.in_miles),
			getString(R.string.in_kilometers)
		};
	}

	public static Intent createIntent(@NonNull Context context)
	{
		return new Intent(context, SetDistanceUnitsActivity.class);
	}

	public final void saveDistanceUnit(AdapterView<?> parent, View view, int position, long id)
	{
		DistanceUnitType newUnits = position == 0 ? DistanceUnitType.MILES : DistanceUnitType.KILOMETERS;
		// The unit is saved even when it equals the current one, and RESULT_OK is returned either
		// way, so the caller always reloads.
		SharedPrefs.putDistanceUnitType(newUnits);
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}
}
