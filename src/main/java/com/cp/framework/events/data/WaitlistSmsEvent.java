/*
 * Holds a mutable message string, exposed through a field and a getter.
 */
package com.cp.framework.events.data;

public class WaitlistSmsEvent
{
	public String message;

	public WaitlistSmsEvent( String message )
	{
		this.message = message;
	}


	public String getMessage()
	{
		return message;
	}
}
