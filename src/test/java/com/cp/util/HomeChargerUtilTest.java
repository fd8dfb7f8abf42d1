package com.cp.util;

import static org.junit.Assert.assertEquals;

import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.core.data.homecharger.PowerSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HomeChargerUtilTest
{
	/** The amps of a power source count only for its own type; the default amps are the first source of a type; sources are counted per type; a missing config gives none. */
	@Test
	public void amperageOfPowerSources()
	{
		final PowerSource plug = new PowerSource( PowerSource.Type.PLUG, 40 );
		final PowerSource hardWired = new PowerSource( PowerSource.Type.HARD_WIRED, 48 );
		assertEquals( 40, HomeChargerUtil.getAmpsForPlug( plug ) );
		assertEquals( 0, HomeChargerUtil.getAmpsForPlug( hardWired ) );
		assertEquals( 48, HomeChargerUtil.getAmpsForHardwired( hardWired ) );
		assertEquals( 0, HomeChargerUtil.getAmpsForHardwired( plug ) );
		assertEquals( 0, HomeChargerUtil.getAmpsForPlug( null ) );

		final HomeChargerConfigResponse config = new HomeChargerConfigResponse();
		config.powerSources = new ArrayList<>( List.of( hardWired, plug, new PowerSource( PowerSource.Type.PLUG, 32 ) ) );
		assertEquals( 40, HomeChargerUtil.getDefaultAmps( config, PowerSource.Type.PLUG ) );
		assertEquals( 48, HomeChargerUtil.getDefaultAmps( config, PowerSource.Type.HARD_WIRED ) );
		assertEquals( 2, HomeChargerUtil.getSourceTypeCount( config, PowerSource.Type.PLUG ) );
		assertEquals( 1, HomeChargerUtil.getSourceTypeCount( config, PowerSource.Type.HARD_WIRED ) );
		assertEquals( 0, HomeChargerUtil.getDefaultAmps( null, PowerSource.Type.PLUG ) );
		assertEquals( 0, HomeChargerUtil.getSourceTypeCount( new HomeChargerConfigResponse(), PowerSource.Type.PLUG ) );
	}
}
