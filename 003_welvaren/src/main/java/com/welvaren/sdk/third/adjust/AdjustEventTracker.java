/*
 * Sends game events to Adjust, looking each one up by a fixed key in a token map loaded from the
 * third-party config. init must succeed first: it sets ready and loads the map, and every tracking
 * method returns early while ready is false or Adjust reports itself disabled. An event with no
 * token is logged as a warning instead of being sent. Install, custom, role-login, server, level,
 * guild, chat and marriage events are accepted but do nothing.
 */
package com.welvaren.sdk.third.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.info.ThirdConfigManager;
import com.welvaren.sdk.event.EventManager;
import com.welvaren.sdk.third.api.ThirdEventApi;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;

import java.util.Map;

/* package */class AdjustEventTracker implements ThirdEventApi {

    /**
     * Set only by init, and stays false when the Adjust class is missing.
     */
    private boolean ready = false;

    /**
     * Maps keys such as openGameEvent to Adjust event tokens. It is null until init loads it.
     */
    private Map eventMap;

    @Override
    public void onStartEvent(Context context) {
	// ready is tested first, so Adjust.isEnabled() is not reached when init found no Adjust class.
	if (!ready || !Adjust.isEnabled()) {
	    SdkUtil.logWarn("WelvarenAdjustSdk",
		    "openGameEvent事件错误，没有启动Adjust或未加入jar包");
	    return;
	}
	// Starts empty so that a null map leads to the warning branch instead of a lookup.
	String eventId = "";
	if (eventMap != null) {
	    eventId = (String) eventMap.get("openGameEvent");
	}
	if (StringUtil.isNotEmpty(eventId)) {
	    AdjustEvent event = new AdjustEvent(eventId);
	    // Tags the event with an openGame callback parameter whose value is empty.
	    event.addCallbackParameter("openGame", "");
	    Adjust.trackEvent(event);
	    SdkUtil.logInfo("WelvarenAdjustSdk", "adjust 执行openGameEvent 成功...");
	} else {
	    SdkUtil.logWarn("WelvarenAdjustSdk", "传入的openGameEvent eventId为空...");
	}
    }

    @Override
    public void installEvent(Context context) {
	return;
    }

    @Override
    public boolean init(Context context, SsjjHaiWaiParams param) {
	boolean isAdjustReady = false;
	try {
	    // Probes for the Adjust class. If it is absent, ready becomes false and the token map is
	    // not loaded.
	    Class.forName("com.adjust.sdk.Adjust");
	    eventMap = ThirdConfigManager.getAdjustInfo().map;
	    ready = isAdjustReady = true;
	    SdkUtil.logInfo("adjust sdk 初始化成功...");
	} catch (ClassNotFoundException e) {
	    ready = isAdjustReady = false;
	    SdkUtil.logInfo("没有加入Adjust sdk...");
	}
	return isAdjustReady;
    }

    @Override
    public void registerEvent(Context context) {
	if (!ready || !Adjust.isEnabled()) {
	    SdkUtil.logWarn("WelvarenAdjustSdk",
		    "openGameEvent事件错误，没有启动Adjust或未加入jar包");
	    return;
	}
	String eventId = "";
	if (eventMap != null) {
	    eventId = (String) eventMap.get("registerEvent");
	}
	// The same token check and warning path is repeated in each tracking method, keyed by the
	// event's own name.
	if (StringUtil.isNotEmpty(eventId)) {
	    AdjustEvent event = new AdjustEvent(eventId);
	    event.addCallbackParameter("registerEvent", "");
	    Adjust.trackEvent(event);
	    SdkUtil.logInfo("WelvarenAdjustSdk", "Adjust 执行registerEvent事件成功");
	} else {
	    SdkUtil.logWarn("WelvarenAdjustSdk", "传入的registerEvent eventId为空");
	}
    }

    @Override
    public void loginEvent(Context context) {
	if (!ready || !Adjust.isEnabled()) {
	    SdkUtil.logWarn("WelvarenAdjustSdk",
		    "loginEvent事件错误，没有启动Adjust或未加入jar包");
	    return;
	}
	String eventId = "";
	if (eventMap != null) {
	    eventId = (String) eventMap.get("loginEvent");
	}
	if (StringUtil.isNotEmpty(eventId)) {
	    AdjustEvent event = new AdjustEvent(eventId);
	    event.addCallbackParameter("loginEvent", "");
	    Adjust.trackEvent(event);
	    SdkUtil.logInfo("WelvarenAdjustSdk", "Adjust 执行loginEvent事件成功");
	} else {
	    SdkUtil.logWarn("WelvarenAdjustSdk", "传入的loginEvent eventId为空");
	}
    }

    @Override
    public void customEvent(Context context, String value) {
	return;
    }

    @Override
    public void logRoleLogin(Context context, String serverId, String roleId) {
	return;
    }

    @Override
    public void selectServer(Context context, String serverId) {
	// Server choice is not reported through Adjust.
	return;
    }

    @Override
    public void createRoleEvent(Context context, String serverId) {
	if (!ready || !Adjust.isEnabled()) {
	    SdkUtil.logWarn("WelvarenAdjustSdk",
		    "createRoleEvent事件错误，没有启动Adjust或未加入jar包");
	    return;
	}
	String eventId = "";
	if (eventMap != null) {
	    eventId = (String) eventMap.get("createRoleEvent");
	}
	if (StringUtil.isNotEmpty(eventId)) {
	    AdjustEvent event = new AdjustEvent(eventId);
	    event.addCallbackParameter("createRoleEvent", "");
	    Adjust.trackEvent(event);
	    SdkUtil.logInfo("WelvarenAdjustSdk", "Adjust 执行createRoleEvent事件成功");
	} else {
	    SdkUtil.logWarn("WelvarenAdjustSdk", "传入的createRoleEvent 的eventId为空");
	}
    }

    @Override
    public void roleLevelEvent(Context context, String level) {
	return;
    }

    @Override
    public void finishGuideEvent(Context context, String step) {
	if (!ready || !Adjust.isEnabled()) {
	    SdkUtil.logWarn("WelvarenAdjustSdk",
		    "finishGuide事件错误，没有启动Adjust或未加入jar包");
	    return;
	}
	String eventId = "";
	if (eventMap != null) {
	    // The token is looked up under finishGuide, not finishGuideEvent, and the step travels as
	    // the contentid parameter, so a step of "3" is sent as contentid=3.
	    eventId = (String) eventMap.get("finishGuide");
	}
	if (StringUtil.isNotEmpty(eventId)) {
	    AdjustEvent event = new AdjustEvent(eventId);
	    event.addCallbackParameter("contentid", step);
	    Adjust.trackEvent(event);
	    SdkUtil.logInfo("WelvarenAdjustSdk", "adjust 执行finishGuide事件成功,contentId:"
		    + step);
	} else {
	    SdkUtil.logWarn("WelvarenAdjustSdk", "finishGuide 的eventId 为空");
	}
    }

    @Override
    public void joinGangsEvent(Context context) {
	return;
    }

    @Override
    public void speakWorld(Context context) {
	return;
    }

    @Override
    public void purchaseEvent(Context context, String amount, String extra) {
	if (!ready || !Adjust.isEnabled()) {
	    SdkUtil.logWarn("WelvarenAdjustSdk",
		    "purchaseEvent事件错误，没有启动Adjust或未加入jar包");
	    return;
	}
	String eventId = "";
	if (eventMap != null) {
	    eventId = (String) eventMap.get("purchaseEvent");
	}
	// Both a token and an amount are required; if either is missing, the event is skipped with a
	// single warning.
	if (StringUtil.isNotEmpty(eventId) && StringUtil.isNotEmpty(amount)) {
	    AdjustEvent event = new AdjustEvent(eventId);
	    // The amount is parsed as a double, so "4.99" becomes revenue of 4.99 in the currency
	    // EventManager reports. A non-numeric amount throws NumberFormatException, which is not
	    // caught here.
	    event.setRevenue(Double.valueOf(amount),
		    EventManager.getInstance().getCurrency());
	    Adjust.trackEvent(event);
	    SdkUtil.logInfo("WelvarenAdjustSdk", "Adjust 执行purchaseEvent事件成功,amount:"
		    + amount);
	} else {
	    SdkUtil.logWarn("WelvarenAdjustSdk", "purchaseEvent事件 传入的参数有错误");
	}
    }

    @Override
    public void marryEvent(Context context) {
	return;
    }

    @Override
    public void logFbEvent(Context context, String eventName) {
	if (!ready || !Adjust.isEnabled()) {
	    return;
	}

	// Unlike the other methods, eventName is used directly as the Adjust token, with no map lookup
	// and no callback parameter.
	if (StringUtil.isNotEmpty(eventName) && Adjust.isEnabled()) {
	    SdkUtil.logInfo("WelvarenAdjustSdk", "adjust eventName:" + eventName);
	    AdjustEvent event = new AdjustEvent(eventName);
	    Adjust.trackEvent(event);
	}
    }

    @Override
    public boolean hasLib() {
	try {
	    Class.forName("com.adjust.sdk.Adjust");
	    return true;
	} catch (ClassNotFoundException e) {
	    return false;
	}
    }

}
