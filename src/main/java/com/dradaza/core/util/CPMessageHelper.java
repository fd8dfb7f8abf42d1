/*
 * Groups small message types as nested static classes. Each one carries the values passed to its
 * constructor: a text message, a selected or requested connector option, a connector number with a
 * flag, or an adapter group id. Some carry nothing and signal by type alone. The outer class has
 * no state. It is annotated for Parceler so it can be wrapped into a Parcelable.
 */
package com.dradaza.core.util;

import com.dradaza.core.data.map.StationDetails;

import org.parceler.Parcel;

@Parcel
public class CPMessageHelper {

	public static class ShowPushNotificationEvent {
		public final String message;

		public ShowPushNotificationEvent(String message) {
			this.message = message;
		}
	}

	public static class ShowWaitlistPushNotificationEvent {
		public final String message;

		public ShowWaitlistPushNotificationEvent(String message) {
			this.message = message;
		}
	}

	public static class DismissProgressDialogEvent {
	}


	public static class ConnectorSelectedEvent {

		public final StationDetails.StartChargeOptionValue selectedConnector;

		public ConnectorSelectedEvent(StationDetails.StartChargeOptionValue selectedConnector) {
			this.selectedConnector = selectedConnector;
		}
	}

	public static class AndroidAutoConnectorSelectedEvent {
		public final long selectedConnector;
		/**
		 * Not final, unlike selectedConnector, so receivers can change it after construction.
		 */
		public boolean isZeldaConnector;

		public AndroidAutoConnectorSelectedEvent(long connectorNum, boolean isZeldaConnector) {
			this.selectedConnector = connectorNum;
			this.isZeldaConnector = isZeldaConnector;
		}
	}

	public static class AndroidAutoZeldaAdapterSelectedEvent {
		public final String adapterGroupId;

		public AndroidAutoZeldaAdapterSelectedEvent(String adapterGroupId) {
			this.adapterGroupId = adapterGroupId;
		}
	}

	public static class ConnectorRequestedEvent {
		public final StationDetails.StartChargeOptionValue requestedConnector;

		public ConnectorRequestedEvent(StationDetails.StartChargeOptionValue requestedConnector) {
			this.requestedConnector = requestedConnector;
		}
	}

	public static class HomeChargerNotSupportedEvent {}

	public static class HomeChargerDisconnectedEvent {}

	public CPMessageHelper() {
	}
}
