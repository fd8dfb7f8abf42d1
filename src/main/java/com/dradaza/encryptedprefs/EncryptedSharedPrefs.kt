/*
 * Keeps authentication tokens, user data and session details in one encrypted SharedPreferences
 * file through static companion functions. Every read and write opens the encrypted store again
 * through openEncryptedPrefs. If that fails, getters return null and writes are dropped without
 * error. A GeneralSecurityException while opening calls resetStorage, which wipes the preferences
 * file and deletes the default master key so that a later open can create both afresh, losing any
 * stored values. Functions that write several keys use a separate editor for each key, so each key
 * is applied as its own edit.
 */
package com.dradaza.encryptedprefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore

class EncryptedSharedPrefs {
    companion object {

        /**
         * Returns Encrypted Shared Preferences if created successfully, null if the creation wasn't completed successfully
         */
        fun getEncryptedPrefs(context: Context): SharedPreferences? {
            // Creates a new instance on every call; nothing is cached.
            return openEncryptedPrefs(context)
        }

        /**
         * Returns Encrypted Shared Preferences Editor if the EncryptedSharedPreferences instance was created successfully
         */
        private fun getEditor(context: Context): SharedPreferences.Editor? = openEncryptedPrefs(context)?.edit()

        fun clearPolarisTokenDetails(context: Context) {
            // Each removal uses its own editor; the expiry and timestamp keys written by
            // putPolarisTokenDetails are left in place.
            getEditor(context)?.remove(KEY_POLARIS_AUTH_TOKEN)?.apply()
            getEditor(context)?.remove(KEY_POLARIS_REFRESH_TOKEN)?.apply()
        }

        fun putPolarisTokenDetails(authToken: String?,
                                   refreshToken: String?,
                                   expiryTime: Long,
                                   context: Context) {
            // Each key opens the store and applies on its own, so if an open fails partway
            // through, only some of the four keys are written.
            getEditor(context)?.putString(KEY_POLARIS_AUTH_TOKEN, authToken)?.apply()
            getEditor(context)?.putString(KEY_POLARIS_REFRESH_TOKEN, refreshToken)?.apply()
            getEditor(context)?.putLong(KEY_POLARIS_TOKEN_EXPIRY, expiryTime)?.apply()
            // Records the time of writing in epoch milliseconds next to the given expiry.
            getEditor(context)?.putLong(KEY_POLARIS_TOKEN_TIMESTAMP, System.currentTimeMillis())?.apply()
        }

        fun getPolarisAuthToken(context: Context): String? {
            return getEncryptedPrefs(context)?.getString(KEY_POLARIS_AUTH_TOKEN, null)
        }

        fun getPolarisRefreshToken(context: Context): String? {
            return getEncryptedPrefs(context)?.getString(KEY_POLARIS_REFRESH_TOKEN, null)
        }

        fun getPolarisTokenExpiry(context: Context): Long? {
            // Returns 0 when the key is missing, and null only when the store cannot be opened.
            return getEncryptedPrefs(context)?.getLong(KEY_POLARIS_TOKEN_EXPIRY, 0)
        }

        fun getPolarisTokenTimeStamp(context: Context): Long? {
            return getEncryptedPrefs(context)?.getLong(KEY_POLARIS_TOKEN_TIMESTAMP, 0)
        }

        fun putNOSSSOToken(ssoToken: String?, context: Context) {
            getEditor(context)?.putString(KEY_NOS_SSO_TOKEN, ssoToken)?.apply()
        }

        fun getNOSSSOToken(context: Context): String? {
            return getEncryptedPrefs(context)?.getString(KEY_NOS_SSO_TOKEN, null)
        }

        fun clearNOSSSOToken(context: Context) {
            getEditor(context)?.remove(KEY_NOS_SSO_TOKEN)?.apply()
        }

        fun putSessionToken(sessionToken: String, context: Context) {
            getEditor(context)?.putString(KEY_SESSION_TOKEN, sessionToken)?.apply()
        }

        fun getSessionToken(context: Context): String? = getEncryptedPrefs(context)?.getString(KEY_SESSION_TOKEN, null)

        fun clearSessionToken(context: Context) {
            getEditor(context)?.remove(KEY_SESSION_TOKEN)?.apply()
        }

        fun clearUserData(context: Context) {
            // commit() writes synchronously, unlike the apply() used elsewhere, so the removal is
            // on disk when this returns.
            getEditor(context)?.remove(KEY_USER_DATA)?.commit()
        }

        fun putUserData(jsonUserDataString: String?, context: Context) {
            getEditor(context)?.putString(KEY_USER_DATA, jsonUserDataString)?.apply()
        }

        fun putOktaSessionDetail(context: Context, oktaSessionDetails: String?) {
            getEditor(context)?.putString(KEY_OKTA_SESSION_DETAILS, oktaSessionDetails)?.apply()
        }

        fun getUserData(context: Context): String? {
            return getEncryptedPrefs(context)?.getString(KEY_USER_DATA, null)
        }

        fun getOktaSessionDetail(context: Context): String? {
            return getEncryptedPrefs(context)?.getString(KEY_OKTA_SESSION_DETAILS, null)
        }

        fun clearOktaSessionDetail(context: Context) {
            getEditor(context)?.remove(KEY_OKTA_SESSION_DETAILS)?.apply()
        }

        /**
         * Creates Encrypted Shared Preferences instance if created. Returns null if the creation wasn't completed successfully
         */
        private fun openEncryptedPrefs(context: Context): SharedPreferences? {
            // Preference names are encrypted deterministically with AES-256-SIV, so lookups by key
            // still work, while values use AES-256-GCM.
            return try {
                // BEWARE: any changes to name, key scheme, prefKey encryption scheme, prefValue encryption scheme will likely
                // render existing encrypted shared preferences un-readable for existing installs
                EncryptedSharedPreferences.create(
                    context,
                    CP_SHARED_PREF,
                    MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } catch (securityEx: GeneralSecurityException) {
                Log.e(TAG, securityEx.message ?: "GeneralSecurityException")
                // The reset lets a later open create a fresh file and key; this call still returns
                // null.
                resetStorage(context)
                null
            } catch (ioException: IOException) {
                Log.e(TAG, ioException.message ?: "IOException")
                // An IOException returns null without a reset, so the existing file and key stay
                // in place.
                null
            }
        }

        /**
         * Clears and deletes the shared preferences file and removes the master key from the Android KeyStore
         */
        public fun resetStorage(context: Context) {
            try {
                // The parent of filesDir is the app data directory, where Android keeps
                // shared_prefs XML files.
                val sharedPrefsFile: File = File("${context.filesDir?.parent}/shared_prefs/${CP_SHARED_PREF}.xml")

                val sharedPreferences = context.getSharedPreferences(CP_SHARED_PREF, Context.MODE_PRIVATE)
                // Opened as plain SharedPreferences so the entries can be cleared even when the
                // encrypted wrapper fails to open.
                sharedPreferences.edit().clear().apply()
                if (sharedPrefsFile.exists()) {
                    Log.d(TAG, "resetStorage() Shared prefs file deleted: ${sharedPrefsFile.delete()}; path: ${sharedPrefsFile.absolutePath}")
                } else Log.d(TAG, "resetStorage() Shared prefs file non-existent; path: ${sharedPrefsFile.absolutePath}")

                // Remove KeyStore entry - will be recreated when creating EncryptedSharedPreferences instance
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // The AndroidKeyStore must be loaded before entries can be read or deleted.
                keyStore.load(null)
                // openEncryptedPrefs sets no alias on MasterKey.Builder, so its key is stored
                // under this default alias.
                keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)

            } catch (ex: Exception) {
                // Any failure is logged and swallowed, so callers cannot tell whether the reset
                // succeeded.
                Log.e(TAG, "Error occurred while trying to reset shared prefs", ex)
            }
        }

        /**
         * Also names the XML file under shared_prefs that resetStorage deletes.
         */
        private const val CP_SHARED_PREF = "cp_shared_pref"
        private const val KEY_OKTA_SESSION_DETAILS = "ptr_okta_session_GenerateTokenResponse"

        private const val KEY_POLARIS_AUTH_TOKEN = "KEY_POLARIS_AUTH_TOKEN"
        private const val KEY_POLARIS_REFRESH_TOKEN = "KEY_POLARIS_REFRESH_TOKEN"
        private const val KEY_POLARIS_TOKEN_EXPIRY = "KEY_POLARIS_TOKEN_EXPIRY"
        private const val KEY_POLARIS_TOKEN_TIMESTAMP = "KEY_POLARIS_TOKEN_TIMESTAMP"
        private const val KEY_NOS_SSO_TOKEN = "KEY_NOS_SSO_TOKEN"
        private const val KEY_SESSION_TOKEN = "KEY_SESSION_TOKEN"
        private const val KEY_USER_DATA = "KEY_USER_DATA"
        private const val TAG = "EncryptedSharedPrefs"
    }
}
