package com.welvaren.sdk.pay;

import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.list.ListEntry;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pay config of the legacy pay panel (every region but "hw1-hk"). init asks the server; the
 * reply is read into these statics by PayConfigCallback, the readers below and LocalConfig, and
 * PayDialog/PayLayout build the panel from them.
 */
public class DefaultPayManager {
    private static DefaultPayManager instance;

    /** The server shows third-party pay (show_3rd_party_pay). */
    public static boolean showThirdPartyPay = false;
    public static boolean myCardEnabled = false;
    public static boolean xsollaEnabled = false;
    public static boolean platMoneyEnabled = false;
    public static boolean mobilePayEnabled = false;
    public static boolean extraPayEnabled = false;

    /** Area the server placed the player in, and whether the area limit is lifted. */
    public static String areaCode = "";
    public static boolean areaLimitClosed = false;

    /** Phone card type -> currency code. */
    public static Map currencyMap = new HashMap();
    /** Pay way id -> display name, for every way the config names. */
    public static Map payWayNames = new HashMap();
    /** Payssion way id -> currency code, min_money, max_money and product prices. */
    public static Map currencyCodes = new HashMap();
    public static Map minMoneyMap = new HashMap();
    public static Map maxMoneyMap = new HashMap();
    public static Map productPriceMap = new HashMap();
    /** Channels offered besides Payssion (apacpay, codapay, gmol, yandex, bank). */
    public static List channels = new ArrayList();
    /** Payssion ways as ListEntry (name = way id, label = display name). */
    public static List payMethods = new ArrayList();
    /** CodaPay pay types as ListEntry, their limits in the maps above. */
    public static List codaMethods = new ArrayList();
    public static List recommendPrices = new ArrayList();
    public static List productPrices = new ArrayList();

    public static String rateLabel = "";
    public static String inAppProductName = "";
    public static String minPlatMoney = "";

    public static DefaultPayManager getInstance() {
        if (instance == null) {
            synchronized (DefaultPayManager.class) {
                if (instance == null) {
                    instance = new DefaultPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the server for the pay config; needs a logged-in user.
     */
    public void init(Context context) {
        String url = SdkConfig.apiBaseUrl + "pay/util/config";
        if (LoginManager.gameInfo == null) {
            LoginManager.gameInfo = DeviceInfo.getInstance(context);
        }
        g params = new g();
        LoginManager.gameInfo.fillRequestParams(params);
        params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        new b_2(10000).a(context, e.POST, url, params, new PayConfigCallback(this));
    }

    /**
     * A reply replaces what an earlier one listed.
     */
    void setAreaConfig(String areaCode, boolean closeAreaLimit) {
        DefaultPayManager.areaCode = areaCode;
        areaLimitClosed = closeAreaLimit;
        payMethods.clear();
        codaMethods.clear();
        channels.clear();
    }

    /**
     * English name of the player's area ("ID" gives "Indonesia"), or the code itself.
     */
    public static String getCountryName() {
        if (SdkUtil.isEmpty(areaCode)) {
            return "";
        }
        String name = new Locale("", areaCode).getDisplayCountry(Locale.ENGLISH);
        return SdkUtil.isEmpty(name) ? areaCode : name;
    }

    /**
     * Which channels pay_list offers: each key present turns its channel on. codapay lists its
     * pay types: {type: {name, currency_code, min_money, max_money}}.
     */
    void readPayOptions(JSONObject payList) {
        myCardEnabled = payList.has("mycard");
        platMoneyEnabled = payList.has("plat_money");
        mobilePayEnabled = payList.has("planet3");
        for (String key : new String[]{"apacpay", "codapay", "gmol", "yandex", "bank"}) {
            if (payList.has(key)) {
                channels.add(key);
            }
        }
        JSONObject coda = SdkUtil.optJsonObject(payList, "codapay");
        if (coda != null) {
            Iterator keys = coda.keys();
            while (keys.hasNext()) {
                String type = keys.next().toString();
                JSONObject way = SdkUtil.optJsonObject(coda, type);
                if (way == null) {
                    continue;
                }
                ListEntry entry = new ListEntry();
                entry.setName(type);
                entry.setLabel(SdkUtil.optString(way, "name", type));
                codaMethods.add(entry);
                currencyCodes.put(type, SdkUtil.optString(way, "currency_code", ""));
                minMoneyMap.put(type, SdkUtil.optString(way, "min_money", "0"));
                if (way.has("max_money")) {
                    maxMoneyMap.put(type, SdkUtil.optString(way, "max_money", ""));
                }
            }
        }
    }

    /**
     * Extras of pay_list: phone card currencies (card_list), the rate label and extra pay.
     */
    void readPayExtras(JSONObject payList) {
        JSONObject cards = SdkUtil.optJsonObject(payList, "card_list");
        if (cards != null) {
            Iterator keys = cards.keys();
            while (keys.hasNext()) {
                String type = keys.next().toString();
                currencyMap.put(type, SdkUtil.optString(cards, type, ""));
            }
        }
        rateLabel = SdkUtil.optString(payList, "rate_label", "");
        extraPayEnabled = payList.has("extra_pay");
    }

    /**
     * Names of every Payssion way, qiwi and yamoney included.
     */
    void readPayWayNames(JSONObject payssion) {
        JSONObject methods = SdkUtil.optJsonObject(payssion, "pm_list");
        if (methods == null) {
            return;
        }
        Iterator keys = methods.keys();
        while (keys.hasNext()) {
            String name = keys.next().toString();
            payWayNames.put(name, SdkUtil.optString(methods, name, name));
        }
    }

    /**
     * Params of the Payssion way or Coda pay type shown as selected (its label or its id); an
     * unknown way has no currency and no limits.
     */
    PayWayParams getParams(String selected) {
        String name = selected;
        List ways = new ArrayList(payMethods);
        ways.addAll(codaMethods);
        for (Object obj : ways) {
            ListEntry entry = (ListEntry) obj;
            if (entry.getName().equals(selected) || entry.getLabel().equals(selected)) {
                name = entry.getName();
                break;
            }
        }
        return new PayWayParams(name, (String) currencyCodes.get(name), (String) minMoneyMap.get(name),
                (String) maxMoneyMap.get(name));
    }
}
