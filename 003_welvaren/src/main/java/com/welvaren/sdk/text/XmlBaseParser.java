package com.welvaren.sdk.text;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parse of an XML text into the document handler. External entities (a DOCTYPE's DTD) are
 * never fetched.
 */
public class XmlBaseParser
{
	private DefaultHandler handler;
	private XMLReader reader;
	
	public DefaultHandler getHandler()
	{
		return handler;
	}
	
	public void setHandler(DefaultHandler handler)
	{
		this.handler = handler;
		reader = null;
	}
	
	/**
	 * Makes a fresh reader wired to the current handler.
	 */
	protected void prepare()
	{
		try
		{
			reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("no XML parser: " + e, e);
		}
		reader.setContentHandler(handler);
		reader.setErrorHandler(handler);
		reader.setEntityResolver(new EntityResolver()
		{
			@Override
			public InputSource resolveEntity(String publicId, String systemId)
			{
				return new InputSource(new StringReader(""));
			}
		});
	}
	
	/**
	 * Malformed content throws IllegalStateException.
	 */
	public void parse(String content)
	{
		if (null == reader)
		{
			prepare();
		}
		try
		{
			reader.parse(new InputSource(new StringReader(content)));
		}
		catch (Exception e)
		{
			throw new IllegalStateException("cannot parse XML: " + e, e);
		}
	}
}
