/*
 * Plain holder for a company link: id, name, benefit text, a list-striping flag and a status that
 * starts as NOT_CONNECTED.
 */
package com.dradaza.core.data.account;

public class Connection {

	public long							      companyId;
	public String						      companyName;
	public String						      benefit;
	public boolean						    isOddListElement;
	public ConnectionStatus				status				= ConnectionStatus.NOT_CONNECTED;

	public enum ConnectionStatus {
		NOT_CONNECTED,
		PENDING,
		ACTIVE,
		DELETED,
		REJECTED
	}

	@Override
	public String toString() {
		// Prints every field except isOddListElement; status must be non-null, since name() is
		// called on it.
		return this.getClass().getName() + " Object {\n" +
			"companyId: " + companyId + "\n" +
			"companyName: " + companyName + "\n" +
			"benefit: " + benefit + "\n" +
			"status: " + status.name() + "\n" +
			"}";
	}
}
