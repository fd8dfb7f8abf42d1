/*
 * Station response that also carries an EncryptedMacAddressFromStation payload in data.
 */
package com.dradaza.data.homecharger;

import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.EncryptedMacAddressFromStation;

public class MacAddressStationResponse extends StationResponse {

	public EncryptedMacAddressFromStation data;
}
