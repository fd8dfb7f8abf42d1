/*
 * Round-trips tokens through EncryptedSharedPrefs' companion helpers using a plain application
 * context. The session token reads back as stored, never appears in plain text in the
 * cp_shared_pref file, and reads null after clearing. The auth token, refresh token and expiry are
 * stored together with a save timestamp. Clearing them drops both tokens.
 */
package com.dradaza.encryptedprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cp.DeviceKeyStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith( RobolectricTestRunner.class )
// the encrypted prefs need none of the app: a plain Application hosts this part
@Config( application = android.app.Application.class )
public class EncryptedSharedPrefsTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * As a JUnit rule, the key store is set up and torn down around each test.
	 */
	@Rule
	public final DeviceKeyStore keyStore = new DeviceKeyStore();

	@Test
	public void theSessionTokenIsKeptEncryptedUntilCleared()
	{
		EncryptedSharedPrefs.Companion.putSessionToken( "session-token-42", context );

		assertEquals( "session-token-42", EncryptedSharedPrefs.Companion.getSessionToken( context ) );
		// Dumps every key and value of the preference file as text, so the check fails if the
		// token shows up anywhere in it.
		final String file = context.getSharedPreferences( "cp_shared_pref", Context.MODE_PRIVATE ).getAll().toString();
		assertFalse( file, file.contains( "session-token-42" ) );

		EncryptedSharedPrefs.Companion.clearSessionToken( context );
		assertNull( EncryptedSharedPrefs.Companion.getSessionToken( context ) );
	}

	@Test
	public void theRefreshTokenIsStoredWithItsExpiryAndSaveTime()
	{
		final long before = System.currentTimeMillis();

		EncryptedSharedPrefs.Companion.putPolarisTokenDetails( "auth", "refresh", 3600L, context );

		assertEquals( "auth", EncryptedSharedPrefs.Companion.getPolarisAuthToken( context ) );
		assertEquals( "refresh", EncryptedSharedPrefs.Companion.getPolarisRefreshToken( context ) );
		assertEquals( Long.valueOf( 3600L ), EncryptedSharedPrefs.Companion.getPolarisTokenExpiry( context ) );
		// The save time is taken during the put, so it cannot be earlier than the clock reading
		// taken just before the call.
		assertFalse( EncryptedSharedPrefs.Companion.getPolarisTokenTimeStamp( context ) < before );

		EncryptedSharedPrefs.Companion.clearPolarisTokenDetails( context );
		assertNull( EncryptedSharedPrefs.Companion.getPolarisAuthToken( context ) );
		assertNull( EncryptedSharedPrefs.Companion.getPolarisRefreshToken( context ) );
	}
}
