/*
 * Checked exception that carries only a message and passes it straight to Exception.
 */
package com.cp.ui.activity.waitlist;

public class JoinWaitlistException extends Exception
{
	public JoinWaitlistException( String message )
	{
		super( message );
	}
}
