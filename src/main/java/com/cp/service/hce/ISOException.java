package com.cp.service.hce;

/**
 * A failed command APDU, carrying the ISO 7816-4 status word that is sent back to the reader in
 * place of a response.
 */
public class ISOException extends RuntimeException
{
	public final short statusWord;

	public ISOException(short statusWord)
	{
		super("ISO status word 0x" + Integer.toHexString(statusWord & 0xFFFF));
		this.statusWord = statusWord;
	}

	public short getStatusWord()
	{
		return statusWord;
	}

	/**
	 * The status word as the two bytes of a response APDU, e.g. 0x6E00 gives 6E 00.
	 */
	public byte[] toByteArray()
	{
		return new byte[]{(byte)((statusWord >> 8) & 0xFF), (byte)(statusWord & 0xFF)};
	}
}
