/*
 * Holds one Google purchase order as plain strings: server, user and role details, the user token
 * and device id, a callback value and the purchase's time, key and signature. fromTradeInfo fills
 * the order-side fields from a WelvarenTradeInfo and the login state, leaving the three purchase
 * fields null. The full constructor is the only way to set those, and GooglePaymentDatabase uses
 * it to rebuild a stored order, while its toContentValues reads every getter to save one.
 */
package com.welvaren.sdk.pay.google.core.order;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.LoginManager;

public class GoogleProduct {
    private String productId; // 商品id
    private String serverId; // 服务器id
    private String userId; // 游戏中userId
    private String roleId; // 角色id
    private String roleLevel; // 角色等级
    private String token; // 当前用户token
    private String did; // 设备id
    private String callback; // 回调信息
    /**
     * Like purchaseKey and signature, this has a getter but no setter, so it is set only through
     * the eleven-argument constructor.
     */
    private String purchaseTime; // 交易时间
    private String purchaseKey; // 商品交易凭证
    private String signature; // 交易凭证签名

    /**
     * Creates an order with every field null; fromTradeInfo then fills it through the setters.
     */
    public GoogleProduct() {

    }

    public GoogleProduct(String productId, String serverId, String userId, String roleId,
                         String roleLevel, String token, String did, String callback,
                         String purchaseTime, String purchaseKey, String signature) {
        this.productId = productId;
        this.serverId = serverId;
        this.userId = userId;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.token = token;
        this.did = did;
        this.callback = callback;
        this.purchaseTime = purchaseTime;
        this.purchaseKey = purchaseKey;
        this.signature = signature;
    }

    /**
     * The sku becomes the product id, which is also the primary key GooglePaymentDatabase stores
     * the order under; user id and token come from LoginManager's current user and the device id
     * from its static gameInfo, not from the trade info.
     */
    public static GoogleProduct fromTradeInfo(WelvarenTradeInfo info) {
        GoogleProduct product = new GoogleProduct();
        product.setProductId(info.sku);
        product.setServerId(info.serverId);
        product.setRoleId(info.roleId);
        product.setRoleLevel(info.roleLevel);
        product.setCallback(info.callbackInfo);
        product.setUserId(LoginManager.getInstance().getCurrentUser().suid);
        product.setToken(LoginManager.getInstance().getCurrentUser().accessToken);
        product.setDid(LoginManager.gameInfo.deviceId);
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseKey() {
        return purchaseKey;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        // Every field is printed, in constructor order.
        return "GoogleProduct{" +
                " productId='" + productId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", userId='" + userId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", token='" + token + '\'' +
                ", did='" + did + '\'' +
                ", callback='" + callback + '\'' +
                ", purchaseTime='" + purchaseTime + '\'' +
                ", purchaseKey='" + purchaseKey + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
