/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, +, / alphabet with =
 * padding. decode reads the string one character at a time, maps each character to a 6-bit value,
 * packs four values into three bytes and checks the padding at the end. encode does the reverse,
 * writing four characters for every three bytes and adding a CRLF line break every 76 characters.
 */
package solberel.mole.core;

import java.io.ByteArrayOutputStream;

public class Base64 {
	private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static byte[] decode(String s) {
		byte bytes;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(s.length());
		byte[] buffer = new byte[3];
		byte[] quad = new byte[4];
		int state = 1;// position of the next character within its 4-character group (1-4)
		int i = 0;
		char chr;
		while (i < s.length()) {
			chr = s.charAt(i);
			if (Character.isWhitespace(chr)) {
				i++;
				continue;
			}
			// The ranges are ASCII codes: 65–90 is A–Z giving 0–25, 97–122 is a–z giving 26–51,
			// and 48–57 is the digits giving 52–61. Whitespace was skipped above, so line-broken
			// input is accepted.
			if ((65 <= chr) && (chr <= 90))
				bytes = (byte) (chr - 65);
			else if ((97 <= chr) && (chr <= 122))
				bytes = (byte) (chr - 97 + 26);
			else if ((48 <= chr) && (chr <= 57))
				bytes = (byte) (chr - 48 + 52);
			else if (chr == '+')
				bytes = 62;
			else if (chr == '/')
				bytes = 63;
			else if (chr == '=')
				break;
			else
				throw new IllegalArgumentException("Illegal BASE64 string");
			// Each 6-bit value is split across bytes, and only case 4 writes output. For example,
			// "TWFu" gives T=19, W=22, F=5, u=46, which decode to 0x4D 0x61 0x6E.
			switch (state) {
				case 1:
					quad[0] = (byte) (bytes << 2);
					break;
				case 2:
					quad[0] |= bytes >>> 4;
					quad[1] = (byte) ((bytes & 0x0F) << 4);
					break;
				case 3:
					quad[1] |= bytes >>> 2;
					quad[2] = (byte) ((bytes & 0x03) << 6);
					break;
				case 4:
					quad[2] |= bytes;
					buffer[0] = quad[0];
					buffer[1] = quad[1];
					buffer[2] = quad[2];
					bos.write(buffer, 0, 3);
					break;

			}
			if (state < 4)
				state++;
			else
				state = 1;
			i++;
		}
		// If i is still inside the string, the loop stopped at '='. The state then shows how many
		// characters of the final group were read.
		if (i < s.length()) {
			switch (state) {
				case 1:
				case 2:
					throw new IllegalArgumentException("Illegal BASE64 string");
				case 3:
					// two characters read: one byte, followed by "=="
					bos.write(quad, 0, 1);
					if ((s.charAt(i) != '=') || (i + 1 == s.length()) || (s.charAt(i + 1) != '='))
						throw new IllegalArgumentException("Illegal BASE64 string");
					break;
				case 4:
					// three characters read: two bytes, followed by "="
					bos.write(quad, 0, 2);
					if (s.charAt(i) != '=')
						throw new IllegalArgumentException("Illegal BASE64 string");
					break;

			}
		} else if (state != 1) {
			throw new IllegalArgumentException("Illegal BASE64 string");
		}
		return bos.toByteArray();
	}

	public static String encode(byte[] bytes) {
		StringBuffer buf = new StringBuffer();
		char[] quad = new char[4];
		int state = 1;
		int val = 0;
		int groups = 0;

		int c;
		for (int i = 0; i < bytes.length; i++) {
			// Maps the signed byte into 0–255; for example, -1 becomes 127 + 128 = 255.
			if (bytes[i] >= 0) c = bytes[i];
			else c = (bytes[i] & 127) + 128;
			switch (state) {
				case 1:
					quad[0] = BASE64.charAt(c >>> 2);
					val = (c & 3) << 4;
					break;
				case 2:
					quad[1] = BASE64.charAt(val | (c >>> 4));
					val = (c & 15) << 2;
					break;
				case 3:
					quad[2] = BASE64.charAt(val | (c >>> 6));
					quad[3] = BASE64.charAt(c & 63);
					buf.append(quad);
					// line break after every 19 groups (76 characters)
					groups++;
					if (groups % 19 == 0) buf.append("\r\n");
					break;
			}
			if (state < 3) state++;
			else state = 1;
		}
		// State 2 means one byte was left over, giving two characters plus "==". State 3 means two
		// bytes were left, giving three characters plus "=". State 1 needs no padding.
		switch (state) {
			case 2:
				quad[1] = BASE64.charAt(val);
				quad[2] = quad[3] = '=';
				buf.append(quad);
				break;
			case 3:
				quad[2] = BASE64.charAt(val);
				quad[3] = '=';
				buf.append(quad);
				break;
		}

		return buf.toString();
	}
}
