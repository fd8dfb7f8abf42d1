package com.dradaza.core

/**
 * The app's keys and client credentials. They are not in the code: each is read from the string
 * resources of the given package (res/values/strings_core_secrets.xml), which the build fills in.
 * An unset key reads as "".
 */
class Secrets {

    fun getGcpPlacesGeocodingKey(packageName: String): String = read(packageName, "secret_gcp_places_geocoding_key")

    fun getoktaOAuthClientId(packageName: String): String = read(packageName, "secret_okta_oauth_client_id")

    fun getoktaOAuthClientIdProd(packageName: String): String = read(packageName, "secret_okta_oauth_client_id_prod")

    fun getoktaOAuthClientSecret(packageName: String): String = read(packageName, "secret_okta_oauth_client_secret")

    fun getoktaOAuthClientSecretProd(packageName: String): String = read(packageName, "secret_okta_oauth_client_secret_prod")

    fun getGoogleReCaptchaApiKey(packageName: String): String = read(packageName, "secret_google_recaptcha_api_key")

    private fun read(packageName: String, name: String): String {
        val context = CPCore.getInstance()?.getCONTEXT() ?: return ""
        val id = context.resources.getIdentifier(name, "string", packageName)
        return if (id == 0) "" else context.getString(id)
    }

    companion object {
        /**
         * The package whose resources hold the keys: the running app's.
         */
        fun getPackageName(): String = CPCore.getInstance()?.getCONTEXT()?.packageName ?: ""
    }
}
