/*
 * Holds one GetRatePlans under the field getRatePlans, with no other state.
 */
package com.dradaza.network.data.homecharger;

public class GetRatePlansResponse {

    public GetRatePlans getRatePlans;
}
