package com.elsatec.util;

import encoder.Base64;

/**
 * Text encodings for the camera requests.
 */
public class Encoder {

	/**
	 * Base64 of the text's bytes, as sent in a Basic authorization header.
	 */
	public static String base64Encode(String text) {
		return Base64.encode(text.getBytes());
	}
}
