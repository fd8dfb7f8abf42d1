/*
 * Holds a postal address; every field is nullable.
 */
package com.dradaza.network.hcpo.org.setupcpoorg.requestmodel

data class Address(val address1: String?, val address2: String?, val city: String?, val state: String?, val zipCode: String?, val countryCode: String?)
