/*
 * Converts bytes to lower-case hex, two characters per byte. For example, {0x0A, (byte)0xFF} gives
 * "0aff", and null returns null.
 */
package com.cp.util;

public class HexFormatUtil
{
	   private final static char[] hexArray = "0123456789abcdef".toCharArray();
	    public static String bytesToHex(byte[] bytes)
	{
		if(bytes == null)
		{
			return null;
		}
		else
		{
			char[] hexChars = new char[bytes.length * 2];
			int v;
			for(int j = 0; j < bytes.length; j++)
			{
			    v = bytes[j] & 0xFF;
			    hexChars[j * 2] = hexArray[v >>> 4];
			    hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}
	}
}
