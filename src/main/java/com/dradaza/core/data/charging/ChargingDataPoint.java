/*
 * One power, energy and timestamp sample, passed through Parcels by Parceler.
 */
package com.dradaza.core.data.charging;

import org.parceler.Parcel;

@Parcel
public class ChargingDataPoint
{
  public double powerKw;
  public double energyKwh;
  public long timestamp;
}
