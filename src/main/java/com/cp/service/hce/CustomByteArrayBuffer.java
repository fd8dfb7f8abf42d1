package com.cp.service.hce;

import java.util.Arrays;

/**
 * A byte array that grows as bytes are appended to it.
 */
public final class CustomByteArrayBuffer
{
	public byte[] buffer;
	public int length;

	public CustomByteArrayBuffer(int capacity)
	{
		buffer = new byte[Math.max(capacity, 1)];
	}

	/**
	 * A null array appends nothing.
	 */
	public void append(byte[] bytes)
	{
		if(bytes == null) {
			return;
		}
		append(bytes, 0, bytes.length);
	}

	public void append(byte[] bytes, int offset, int count)
	{
		int newLength = length + count;
		if(newLength > buffer.length) {
			// At least doubles, so repeated appends copy the content only a few times.
			buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, newLength));
		}
		System.arraycopy(bytes, offset, buffer, length, count);
		length = newLength;
	}

	public int length()
	{
		return length;
	}

	/**
	 * A copy of the bytes appended so far.
	 */
	public byte[] toByteArray()
	{
		return Arrays.copyOf(buffer, length);
	}
}
