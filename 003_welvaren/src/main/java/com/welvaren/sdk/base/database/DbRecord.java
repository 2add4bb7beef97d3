package com.welvaren.sdk.base.database;

/**
 * One row of table dn. UserStore writes: tu username, td suid, ta autoStr, tg accessToken,
 * tm userType, tt lastLoginTime, te the whole user as JSON; tp is not used by it.
 */
public class DbRecord {
	public String tt;
	public String td;
	public String te;
	public String tg;
	public String tm;
	public String ta;
	public String tp;
	public String tu;
}
