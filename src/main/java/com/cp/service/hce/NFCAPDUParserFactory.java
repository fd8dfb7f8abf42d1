package com.cp.service.hce;

/**
 * Makes the parser for APDUs that come from a real reader.
 */
public class NFCAPDUParserFactory implements CommandAPDUParserFactory
{
	@Override
	public CommandApduParser createInstance()
	{
		return new CommandApduParser();
	}
}
