/*
 * Unchecked exception with a message and an optional cause; callers are not forced to catch it.
 */
package com.dradaza.network.manager.exceptions;

public class ServiceNotAvailable extends RuntimeException
{
	private static final long serialVersionUID = 959178774654097181L;

	public ServiceNotAvailable(String msg)
	{
		super(msg);
	}

	public ServiceNotAvailable(String s, Throwable cause)
	{
		super(s, cause);
	}
}
