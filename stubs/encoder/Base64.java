// Stand-in for the outside encoder.Base64 helper (no registry serves it): standard Base64 (RFC 4648) with padding.
package encoder;

public final class Base64 {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private Base64() {
	}

	public static String encode(byte[] data) {
		StringBuffer out = new StringBuffer((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xFF) << 16;
			if (i + 1 < data.length) {
				n |= (data[i + 1] & 0xFF) << 8;
			}
			if (i + 2 < data.length) {
				n |= data[i + 2] & 0xFF;
			}
			out.append(ALPHABET.charAt((n >> 18) & 63));
			out.append(ALPHABET.charAt((n >> 12) & 63));
			out.append(i + 1 < data.length ? ALPHABET.charAt((n >> 6) & 63) : '=');
			out.append(i + 2 < data.length ? ALPHABET.charAt(n & 63) : '=');
		}
		return out.toString();
	}
}
