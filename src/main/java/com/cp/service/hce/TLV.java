/*
 * Encodes tag-length-value nodes, where each node carries either raw value bytes or child nodes.
 * toByteArrayBuffer writes the tag, then the length, then the value; a parent's value is its
 * children encoded in order and concatenated, so nesting encodes recursively.
 */
package com.cp.service.hce;

import androidx.annotation.NonNull;

/**
 * Tag, Length, and Value (TLV) data structure
 */
public final class TLV
{
	public final byte[] tag;
	public final byte[] value;
	public final TLV[] children;

	public TLV(final byte tag, final TLV... children) {
		this(new byte[] { tag }, children);
	}

	public TLV(byte[] tag, byte[] value)
	{
		this.tag = tag;
		this.value = value;
		this.children = null;
	}

	public TLV(byte[] tag, TLV... children)
	{
		this.tag = tag;
		this.value = null;
		this.children = children;
	}

	public TLV(byte tag, byte[] value)
	{
		this(new byte[]{tag}, value);
	}

	/**
	 * Lengths up to 127 take one byte; larger ones get a 0x81 prefix, so 200 becomes 0x81 0xC8.
	 */
	public static byte[] encodeLength(int length)
	{
		if(length > 127) {
			return new byte[]{(byte)0x81, (byte)(length & 0xff)};
		} else {
			return new byte[]{(byte)(length & 0xff)};
		}
	}

	public static byte[] encodeChildren(TLV[] children)
	{
		final CustomByteArrayBuffer bab = new CustomByteArrayBuffer(256);
		for(TLV node : children) {
			bab.append(node.toByteArray());
		}
		return bab.toByteArray();
	}

	public final byte[] valueBytes()
	{
		if(value != null) {
			return value;
		} else if(children != null) {
			return encodeChildren(this.children);
		}
		// A node with neither value nor children encodes with length 0.
		return new byte[]{};
	}

	@NonNull
	public byte[] toByteArray()
	{
		return toByteArrayBuffer().toByteArray();
	}

	@NonNull
	public CustomByteArrayBuffer toByteArrayBuffer() {
		final CustomByteArrayBuffer bab = new CustomByteArrayBuffer(256);
		bab.append(tag);
		byte[] valueBytes = valueBytes();
		bab.append(encodeLength(valueBytes.length));
		bab.append(valueBytes);
		return bab;
	}
}
