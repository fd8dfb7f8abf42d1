/*
 * Holds a fixed application identifier byte array as a constant shared through the interface.
 */
package com.cp.service.hce;

public interface VAS
{
	static final byte[] VAS_AID_VALUE = {
		(byte)0x4f, (byte)0x53, (byte)0x45, (byte)0x23, (byte)0x56,
		(byte)0x41, (byte)0x53, (byte)0x2e, (byte)0x30, (byte)0x31,
		(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
		(byte)0x00 };
}
