package com.dradaza.network.hcpo.org.setupcpoorg.requestmodel

/**
 * Where the charger is installed, in decimal degrees.
 */
data class Coordinates(val latitude: Double, val longitude: Double)
