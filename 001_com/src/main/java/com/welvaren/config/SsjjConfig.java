/*
 * Holds constant values for login modes, the third-party event config file name, its item keys,
 * statistics event names, optional event parameter keys and two Facebook info keys. It has no
 * state and no methods.
 */
package com.welvaren.config;

public class SsjjConfig {
	// 伪注册登录方式
    public final static int LOGIN_TYPE_TEMP = 0;
    // 正式登录方式
    public final static int LOGIN_TYPE_NORMAL = 1;
    //第三方上报的事件配置文件
    public final static String THIRD_SDK_CONFIG_FILE_NAME = "event_config";
    
    //第三方配置文件配置项常量
    public static final String EVENT_CONFIG_SDK = "sdk";
    /**
     * Together with EVENT_CONFIG_SDK these are the four field names of one config item.
     */
    public static final String EVENT_CONFIG_EVENT_NAME = "eventName";
    public static final String EVENT_CONFIG_EVENT_ID = "eventId";
    public static final String EVENT_CONFIG_SDK_TYPE = "type";
    
    //统计接口事件名称
    public static final String REGISTER_EVENT_NAME = "registerEvent";//注册
    public static final String LOGIN_EVEN_NAME = "loginEvent";//登录
    public static final String ROLE_LEVEL_UP_EVENT_NAME = "roleLevelEvent";//角色升级
    public static final String FINISH_GUIDER_EVENT_NAME = "finishGuide";//完成新手指导
    public static final String PURCHASE_EVENT_NAME = "purchaseEvent";//购买
    public static final String CREATE_ROLE_EVENT_NAME = "createRoleEvent";//创建角色
    public static final String OPEN_GAME_EVENT_NAME = "openGameEvent";//打开游戏
    
    //统计接口可选参数
    public static final String PARAM_ROLE_ID = "event_role_id";
    public static final String PARAM_ROLE_NAME = "event_role_name";
    public static final String PARAM_ROLE_LEVEL = "event_role_level";
    public static final String PARAM_ORDER_ID = "event_purchase_orderId";
    public static final String PARAM_PURCHASE_EVENT_AMOUNT = "event_purchase_amount";
    public static final String PARAM_SELECT_SERVICE = "event_select_service";
    public static final String PARAM_FINISH_GUIDE_EVENT_CONTENT_ID = "event_finish_guide_content_id";
    
    
    
    /**
     * The keys "fb_share" and "fb_like" sit apart from the event constants and have no label of
     * their own.
     */
    public static final String FB_SHARE_INFO = "fb_share";
    public static final String FB_LIKE_INFO = "fb_like";
}
