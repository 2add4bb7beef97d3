/*
 * Holds the current game role name in a static field. It starts empty.
 */
package com.welvaren.sdk.base.login;

/**
 * 当前游戏角色信息，日志中使用
 */
public class RoleInfo {

	public static String roleName = "";
}
