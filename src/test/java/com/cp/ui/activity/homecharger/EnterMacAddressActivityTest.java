package com.cp.ui.activity.homecharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;

import com.coulombtech.stubserver.HomeChargerApi;

import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.ui.activity.homecharger.install.AddHomeChargerActivity;
import com.cp.ui.activity.homecharger.install.BluetoothHelper;
import com.cp.ui.activity.homecharger.settings.address.AddressActivity;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.prefs.SharedPrefs;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

@RunWith( AppTestRunner.class )
public class EnterMacAddressActivityTest
{
	/** The service UUID that chargers advertise in their manufacturer data. */
	private static final String CHARGER_UUID = "0024b10065b84903a5d8fc6bad9e708f";

	private TestBackend backend;

	@Before
	public void signIn() throws Exception
	{
		backend = TestBackend.start();
		backend.signIn();
	}

	@After
	public void stop()
	{
		backend.stop();
	}

	/**
	 * The driver enters the MAC address of the charger to set up; the set-up then scans over Bluetooth, where two
	 * chargers advertise, the other one nearer: it picks the charger with the entered address, connects, reads what
	 * the charger is (an OCPP model, wired and on Wi-Fi already) and asks the server for the activation challenge of
	 * that MAC address; with the challenge in hand it goes on to ask for the charger's address.
	 */
	@Test
	public void setUpFindsTheEnteredChargerAndGetsItsActivationChallenge() throws Exception
	{
		final EnterMacAddressActivity enter = Robolectric.buildActivity( EnterMacAddressActivity.class ).setup().get();
		ComposeNodes.frames();
		ComposeNodes.setText( enter, enter.getString( com.coulombtech.R.string.mac_address_edith_text_label ), "0024B10000000009" );
		ComposeNodes.click( enter, enter.getString( com.coulombtech.R.string.done ) );
		assertTrue( TestBackend.waitFor( enter::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( enter ).getResultCode() );

		final Context context = RuntimeEnvironment.getApplication();
		Shadows.shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION );
		final BluetoothAdapter adapter = ( (BluetoothManager) context.getSystemService( Context.BLUETOOTH_SERVICE ) ).getAdapter();
		Shadows.shadowOf( adapter ).setEnabled( true );

		final AddHomeChargerActivity setUp = Robolectric.buildActivity( AddHomeChargerActivity.class,
				AddHomeChargerActivity.createIntent( context, new PowerSource( PowerSource.Type.PLUG, 32 ), 18 ) ).setup().get();
		final BluetoothHelper helper = setUp.getBluetoothHelper();
		assertTrue( "no scan started", TestBackend.waitFor( () -> !scanner( adapter ).getScanCallbacks().isEmpty() ) );

		// the system hands each advertisement to the running scan
		for( ScanResult result : List.of( advertising( adapter, "00:24:B1:00:00:07", "0024b10000000007", -40 ),
				advertising( adapter, "00:24:B1:00:00:09", "0024b10000000009", -70 ) ) )
		{
			for( ScanCallback callback : new ArrayList<>( scanner( adapter ).getScanCallbacks() ) )
			{
				callback.onScanResult( ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result );
			}
		}
		assertTrue( "the entered charger was not found", TestBackend.waitFor( () -> helper.bluetoothDevice != null ) );
		assertEquals( "00:24:B1:00:00:09", helper.bluetoothDevice.getAddress() );
		assertEquals( "0024b10000000009", helper.discoveredMACAddress() );
		assertEquals( BluetoothHelper.BT_STATE.BT_STATE_CONNECTING, helper.getCurrentState() );

		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 200 ) );
		assertTrue( "no GATT connection was opened", TestBackend.waitFor( () -> helper.gatt != null ) );
		for( BluetoothGattService service : charger() )
		{
			Shadows.shadowOf( helper.gatt ).addDiscoverableService( service );
		}
		Shadows.shadowOf( helper.gatt ).notifyConnection( "00:24:B1:00:00:09" );

		assertTrue( "the activation challenge was not asked for", TestBackend.waitFor( () ->
				HomeChargerApi.storedChallenge( backend.server, "0024b10000000009" ) != null ) );
		assertTrue( TestBackend.waitFor( () -> helper.getEncryptionChallenge() != null ) );
		assertEquals( HomeChargerApi.storedChallenge( backend.server, "0024b10000000009" ), helper.getEncryptionChallenge() );
		assertEquals( "CPH50-K", helper.getHomeChargerModel() );
		assertTrue( TestBackend.waitFor( () -> Shadows.shadowOf( setUp ).peekNextStartedActivity() != null ) );
		assertEquals( AddressActivity.class.getName(), Shadows.shadowOf( setUp ).getNextStartedActivity().getComponent().getClassName() );
	}

	/** The charger's GATT services as far as the set-up reads them: device information and commissioning status. */
	private static List<BluetoothGattService> charger()
	{
		final BluetoothGattService info = new BluetoothGattService( UUID.fromString( BluetoothHelper.deviceInformationServiceUuid ),
				BluetoothGattService.SERVICE_TYPE_PRIMARY );
		info.addCharacteristic( readable( BluetoothHelper.softwareVersionUuid, "5.4.1" ) );
		info.addCharacteristic( readable( BluetoothHelper.modelNumberUuid, "CPH50-K" ) );
		info.addCharacteristic( readable( BluetoothHelper.serialNumberUuid, "2410000009" ) );
		// vendor 0024, product 080x00: product code 0800 is an OCPP charger
		info.addCharacteristic( readable( BluetoothHelper.pnpIdUuid, "02:0024:080x00" ) );
		final BluetoothGattService commissioning = new BluetoothGattService( UUID.fromString( "F587D407-8ACF-4636-A7A8-40BA25E98E52" ),
				BluetoothGattService.SERVICE_TYPE_PRIMARY );
		commissioning.addCharacteristic( readable( "FD7441BB-B969-4777-8855-C0FE33A5792A", "1" ) );
		commissioning.addCharacteristic( readable( "FA0E39AF-2849-41D1-93B3-BB7F4A7533A2", "1" ) );
		commissioning.addCharacteristic( readable( "DC7DF60E-7535-48B2-B40A-42D8E0BD5431", "1" ) );
		return List.of( info, commissioning );
	}

	private static BluetoothGattCharacteristic readable( String uuid, String value )
	{
		final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic( UUID.fromString( uuid ),
				BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ );
		characteristic.setValue( value.getBytes( StandardCharsets.UTF_8 ) );
		return characteristic;
	}

	private static ShadowBluetoothLeScanner scanner( BluetoothAdapter adapter )
	{
		return Shadows.shadowOf( adapter.getBluetoothLeScanner() );
	}

	/** A charger's advertisement: flags, then 24 bytes of manufacturer data (service UUID and 8-byte MAC). */
	private static ScanResult advertising( BluetoothAdapter adapter, String address, String mac, int rssi ) throws Exception
	{
		final byte[] data = hex( CHARGER_UUID + mac );
		final byte[] packet = new byte[3 + 2 + data.length];
		packet[0] = 2;
		packet[1] = 0x01;
		packet[2] = 0x06;
		packet[3] = (byte) ( data.length + 1 );
		packet[4] = (byte) 0xFF;
		System.arraycopy( data, 0, packet, 5, data.length );
		final ScanRecord record = (ScanRecord) ScanRecord.class.getMethod( "parseFromBytes", byte[].class ).invoke( null, packet );
		return new ScanResult( adapter.getRemoteDevice( address ), record, rssi, 0 );
	}

	private static byte[] hex( String hex )
	{
		final byte[] bytes = new byte[hex.length() / 2];
		for( int i = 0; i < bytes.length; i++ )
		{
			bytes[i] = (byte) Integer.parseInt( hex.substring( 2 * i, 2 * i + 2 ), 16 );
		}
		return bytes;
	}
}
