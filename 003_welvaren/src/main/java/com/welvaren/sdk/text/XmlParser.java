/*
 * Parses XML from a string or a UTF-8 stream by casting the set handler to PlistHandler, then
 * calling prepare and the base parse. Calling it with no handler set throws IllegalStateException,
 * and null input goes straight to processInput(null) with no parsing.
 */
package com.welvaren.sdk.text;

import java.io.IOException;
import java.io.InputStream;

public class XmlParser extends XmlBaseParser
{
	@Override
	public void parse(final String content)
	{
		PlistHandler handler = (PlistHandler)getHandler();
		if (null == handler)
		{
			throw new IllegalStateException("handler is null, must set a document handler before calling parse");
		}
		if (null == content)
		{
			handler.processInput(null);
		}
		else
		{
			prepare();
			super.parse(content);
		}
	}
	
	public void parse(final InputStream in) throws IOException
	{
		PlistHandler handler = (PlistHandler)getHandler();
		if (null == handler)
		{
			throw new IllegalStateException("handler is null, must set a document handler before calling parse");
		}
		if (null == in)
		{
			handler.processInput(null);
		}
		else
		{
			String XMLContent = null;
			XmlBuffer sib = null;
			
			try
			{
				sib = XmlBuffer.read(in);
			}
			catch(IOException e)
			{
				// The caught IOException is replaced by a new one that carries only this message,
				// so its cause is dropped.
				throw new IOException("error reading from input string - is it encoded as UTF-8?");
			}
			
			prepare();
			XMLContent = sib.getBuffer().toString();
			super.parse(XMLContent);
		}
	}
	
}
