package com.cp.ui.activity.map;

import static org.junit.Assert.assertEquals;

import com.cp.AppTestRunner;
import com.dradaza.network.data.filters.FiltersSerializer;
import com.dradaza.network.data.filters.FiltersSharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Set;

@RunWith( AppTestRunner.class )
public class FiltersMenuItemTest
{
	/**
	 * The badge counts filter sections, not settings (the two parking settings are one section),
	 * while the map request carries each setting that is on as its own key, and none that is off.
	 */
	@Test
	public void sectionsAreCountedAndEachSettingIsSent()
	{
		assertEquals( 0, FiltersMenuItem.getAppliedFiltersSectionCount() );
		assertEquals( Set.of(), FiltersSerializer.serialize().keySet() );

		FiltersSharedPrefs.putFilterStatusAvailable( true );
		FiltersSharedPrefs.putFilterDCFastChargingSpeed( true );
		FiltersSharedPrefs.putFilterAccessibleParking( true );
		FiltersSharedPrefs.putFilterVanAccessibleParking( true );
		FiltersSharedPrefs.putFilterPriceFree( false );

		assertEquals( 3, FiltersMenuItem.getAppliedFiltersSectionCount() );
		assertEquals( Set.of( "status_available", "dc_fast_charging", "disabled_parking", "van_accessible" ), FiltersSerializer.serialize().keySet() );
	}
}
