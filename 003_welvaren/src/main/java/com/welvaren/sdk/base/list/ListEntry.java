/*
 * Plain holder for five optional strings with a getter and setter each; nothing is validated and
 * every field starts as null.
 */
package com.welvaren.sdk.base.list;

public class ListEntry
{
	/**
	 * ListEntryAdapter passes getLabel straight to TextView.setText, so a null label shows as
	 * empty text.
	 */
	private String name;
	private String label;
	private String summary;
	private String detail;
	private String extra;
	
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getLabel()
	{
		return label;
	}
	public void setLabel(String label)
	{
		this.label = label;
	}
	public void setSummary(String summary)
	{
		this.summary = summary;
	}
	public String getDetail()
	{
		return detail;
	}
	public void setDetail(String detail)
	{
		this.detail = detail;
	}
	public String getSummary()
	{
		return summary;
	}
	public void setExtra(String extra)
	{
		this.extra = extra;
	}
	public String getExtra()
	{
		return extra;
	}
}
