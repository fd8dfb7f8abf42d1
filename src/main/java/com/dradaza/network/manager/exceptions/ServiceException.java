package com.dradaza.network.manager.exceptions;

/**
 * Checked, so callers of the service must handle a request that could not be made.
 */
public class ServiceException extends Exception
{
	private static final long serialVersionUID = 5348240617368306131L;

	public ServiceException(String s, Throwable cause)
	{
		super(s, cause);
	}
}
