/*
 * Supplies this platform's analytics event names: three public constants for growth events, and a
 * constructor that sets the base class's event-name fields to platform strings.
 */
package com.welvaren.plugin.base.event;

import com.welvaren.base.plugin.base.event.BaseEventConstants;

public class PlatEventConstants extends BaseEventConstants {

	/*------玩家成长统计类------*/
	public static final String SPEAK_WORLD = "speak";//玩家喊话
	public static final String MARRY_EVENT = "Marry";//玩家结婚
	public static final String JOIN_GANGS_EVENT = "Join Gangs";//玩家加入帮派
	
	public PlatEventConstants() {
		// super() runs first, so the assignments below replace whatever the base constructor set.
		super();
		/*------1.用户留存统计类------*/
		sInstallEvent = "own_install"; 						//新安装成功用户
		sInstallRetentionEvent = "retention"; 				//用户留存
		sGameTimeEvent = "game_time"; 						//用户在线时长
		
		/*------2.玩家成长统计类------*/
		sCreateRoleEvent = "Create role"; 					//玩家创角
		sFINISH_GUIDE_EVENT = "Finish guide"; 				//完成新手引导

	}

}
