/*
 * Unchecked exception with a message and an optional cause, so throwing methods need not declare
 * it.
 */
package com.dradaza.network.manager.exceptions;

public class NetworkNotFoundException extends RuntimeException
{
	private static final long serialVersionUID = 1004385115078877203L;

	public NetworkNotFoundException(String msg)
	{
		super(msg);
	}

	public NetworkNotFoundException(String s, Throwable cause)
	{
		super(s, cause);
	}
}
