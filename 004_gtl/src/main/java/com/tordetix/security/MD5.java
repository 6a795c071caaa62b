/*
 * Wraps a JDK MessageDigest for MD5: callers feed bytes with update and collect the hash with
 * digest, and a missing algorithm becomes a RuntimeException.
 */
package com.tordetix.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest, handed on to the JDK's MessageDigest.
 */
public class MD5 {
	private MessageDigest md;

	public MD5() {
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public void update(byte[] data, int off, int len) {
		md.update(data, off, len);
	}

	public byte[] digest() {
		return md.digest();
	}
}
