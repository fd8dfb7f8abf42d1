package com.cp.service.hce;

/**
 * Makes the parser that NFCApduService answers command APDUs with.
 */
public interface CommandAPDUParserFactory
{
	CommandApduParser createInstance();
}
