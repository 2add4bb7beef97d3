/*
 * Five-digit status codes for purchase handling, one per constant.
 */
package com.welvaren.sdk.pay.google.core;

enum PurchaseState {
	// 未知状态
	STATE_UNKNOWN("00000"),
	//补单
	//未消耗订单不存在
	STATE_REPLENISH_UN_CONSUME_ORDER_NOT_EXIST("10001"),
	//未消耗订单存在
	STATE_REPLENISH_UN_CONSUME_ORDER_EXIST("10002"),
	//补单，本地促销订单
	STATE_REPLENISH_PROMOTIONAL_ORDER("11003"),
	//补单，本地普通订单
	STATE_REPLENISH_NORMAL_ORDER("10004"),
	//本地不存在订单
	STATE_REPLENISH_LOCAL_ORDER_NOT_EXIST("10005"),
	//本地存在订单
	STATE_REPLENISH_LOCAL_ORDER_EXIST("10006"),
	//充值失败
	STATE_REPLENISH_UNSUCCESSFUL("10007"),
	//充值成功
	STATE_REPLENISH_SUCCESSFUL("10008"),
	

	//订单
	//客户端充值失败
	STATE_ORDER_CLIENT_UNSUCCESSFUL("20001"),
	//客户端充值成功
	STATE_ORDER_CLIENT_SUCCESSFUL("20002"),
	//订单，本地促销订单
	STATE_ORDER_PROMOTIONAL_ORDER("21003"),
	//订单，本地普通订单
	STATE_ORDER_NORMAL_ORDER("20004"),
	//本地不存在订单
	STATE_ORDER_LOCAL_ORDER_NOT_EXIST("20005"),
	//本地存在订单
	STATE_ORDER_LOCAL_ORDER_EXIST("20006"),
	//订单，充值失败
	STATE_ORDER_UNSUCCESSFUL("20007"),
	//订单，充值成功
	STATE_ORDER_SUCCESSFUL("20008");
	
	/**
	 * Codes beginning with 1 form the replenish group and codes beginning with 2 form the order
	 * group. In each group, only the promotional entry has 1 as its second digit, as in 11003 and
	 * 21003.
	 */
	private String code = "";
	PurchaseState(String code){
		this.code = code;
	}
	/**
	 * Returns the string given to the constructor; for example, STATE_REPLENISH_SUCCESSFUL gives
	 * "10008".
	 */
	String getCode(){
		return this.code;
	}
}
