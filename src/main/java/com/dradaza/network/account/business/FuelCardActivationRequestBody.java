/*
 * Request body for fuel card activation: a source id, device data, and card details as key-value
 * pairs.
 */
package com.dradaza.network.account.business;

import com.dradaza.core.data.account.DeviceData;

import java.util.ArrayList;

public class FuelCardActivationRequestBody {
	public long sourceId;
	public DeviceData deviceData;
	public ArrayList<CardData> cardData;

	public static class CardData {
		public String key;
		public String value;
	}
}
