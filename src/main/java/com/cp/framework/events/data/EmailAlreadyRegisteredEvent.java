/*
 * Event object carrying one non-null email address, fixed at construction.
 */
package com.cp.framework.events.data;

import androidx.annotation.NonNull;

public class EmailAlreadyRegisteredEvent
{
	@NonNull
	public final String email;

	public EmailAlreadyRegisteredEvent( @NonNull String email )
	{
		this.email = email;
	}
}
