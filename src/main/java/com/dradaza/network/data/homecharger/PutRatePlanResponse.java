/*
 * An empty response type marked for Parceler, carrying no data.
 */
package com.dradaza.network.data.homecharger;

import org.parceler.Parcel;

@Parcel
public class PutRatePlanResponse {
}
