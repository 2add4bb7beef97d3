package com.welvaren.sdk.text;

import com.welvaren.sdk.plist.model.PlistDict;
import com.welvaren.sdk.plist.model.PlistNode;
import com.welvaren.sdk.plist.model.PlistType;
import com.welvaren.sdk.plist.model.PlistValue;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the plist model from SAX events. Array items are not kept (nothing reads them); an array
 * stands as one ARRAY value.
 */
public class PlistHandler extends DefaultHandler
{
	private PlistNode rootNode;
	private final LinkedList<PlistValue> stack = new LinkedList<PlistValue>();
	// The key each open container goes under in its parent.
	private final LinkedList<String> keys = new LinkedList<String>();
	private final StringBuilder text = new StringBuilder();
	private String key;
	
	/**
	 * Starts over for a new input; null means there is none, so the result stays empty.
	 */
	public void processInput(String content)
	{
		reset();
	}
	
	public PlistNode getRootNode()
	{
		return rootNode;
	}
	
	@Override
	public void startDocument()
	{
		reset();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		String name = null == qName || qName.length() == 0 ? localName : qName;
		text.setLength(0);
		if ("plist".equals(name))
		{
			rootNode = new PlistNode();
		}
		else if ("dict".equals(name))
		{
			open(new PlistDict());
		}
		else if ("array".equals(name))
		{
			open(new PlistValue(PlistType.ARRAY, null));
		}
		else if ("true".equals(name) || "false".equals(name))
		{
			add(new PlistValue(PlistType.BOOLEAN, name));
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		String name = null == qName || qName.length() == 0 ? localName : qName;
		if ("key".equals(name))
		{
			key = text.toString();
		}
		else if ("dict".equals(name) || "array".equals(name))
		{
			if (!stack.isEmpty())
			{
				key = keys.pop();
				add(stack.pop());
			}
		}
		else if ("string".equals(name))
		{
			add(new PlistValue(PlistType.STRING, text.toString()));
		}
		else if ("integer".equals(name))
		{
			add(new PlistValue(PlistType.INTEGER, text.toString().trim()));
		}
		else if ("real".equals(name))
		{
			add(new PlistValue(PlistType.REAL, text.toString().trim()));
		}
		else if ("date".equals(name))
		{
			add(new PlistValue(PlistType.DATE, text.toString().trim()));
		}
		else if ("data".equals(name))
		{
			add(new PlistValue(PlistType.DATA, text.toString().replaceAll("\\s", "")));
		}
		text.setLength(0);
	}
	
	private void reset()
	{
		rootNode = null;
		stack.clear();
		keys.clear();
		key = null;
	}
	
	private void open(PlistValue container)
	{
		stack.push(container);
		keys.push(null == key ? "" : key);
		key = null;
	}
	
	/**
	 * Into the open dict under the last key, or as the document's value when no container is open.
	 */
	private void add(PlistValue value)
	{
		PlistValue parent = stack.peek();
		if (null == parent)
		{
			if (null == rootNode)
			{
				rootNode = new PlistNode();
			}
			rootNode.setValue(value);
		}
		else if (parent instanceof PlistDict && null != key)
		{
			((PlistDict) parent).getMap().put(key, value);
			key = null;
		}
	}
}
