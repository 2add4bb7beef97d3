/*
 * Callback that receives a PlistNode together with whether its tag started or ended.
 */
package com.welvaren.sdk.text;

import com.welvaren.sdk.plist.model.PlistNode;

public interface XmlEventHandler
{
	public void onEvent(PlistNode node, XmlEvent event);
}
