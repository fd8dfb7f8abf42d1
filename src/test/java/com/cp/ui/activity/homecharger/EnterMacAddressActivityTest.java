package com.cp.ui.activity.homecharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.coulombtech.stubserver.HomeChargerApi;

import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.DeviceKeyStore;
import com.cp.TestBackend;
import com.cp.ui.activity.homecharger.install.AddHomeChargerActivity;
import com.cp.ui.activity.homecharger.install.BenefitsActivity;
import com.cp.ui.activity.homecharger.install.BluetoothHelper;
import com.cp.ui.activity.homecharger.install.PrepareForHomeChargerSetupActivity;
import com.cp.ui.activity.homecharger.settings.address.AddressActivity;
import com.cp.ui.activity.search.LocationSearchActivity;
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.parceler.Parcels;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith( AppTestRunner.class )
public class EnterMacAddressActivityTest
{
	/** The service UUID that chargers advertise in their manufacturer data. */
	private static final String CHARGER_UUID = "0024b10065b84903a5d8fc6bad9e708f";

	@Rule( order = 0 )
	public final DeviceKeyStore keyStore = new DeviceKeyStore();

	@Rule( order = 1 )
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * The driver enters the MAC address of the charger to set up and connects from the set-up's first screen; the set-up
	 * then scans over Bluetooth, where two chargers advertise, the other one nearer: it picks the charger with the
	 * entered address, connects, reads what the charger is (an OCPP model, wired and on Wi-Fi already) and asks the
	 * server for the activation challenge of that MAC address; with the challenge in hand it asks for the charger's
	 * address. Then it hands the challenge to the charger over Bluetooth and takes its sealed answer, has the server set
	 * up the charger's organisation (the server verifies the charger over the charger's own link and adds it to the
	 * driver's account, with the amperage that the charger reports) and reads from the charger that it is activated;
	 * Next then goes on to the benefits screen.
	 */
	@Test
	public void addsTheEnteredChargerToTheDriversAccount() throws Exception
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

		// the set-up's first screen connects, with the set-up configuration of the discovery answer
		final PrepareForHomeChargerSetupActivity prepare = Robolectric.buildActivity( PrepareForHomeChargerSetupActivity.class ).setup().get();
		prepare.connectButton.performClick();
		final AddHomeChargerActivity setUp = Robolectric.buildActivity( AddHomeChargerActivity.class,
				Shadows.shadowOf( prepare ).getNextStartedActivity() ).setup().get();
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
		final ShadowBluetoothGatt gatt = Shadows.shadowOf( helper.gatt );
		final Charger charger = new Charger( gatt.getGattCallback(), "0024b10000000009" );
		gatt.setGattCallback( charger );
		HomeChargerApi.connect( backend.server, "0024b10000000009", charger );
		for( BluetoothGattService service : charger() )
		{
			gatt.addDiscoverableService( service );
		}
		gatt.notifyConnection( "00:24:B1:00:00:09" );

		assertTrue( "the activation challenge was not asked for", TestBackend.waitFor( () ->
				HomeChargerApi.storedChallenge( backend.server, "0024b10000000009" ) != null ) );
		assertTrue( TestBackend.waitFor( () -> helper.getEncryptionChallenge() != null ) );
		final String challenge = HomeChargerApi.storedChallenge( backend.server, "0024b10000000009" );
		assertEquals( challenge, helper.getEncryptionChallenge() );
		assertEquals( "CPH50-K", helper.getHomeChargerModel() );
		assertTrue( TestBackend.waitFor( () -> Shadows.shadowOf( setUp ).peekNextStartedActivity() != null ) );
		final Intent addressEntry = Shadows.shadowOf( setUp ).getNextStartedActivity();
		assertEquals( AddressActivity.class.getName(), addressEntry.getComponent().getClassName() );

		// the driver picks the charger's address in the search the address field opens, and goes on
		final AddressActivity address = Robolectric.buildActivity( AddressActivity.class, addressEntry ).setup().get();
		TestBackend.waitFor( () -> address.map != null );
		address.addressText.performClick();
		final Intent search = Shadows.shadowOf( address ).getNextStartedActivity();
		assertEquals( LocationSearchActivity.class.getName(), search.getComponent().getClassName() );
		Shadows.shadowOf( address ).receiveResult( search, Activity.RESULT_OK, new Intent().putExtra( "SEARCHED_CLICKED_ITEM", Parcels.wrap( place() ) ) );
		address.nextButton.performClick();
		assertTrue( address.isFinishing() );
		Shadows.shadowOf( setUp ).receiveResult( addressEntry, Shadows.shadowOf( address ).getResultCode(), Shadows.shadowOf( address ).getResultIntent() );

		// the nonce exchange with the charger (its answer loaded after 10 s, read 30 s later), then the server's set-up
		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 45 ) );
		assertEquals( "the charger was not handed the challenge", challenge, charger.nonce );
		assertTrue( "the server set up no organisation", TestBackend.waitFor( () ->
				HomeChargerApi.storedOrganization( backend.server, "0024b10000000009" ) != null ) );
		final JsonObject organization = HomeChargerApi.storedOrganization( backend.server, "0024b10000000009" );
		assertEquals( 5001, organization.get( "userId" ).getAsLong() );
		assertEquals( "1450", organization.getAsJsonObject( "address" ).get( "address1" ).getAsString() );
		final JsonObject onAccount = HomeChargerApi.storedCharger( backend.server, organization.get( "deviceId" ).getAsLong() );
		assertEquals( "0024b10000000009", onAccount.get( "macAddress" ).getAsString() );
		assertEquals( "the circuit's amperage that the charger reports", 32, onAccount.get( "amperageLimit" ).getAsInt() );

		// the activation check reads the charger's status 30 s after asking; the charger then closes its set-up
		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 31 ) );
		final android.widget.Button next = setUp.findViewById( com.coulombtech.R.id.Button_Next );
		assertTrue( "the set-up did not end", TestBackend.waitFor( () -> next.getVisibility() == android.view.View.VISIBLE && next.isEnabled() ) );
		assertEquals( BluetoothHelper.BT_STATE.BT_STATE_OCPP_CHARGER_REGISTERED, helper.getCurrentState() );
		next.performClick();
		assertEquals( BenefitsActivity.class.getName(), Shadows.shadowOf( setUp ).getNextStartedActivity().getComponent().getClassName() );
		assertTrue( setUp.isFinishing() );
	}

	/** What the place search hands back for the picked address (its details as the places service gives them). */
	private static GooglePlaceDetailsResponse place()
	{
		return new Gson().fromJson( "{placeId: 'place-home', result: {name: 'Home', formattedAddress: '1450 Lincoln Ave, San Jose, CA 95125, USA',"
				+ " addressComponents: [{types: ['street_number'], longName: '1450', shortName: '1450'},"
				+ " {types: ['route'], longName: 'Lincoln Ave', shortName: 'Lincoln Ave'},"
				+ " {types: ['locality'], longName: 'San Jose', shortName: 'San Jose'},"
				+ " {types: ['administrative_area_level_1'], longName: 'California', shortName: 'CA'},"
				+ " {types: ['postal_code'], longName: '95125', shortName: '95125'},"
				+ " {types: ['country'], longName: 'United States', shortName: 'US'}],"
				+ " geometry: {location: {lat: 37.3044, lng: -121.9010}}}}", GooglePlaceDetailsResponse.class );
	}

	/**
	 * The charger's side, between the GATT client and the app's callback (whose answers it delivers later, as a device
	 * does). The nonce characteristic takes a buffered
	 * write (0xAF, then Base64 chunks of the nonce), is read back as 0xBA once the whole nonce is in, and after 0x0B
	 * gives out the charger's answer in 20-byte chunks (0x0A for the next): Base64 of {result, data}, data its MAC
	 * address sealed with AES-GCM under the SHA-256 of the nonce. The same answer proves it to the server over its
	 * link; the activation status characteristic reads "Activated" once the server has told it so.
	 */
	private static final class Charger extends BluetoothGattCallback implements HomeChargerApi.ChargerLink
	{
		private static final UUID NONCE = UUID.fromString( "4E56FA22-3A48-495E-BE94-C4FC6D6472AE" );
		private static final UUID ACTIVATION = UUID.fromString( "964DA27D-F8B2-45D3-B3CB-E94FC0C91A8C" );

		private final BluetoothGattCallback app;
		private final android.os.Handler device = new android.os.Handler( Looper.getMainLooper() );
		private final String mac;
		private final ByteArrayOutputStream received = new ByteArrayOutputStream();
		private byte[] answer;
		private int offset;
		private volatile boolean activated;
		/** The nonce the app handed over. */
		String nonce;

		Charger( BluetoothGattCallback app, String mac )
		{
			this.app = app;
			this.mac = mac;
		}

		@Override
		public void onConnectionStateChange( BluetoothGatt gatt, int status, int newState )
		{
			app.onConnectionStateChange( gatt, status, newState );
		}

		@Override
		public void onServicesDiscovered( BluetoothGatt gatt, int status )
		{
			app.onServicesDiscovered( gatt, status );
		}

		@Override
		public void onCharacteristicWrite( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status )
		{
			final byte[] value = characteristic.getValue();
			if( characteristic.getUuid().equals( NONCE ) )
			{
				if( is( value, 0xAF ) )
				{
					received.reset();
					answer = null;
				}
				else if( is( value, 0x0B ) )
				{
					offset = 0;
				}
				else if( is( value, 0x0A ) )
				{
					offset = Math.min( offset + 20, answer.length );
				}
				else if( !is( value, 0x00 ) && !is( value, 0x0F ) )
				{
					received.write( value, 0, value.length );
				}
			}
			// as on a device, the answer comes later, not inside the write call
			device.post( () -> app.onCharacteristicWrite( gatt, characteristic, status ) );
		}

		@Override
		public void onCharacteristicRead( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status )
		{
			byte[] read = value;
			if( characteristic.getUuid().equals( NONCE ) && answer == null )
			{
				nonce = new String( Base64.getDecoder().decode( received.toByteArray() ), StandardCharsets.ISO_8859_1 );
				final JsonObject reply = new JsonObject();
				reply.addProperty( "result", "success" );
				reply.addProperty( "errorcode", 0 );
				reply.add( "data", prove( nonce ) );
				answer = Base64.getEncoder().encode( reply.toString().getBytes( StandardCharsets.UTF_8 ) );
				read = new byte[] { (byte) 0xBA };
			}
			else if( characteristic.getUuid().equals( NONCE ) )
			{
				read = Arrays.copyOfRange( answer, offset, Math.min( offset + 20, answer.length ) );
			}
			else if( characteristic.getUuid().equals( ACTIVATION ) )
			{
				read = ( activated ? "Activated" : "DeActivated" ).getBytes( StandardCharsets.UTF_8 );
			}
			characteristic.setValue( read );
			final byte[] answered = read;
			device.post( () -> app.onCharacteristicRead( gatt, characteristic, answered, status ) );
		}

		@Override
		public JsonObject prove( String challenge )
		{
			try
			{
				final byte[] iv = new byte[12];
				new SecureRandom().nextBytes( iv );
				final Cipher cipher = Cipher.getInstance( "AES/GCM/NoPadding" );
				cipher.init( Cipher.ENCRYPT_MODE, new SecretKeySpec( MessageDigest.getInstance( "SHA-256" )
						.digest( challenge.getBytes( StandardCharsets.UTF_8 ) ), "AES" ), new GCMParameterSpec( 128, iv ) );
				cipher.updateAAD( mac.getBytes( StandardCharsets.UTF_8 ) );
				final byte[] sealed = cipher.doFinal( mac.getBytes( StandardCharsets.UTF_8 ) );
				final JsonObject proof = new JsonObject();
				proof.addProperty( "nonce", Base64.getEncoder().encodeToString( iv ) );
				proof.addProperty( "header", mac );
				proof.addProperty( "ciphertext", Base64.getEncoder().encodeToString( Arrays.copyOf( sealed, sealed.length - 16 ) ) );
				proof.addProperty( "tag", Base64.getEncoder().encodeToString( Arrays.copyOfRange( sealed, sealed.length - 16, sealed.length ) ) );
				proof.addProperty( "certificate", "CN=" + mac );
				return proof;
			}
			catch( Exception e )
			{
				throw new IllegalStateException( e );
			}
		}

		@Override
		public void activated( boolean activated )
		{
			this.activated = activated;
		}

		/** Its installer set it up on a 40 A breaker: 32 A of charging. */
		@Override
		public int amperageLimit()
		{
			return 32;
		}

		private static boolean is( byte[] value, int control )
		{
			return value != null && value.length == 1 && ( value[0] & 0xFF ) == control;
		}
	}

	/** The charger's GATT services as far as the set-up uses them: device information, commissioning status, nonce and activation, installation complete and shutdown. */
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
		final BluetoothGattService activation = new BluetoothGattService( UUID.fromString( "43D6B601-BECA-420E-88E0-6C67567D5F44" ),
				BluetoothGattService.SERVICE_TYPE_PRIMARY );
		activation.addCharacteristic( readable( Charger.NONCE.toString(), "" ) );
		activation.addCharacteristic( readable( Charger.ACTIVATION.toString(), "" ) );
		final BluetoothGattService installation = new BluetoothGattService( UUID.fromString( "88EEFB35-AF18-4DC3-96B4-7E04835599DD" ),
				BluetoothGattService.SERVICE_TYPE_PRIMARY );
		installation.addCharacteristic( readable( "78DC31B9-D412-4DA5-97A0-76487FF0ECB1", "" ) );
		final BluetoothGattService shutdown = new BluetoothGattService( UUID.fromString( "B67CB923-50E4-41E8-BECC-9ACD24776887" ),
				BluetoothGattService.SERVICE_TYPE_PRIMARY );
		shutdown.addCharacteristic( readable( "7AC61302-58AB-47BA-B8AA-30094DB0B9A1", "" ) );
		return List.of( info, commissioning, activation, installation, shutdown );
	}

	private static BluetoothGattCharacteristic readable( String uuid, String value )
	{
		final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic( UUID.fromString( uuid ),
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
				BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE );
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
