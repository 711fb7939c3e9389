/*
 * Turns a byte array into uppercase hexadecimal text, two characters per byte with the high nibble
 * first; a null array gives an empty string.
 */
package com.belnerel.admin.utils;

public class HexEncoder {
	public static String toHexString(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer(bytes.length * 2);
		for (byte b : bytes) {
			appendHexByte(buf, b);
		}
		return buf.toString();
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		buf.append("0123456789ABCDEF".charAt((b >> 4) & 0xF));
		buf.append("0123456789ABCDEF".charAt(b & 0xF));
	}
}
