package com.welvaren.sdk.util.common.base64;

/**
 * BASE64解码
 */
public final class Base64Decoder {
	private final static byte[] decodeTable;
	private final static char[] encodeTable;

	static {
		// Populate decode table
		decodeTable = new byte[128];
		encodeTable = new char[64];
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = (byte) 0xFF;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		// Populate the encode table by reversing the above
		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char) ('A' + i);
		for (int i = 26, j = 0; i <= 51; i++, j++)
			encodeTable[i] = (char) ('a' + j);
		for (int i = 52, j = 0; i <= 61; i++, j++)
			encodeTable[i] = (char) ('0' + j);
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * Returns whether or not the {@code char} is a whitespace character (non-base64 char).
	 */
	private static boolean isWhitespace(char c) {
		return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}

	/**
	 * Returns whether or not the {@code char} is padding.
	 */
	private static boolean isPadding(char c) {
		return (c == '=');
	}

	/**
	 * Returns whether or not the {@code char} is a valid Base64 character.
	 */
	private static boolean isValidBase64Char(char c) {
		return ((c < 128) && (decodeTable[c] != -1));
	}

	public static byte[] decode(String s) {
		byte[] decodedBytes=null;
		if (s != null) {
			char[] base64Data = s.toCharArray();
			// Remove white space
			int len = Base64Decoder.stripWhitespace(base64Data);

			if (len % 4 != 0) {
				return decodedBytes;
			}
			int numberQuadruple = (len / 4);

			if (numberQuadruple == 0) {
				decodedBytes = new byte[0];
			}
			else {
				// decodedBytes stays null until decoding succeeds
				byte[] quadrupleBytes = new byte[numberQuadruple * 3];
			int i = 0;
			int decodedIndex = 0;
			for (int j = 0; j < numberQuadruple - 1; j++) {
				char d0 = base64Data[i++], d1 = base64Data[i++], d2 = base64Data[i++], d3 = base64Data[i++];

				if (!isValidBase64Char(d0) || !isValidBase64Char(d1) || !isValidBase64Char(d2) || !isValidBase64Char(d3)) {
					return decodedBytes;
				}
				byte b0 = decodeTable[d0], b1 = decodeTable[d1], b2 = decodeTable[d2], b3 = decodeTable[d3];

				quadrupleBytes[decodedIndex++] = (byte) (b0 << 2 | b1 >> 4);
				quadrupleBytes[decodedIndex++] = (byte) ((b1 & 0xF) << 4 | ((b2 >> 2) & 0xF));
				quadrupleBytes[decodedIndex++] = (byte) (b2 << 6 | b3);
			}

			/* process last quadruple */
			char d0 = base64Data[i++], d1 = base64Data[i++], d2 = base64Data[i++], d3 = base64Data[i++];

			if (!isValidBase64Char(d0) || !isValidBase64Char(d1)) {
				return decodedBytes;
			}
			byte b0 = decodeTable[d0], b1 = decodeTable[d1];

			if (isValidBase64Char(d2) && isValidBase64Char(d3)) {
				byte b2 = decodeTable[d2], b3 = decodeTable[d3];

				quadrupleBytes[decodedIndex++] = (byte) (b0 << 2 | b1 >> 4);
				quadrupleBytes[decodedIndex++] = (byte) ((b1 & 0xF) << 4 | ((b2 >> 2) & 0xF));
				quadrupleBytes[decodedIndex++] = (byte) (b2 << 6 | b3);
				decodedBytes = quadrupleBytes;
			}
			else if (isPadding(d2) && isPadding(d3)) {
				if ((b1 & 0xF) != 0) {
					return decodedBytes;
				}

				decodedBytes = new byte[decodedIndex + 1];
				System.arraycopy(quadrupleBytes, 0, decodedBytes, 0, decodedIndex);
				decodedBytes[decodedIndex] = (byte) (b0 << 2 | b1 >> 4);
			}
			else if (!isPadding(d2) && isPadding(d3)) {
				byte b2 = decodeTable[d2];
				if ((b2 & 0x3) != 0) {// Last 2 bits should be zero
					return decodedBytes;
				}

				decodedBytes = new byte[decodedIndex + 2];
				System.arraycopy(quadrupleBytes, 0, decodedBytes, 0, decodedIndex);
				decodedBytes[decodedIndex] = (byte) (b0 << 2 | b1 >> 4);
				decodedBytes[decodedIndex + 1] = (byte) ((b1 & 0xF) << 4 | ((b2 >> 2) & 0xF));
			}
			}
		}
		return decodedBytes;
	}

	/**
	 * Removes whitespace characters in-place.
	 *
	 * @param base64Data An array containing the base64 data; the non-whitespace chars are moved to its front.
	 * @return The number of non-whitespace chars.
	 */
	private static int stripWhitespace(char[] base64Data) {
		int decodedIndex = 0;
		if (base64Data != null) {
			for (char encodedChar : base64Data) {
				if (!isWhitespace(encodedChar)) {
					base64Data[decodedIndex++] = encodedChar;
				}
			}
		}
		return decodedIndex;
	}
}
