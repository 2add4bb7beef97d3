package com.welvaren.net;

/**
 * One purchase as the game hands it over. money is a decimal string (parsed as double by the pay
 * flows); sku is the store product id.
 */
public class WelvarenTradeInfo {
	public String productName;
	public String roleLevel;
	public String roleId;
	public String money;
	public String serverId;
	public String callbackInfo;
	public String sku;
	public String GWPublicKey;
	public String currencyCode;
	public boolean isShowMC;
}
