/*
 * Carries the session id and purpose name for a change-purpose call.
 */
package com.dradaza.network.account.changepurpose;

import com.dradaza.core.data.map.ChargingSession;

public class ChangePurposeRequestPayload {
	public final long sessionId;
	public final String purpose;

	public ChangePurposeRequestPayload(long sessionId, ChargingSession.Purpose purpose) {
		this.sessionId = sessionId;
		// The enum is reduced to its name string, so a null purpose throws here.
		this.purpose = purpose.getName();
	}
}
