package com.welvaren.base.plugin.base.event;

/**
 * Event names; a platform sets them in its constructor.
 */
public class BaseEventConstants {
	public static String sInstallEvent;
	public static String sInstallRetentionEvent;
	public static String sGameTimeEvent;
	public static String sCreateRoleEvent;
	public static String sFINISH_GUIDE_EVENT;
}
