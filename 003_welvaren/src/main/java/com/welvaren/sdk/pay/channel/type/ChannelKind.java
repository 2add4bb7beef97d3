package com.welvaren.sdk.pay.channel.type;

/**
 * Kind of recharge channel; the inline notes describe each recharge type.
 */
public enum  ChannelKind {
	NONE,
	NORMAL,// 正常充值
	POINT_CARD, // 点卡充值(MYCARD等)
	POINT_CARD2, // 特殊点卡充值(海外的充值卡)
	PLATFORM_COIN, // 平台币充值
	SDK;
}
