package com.tordetix.security;

/**
 * Base64 encoding, handed on to the JDK.
 */
public class Base64 {
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}
