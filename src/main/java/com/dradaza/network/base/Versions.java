/*
 * Declares two double constants for implementing or importing code.
 */
package com.dradaza.network.base;

public interface Versions {

  double WAITLIST_VERSION = 5.15;
  double MFHS_VERSION = 5.1309;
}
