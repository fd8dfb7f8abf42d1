package com.cp.service.hce;

/**
 * Makes the parser for a tap that is played without a reader (the debug "mock TTC" action).
 */
public class MockAPDUParserFactory implements CommandAPDUParserFactory
{
	@Override
	public CommandApduParser createInstance()
	{
		return new MockApduParser();
	}
}
