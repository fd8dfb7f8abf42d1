/*
 * Checks bytesToHex on edge bytes: 0x80 and 0xFF are negative as Java bytes, yet each must print
 * as exactly two lowercase digits, without sign-extended ff digits.
 */
package com.cp.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexFormatUtilTest
{
	@Test
	public void eachByteGivesTwoLowercaseDigitsWithoutSignExtension()
	{
		assertEquals( "000aff80", HexFormatUtil.bytesToHex( new byte[] { 0x00, 0x0A, (byte) 0xFF, (byte) 0x80 } ) );
	}
}
