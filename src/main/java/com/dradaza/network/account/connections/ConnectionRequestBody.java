/*
 * Immutable holder of a company id and its connection fields, sent as the body of
 * ConnectionsRequest.
 */
package com.dradaza.network.account.connections;

import androidx.annotation.NonNull;

import com.dradaza.network.data.account.ConnectionField;

import java.util.List;

public class ConnectionRequestBody
{
	public final long companyId;
	/**
	 * The constructor stores the given list as it is, so later changes to that list show up in
	 * this body.
	 */
	@NonNull
	public final List<ConnectionField> connectionFields;

	public ConnectionRequestBody(long companyId, @NonNull List<ConnectionField> connectionFields)
	{
		this.companyId = companyId;
		this.connectionFields = connectionFields;
	}
}
