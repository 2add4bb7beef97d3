package com.lanvelor.fnsdk.core.entity;

/**
 * What the game asks to buy; price is the amount as text.
 */
public class SsjjFNProduct {
    public String uid;
    public String serverId;
    public String roleId;
    public String level;
    public String productId;
    public String productName;
    public String price;
    public String callbackInfo;
}
