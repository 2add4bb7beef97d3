/*
 * Reads a whole stream as UTF-8 text into a StringBuilder. reset empties the builder and returns
 * that same builder. read closes the stream when it finishes, even after an error, and returns an
 * empty buffer when the stream is null.
 */
package com.welvaren.sdk.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class XmlBuffer
{
	private StringBuilder buffer = new StringBuilder();
	
	public StringBuilder reset()
	{
		buffer.setLength(0);
		return buffer; 
	}
	
	public StringBuilder getBuffer()
	{ 
		return buffer; 
	}
	
	public static XmlBuffer read(final InputStream in) throws IOException
	{
		XmlBuffer buffer = new XmlBuffer();
		if (null != in)
		{
			char[] cBuf = new char[1024];
			int cread;
			
			Reader r = null;
			try
			{
				r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				while ((cread = r.read (cBuf)) != -1)
				{
					buffer.getBuffer().append(cBuf, 0, cread);
				}
			}
			finally
			{
				in.close();
			}
		}
		return buffer;
	}
}
