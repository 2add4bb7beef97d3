package com.lanvelor.fnsdk.platform;

/**
 * The game's settings for the overseas platform; set them before SsjjFNSDK.init. The SDK (003)
 * also reads some of them by reflection.
 */
public class FNConfigHR {
    public static boolean isDebug = false;
    // 4399 examine mode
    public static boolean isHide4399 = false;
    // switchUser does not call back when the same account logs in again
    public static boolean isNotCallbackIfAccountSame = false;
    // server domain: domainName (may include a scheme) or, without it, domainType 1..4
    public static int domainType = 0;
    public static String domainName = "";

    public static boolean isUseAfPurchaseEvent = true;
    // 0 follow the user, 1 portrait, 2 landscape
    public static int defaultWebViewOrientation = 0;
    public static String userPrivacyUrl = "";

    public static String fbPageId = "";
    public static String fbLikeUrl = "";
    public static String fbShareLink = "";
    public static String fbShareImageUrl = "";

    public static Integer vkJoinGroupID = null;
    public static String vkJoinGroupLink = "";
    public static String vkShareLink = "";
    public static String vkShareTitle = "";
    public static String vkShareImageUrl = "";
    public static String vkShareDescription = "";

    // LoginManager reads the privacy page address through a static method of this name
    public static String userPrivacyUrl() {
        return userPrivacyUrl;
    }
}
