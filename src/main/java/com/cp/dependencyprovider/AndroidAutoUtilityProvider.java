package com.cp.dependencyprovider;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.hardware.CarHardwareManager;
import androidx.car.app.hardware.common.CarValue;
import androidx.car.app.hardware.info.CarInfo;
import androidx.car.app.hardware.info.EnergyProfile;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CarPropertiesInitialized;
import com.brivafen.auto.dependencies.Utility;
import com.brivafen.auto.view.CPAutoStationListScreen;
import com.brivafen.auto.view.common.StationListType;
import com.brivafen.auto.viewmodel.CPAutoStationListViewModel;
import com.cp.CpApplication;
import com.cp.session.Session;
import com.cp.util.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * The car app's Utility implementation (CPAndroidAuto.utility): the app's sign-in, accounts and
 * park-and-charge screens, and the vehicle's energy data read through the car app library's
 * CarHardwareManager (battery level, charge port state, connector types).
 */
public class AndroidAutoUtilityProvider implements Utility
{
	public static final String TAG = "AndroidAutoUtility";

	/**
	 * Vehicle permissions for energy level, charge port state and the connector types.
	 */
	public static final String[] CAR_SENSOR_PERMISSIONS = {
		"android.car.permission.CAR_ENERGY",
		"android.car.permission.CAR_ENERGY_PORTS",
		"android.car.permission.CAR_INFO"
	};

	public final MutableLiveData<Boolean> chargePortConnected = new MutableLiveData<>( false );

	/**
	 * Last battery level the car reported, in percent; 0 until one arrives.
	 */
	public float vehicleSoc = 0f;

	/**
	 * The car's connector types (EnergyProfile.EVCONNECTOR_TYPE_*); empty while unknown.
	 */
	public final List<Integer> carConnectorTypes = new ArrayList<>();

	public boolean carPropertiesRequested = false;

	/**
	 * Starts listening to the car's energy level and charge port once, then tells the station list
	 * (CarPropertiesInitialized) that it may load. A car that offers no hardware manager still gets
	 * the event, with the values left unknown.
	 */
	@Override
	public void scheduleCarPropertyManagerInit( @NonNull CarContext carContext )
	{
		if( !carPropertiesRequested )
		{
			carPropertiesRequested = true;
			try
			{
				Executor executor = ContextCompat.getMainExecutor( carContext );
				CarInfo carInfo = carContext.getCarService( CarHardwareManager.class ).getCarInfo();
				carInfo.fetchEnergyProfile( executor, energyProfile -> {
					CarValue<List<Integer>> connectorTypes = energyProfile.getEvConnectorTypes();
					if( connectorTypes.getStatus() == CarValue.STATUS_SUCCESS && connectorTypes.getValue() != null )
					{
						carConnectorTypes.clear();
						carConnectorTypes.addAll( connectorTypes.getValue() );
					}
				} );
				carInfo.addEnergyLevelListener( executor, energyLevel -> {
					CarValue<Float> batteryPercent = energyLevel.getBatteryPercent();
					if( batteryPercent.getStatus() == CarValue.STATUS_SUCCESS && batteryPercent.getValue() != null )
					{
						vehicleSoc = batteryPercent.getValue();
					}
				} );
				carInfo.addEvStatusListener( executor, evStatus -> {
					CarValue<Boolean> connected = evStatus.getEvChargePortConnected();
					if( connected.getStatus() == CarValue.STATUS_SUCCESS && connected.getValue() != null )
					{
						chargePortConnected.setValue( connected.getValue() );
					}
				} );
			}
			catch( IllegalStateException | IllegalArgumentException | SecurityException e )
			{
				Log.e( TAG, "Car properties are not available: " + e.getMessage() );
			}
		}
		EventBus.post( new CarPropertiesInitialized() );
	}

	/**
	 * Keeps only the connectors the car can take. When the car's connector types are unknown, the
	 * option is returned as it is.
	 */
	@Override
	public StationDetails.StartChargeOption getCarCompatibleStartChargeOptions( @NonNull CarContext carContext,
		@NonNull StationDetails.StartChargeOption startChargeOption )
	{
		if( startChargeOption.values == null )
		{
			return startChargeOption;
		}
		List<StationDetails.StartChargeOptionValue> compatible = new ArrayList<>();
		for( StationDetails.StartChargeOptionValue value : startChargeOption.values )
		{
			String connectorName = value.plugType != null ? value.plugType : value.name;
			if( connectorName == null || isConnectorCompatibleWithCar( carContext, connectorName ) )
			{
				compatible.add( value );
			}
		}
		if( compatible.isEmpty() )
		{
			return null;
		}
		StationDetails.StartChargeOption option = new StationDetails.StartChargeOption();
		option.displayName = startChargeOption.displayName;
		option.key = startChargeOption.key;
		option.values = compatible.toArray( new StationDetails.StartChargeOptionValue[0] );
		return option;
	}

	@Override
	public boolean isEVChargePortConnected( @NonNull CarContext carContext )
	{
		return Boolean.TRUE.equals( chargePortConnected.getValue() );
	}

	@Override
	public MutableLiveData<Boolean> getChargingConnectorObservable( @NonNull CarContext carContext )
	{
		return chargePortConnected;
	}

	@Override
	public boolean isConnectorCompatibleWithCar( @NonNull CarContext carContext, @NonNull String connectorName )
	{
		if( carConnectorTypes.isEmpty() || carConnectorTypes.contains( EnergyProfile.EVCONNECTOR_TYPE_UNKNOWN ) )
		{
			return true;
		}
		for( int type : connectorTypesFor( connectorName ) )
		{
			if( carConnectorTypes.contains( type ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The car connector types a station connector name stands for. The name is read like the car
	 * app's plug icons read it: the text after the last colon, upper case, without spaces and
	 * without SOCKET, PLUG and CABLE.
	 */
	public static int[] connectorTypesFor( @NonNull String connectorName )
	{
		String[] parts = connectorName.split( ":" );
		String name = parts[parts.length - 1].toUpperCase( Locale.US )
			.replace( " ", "" ).replace( "SOCKET", "" ).replace( "PLUG", "" ).replace( "CABLE", "" );
		switch( name )
		{
			case "TYPE1":
			case "J1772":
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_J1772 };
			case "TYPE2":
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_MENNEKES };
			case "CHADEMO":
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_CHADEMO };
			case "CCS1":
			case "J1772COMBO":
			case "COMBO":
			case "SAE-COMBO-CCS1":
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_COMBO_1 };
			case "CHADEMO/COMBO":
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_CHADEMO, EnergyProfile.EVCONNECTOR_TYPE_COMBO_1 };
			case "CCS2":
			case "MENNEKESCOMBO":
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_COMBO_2 };
			case "NACS":
			case "TESLA":
			case "NACS(TESLA)":
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_TESLA_HPWC, EnergyProfile.EVCONNECTOR_TYPE_TESLA_SUPERCHARGER, EnergyProfile.EVCONNECTOR_TYPE_TESLA_ROADSTER };
			case "GBT":
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_GBT, EnergyProfile.EVCONNECTOR_TYPE_GBT_DC };
			default:
				return new int[] { EnergyProfile.EVCONNECTOR_TYPE_OTHER };
		}
	}

	@Override
	public Screen getSignInScreen( @NonNull CarContext carContext, boolean showSkip )
	{
		return new AndroidAutoSignInScreen( carContext, showSkip );
	}

	@Override
	public Screen getParkAndChargeScreen( @NonNull CarContext carContext )
	{
		return new CPAutoStationListScreen( carContext, StationListType.PARK_AND_CHARGE_STATIONS, new ArrayList<>(), "", false,
			new CPAutoStationListViewModel( carContext, StationListType.PARK_AND_CHARGE_STATIONS ), false, false );
	}

	@Override
	public Screen getAccountsScreen( @NonNull CarContext carContext )
	{
		return new AndroidAutoAccountsScreen( carContext );
	}

	@Override
	public String[] getCarSensorPermissions()
	{
		return CAR_SENSOR_PERMISSIONS;
	}

	@Override
	public float getVehicleSoc( @NonNull CarContext carContext )
	{
		return vehicleSoc;
	}

	/**
	 * True when the app runs on the car itself (Android Automotive OS) rather than on a phone.
	 */
	@Override
	public boolean isAAOSApp()
	{
		return CpApplication.getInstance().getPackageManager().hasSystemFeature( PackageManager.FEATURE_AUTOMOTIVE );
	}

	/**
	 * The signed-in user's name, as the app sends it to the discovery call; empty when signed out.
	 */
	@Override
	public String getUserName()
	{
		String userName = Session.hasActiveSession() ? Session.getActiveUsername() : null;
		return userName != null ? userName : "";
	}
}
