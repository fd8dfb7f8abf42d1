package com.dradaza.core

class Secrets {
    companion object {
        init {
            // Runs when the class is first initialized, so the native library is loaded before any
            // external method below can be called.
            System.loadLibrary("secrets")

        }

        val packageName = "com.dradaza.core"
    }
    external fun getthreedsecureapikey(packageName: String): String


    external fun getoktaOAuthClientId(packageName: String): String

    external fun getoktaOAuthClientSecret(packageName: String): String

    external fun getoktaOAuthClientSecretProd(packageName: String): String

    external fun getoktaOAuthClientIdProd(packageName: String):String

    external fun getGcpPlacesGeocodingKey(packageName: String):String
}
