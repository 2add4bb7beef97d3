/*
 * Encodes bytes as standard Base64 ASCII with '=' padding, optionally adding CRLF after every 76
 * output characters. A static block builds the 64-character alphabet and a 256-entry reverse
 * table, which holds -1 for bytes outside the alphabet and maps '=' to 0.
 */
package com.welvaren.sdk.text;

import java.util.Arrays;

public class Base64Encoder
{
	private static final char[] ALPHABET;
	private static final int[] DECODE_TABLE;
	
	static
	{
		ALPHABET = new char[] {
				'A','B','C','D','E','F','G','H',
				'I','J','K','L','M','N','O','P',
				'Q','R','S','T','U','V','W','X',
				'Y','Z','a','b','c','d','e','f',
				'g','h','i','j','k','l','m','n',
				'o','p','q','r','s','t','u','v',
				'w','x','y','z','0','1','2','3',
				'4','5','6','7','8','9','+','/'
				};
		
		DECODE_TABLE = new int[256];
		Arrays.fill(DECODE_TABLE, -1);
		
		for (int i = 0, iS = ALPHABET.length; i < iS; i++)
		{
			DECODE_TABLE[ALPHABET[i]] = i;
		}
		DECODE_TABLE['='] = 0;
	}
	
	public static final byte[] encode(final byte[] bytes, boolean wrapAt76Chars)
	{
		int bytesLen = (bytes == null) ? 0 : bytes.length;
		
		if (bytesLen == 0)
		{
			return new byte[0];
		}
		
		final int remainder = bytesLen % 3;
		bytesLen -= remainder;
		// For example, 5 input bytes give remainder 2 and bytesLen 3, so resultLen = 4 + 4 = 8.
		final int resultLen = ((bytesLen / 3) * 4) + ((remainder == 0) ? 0 : 4);
		// One CRLF pair goes after each full 76-character line except the last; for resultLen 152,
		// (151 / 76) * 2 = 2 extra bytes, which makes one break.
		final int resultNum = wrapAt76Chars ? ((resultLen - 1) / 76) * 2 : 0;
		final byte[] result = new byte[resultLen + resultNum];
		
		int resultIndex = 0;
		int line = 0;
		
		for (int i = 0; i < bytesLen; i += 3)
		{
			int buffer = ((bytes[i] & 0xff) << 16)
						|
						((bytes[i + 1] & 0xff) << 8)
						|
					(bytes[i + 2] & 0xff);
			
			result[resultIndex++] = (byte) ALPHABET[(buffer >>> 18) & 0x3f];
			result[resultIndex++] = (byte) ALPHABET[(buffer >>> 12) & 0x3f];
			result[resultIndex++] = (byte) ALPHABET[(buffer >>> 6) & 0x3f];
			result[resultIndex++] = (byte) ALPHABET[buffer & 0x3f];
			
			// Nineteen groups of 4 characters fill a 76-character line, and the length check stops
			// a break from being written at the very end of the output.
			if (wrapAt76Chars && ++line == 19 && resultIndex < result.length - 2)
			{
				result[resultIndex++] = 13;
				result[resultIndex++] = 10;
				line = 0;
			}
		}
		
		if (remainder > 0)
		{
			// Leftover bytes are shifted so that their 6-bit groups line up: the first goes to
			// bits 10 to 17 and a second to bits 2 to 9. The 18-bit value is then read as three
			// characters, written into the fixed last four slots.
			int buffer = (bytes[bytesLen] & 0xff) << 10;
			
			if (remainder == 2)
			{
				buffer |= (bytes[bytesLen + 1] & 0xff) << 2;
			}
			
			result[result.length - 4] = (byte) ALPHABET[buffer >> 12];
			result[result.length - 3] = (byte) ALPHABET[(buffer >>> 6) & 0x3f];
			result[result.length - 2] = (remainder == 2) ? (byte) ALPHABET[buffer & 0x3f] : (byte) '=';
			result[result.length - 1] = '=';
		}
		
		return result;
	}
}
