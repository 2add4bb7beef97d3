/*
 * Chooses and persists the SDK region, its language code, language folder and continent location.
 * init must run first: it fills the lookup maps, stores the context used by updateRegion, creates
 * the shared RegionInfo and reads the "_region_" preferences. A saved region wins. Otherwise one
 * is derived from the SDK type or, for YOF, from the device country and time zone, and it is saved
 * only on paths that call setRegion. getLocale and getLanguageFileDir translate the current region
 * through their maps and fall back to "en" and "english".
 */
package com.welvaren.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvaren.config.SdkCfgParamCenter;
import com.welvaren.net.util.LogUtil2;
import com.welvaren.net.util.SpUtil;
import com.welvaren.net.util.StringUtil;
import com.welvaren.net.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WelvarenLanguage {

    //sdk区域
    public static final String HK1 = "HK1";
    /**
     * The value "HK" is also Hong Kong's country code, so regionMap maps that country straight to
     * this region.
     */
    public static final String HK2 = "HK";
    public static final String CN = "CN";
    public static final String JP = "JP";
    public static final String RU = "RU";
    public static final String GER = "GER";
    public static final String EN = "EN";

    public static final String LOCATION_EUROPE = "europe";
    public static final String LOCATION_ASIA = "asia";

    /**
     * 视为亚洲的时区
     */
    private static List<String> timeZones = new ArrayList<String>();
    static {
        timeZones.add("GMT+07:00");
        timeZones.add("GMT+08:00");
        timeZones.add("GMT+09:00");
        timeZones.add("GMT+10:00");
    }


    /**
     * 国家与地区的映射
     */
    private final static Map<String, String> regionMap = new HashMap<String, String>();
    /**
     * 地区与语言的映射
     */
    private final static Map<String,String> localeMap = new HashMap<String,String>();
    /**
     * 地区与多语言文件夹的映射
     */
    private final static Map<String,String> languageDirs = new HashMap<String, String>();

    /**
     * 属于亚洲服的国家
     */
    private static final String[] asiaCountries = {"CN", "HK", "MO", "TW", "KP", "KR", "MN", "JP", "VN", "LA",
            "KH", "MM", "TH", "MY", "SG", "ID", "PH", "BN", "TL", "LK", "MV", "PK", "IN", "BD", "NP", "BT", "AU"};

    /**
     * 当前语言所属地区
     */
    private static String currentRegion ;

    /**
     * Set by init. updateRegion, and therefore setRegion, read it, so they need init to have run.
     */
    private static Context appContext;

    /**
     * country is the default Locale country, location is "asia" or "europe", lang is a localeMap
     * value, and switch_server mirrors the "switch_service" preference.
     */
    public static class RegionInfo{
        public String country;
        public String location;
        public String lang;
        public boolean switch_server = false;
    }
    /**
     * Single shared instance returned by getRegionInfo and written by setSpLocation. Both see null
     * before init.
     */
    private static RegionInfo regionInfo ;

    /**
     * Only writes the preference; regionInfo.switch_server picks up the value on the next init.
     */
    public static void setIsSwitchServer(Context context,boolean switch_server) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("_region_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("switch_service",switch_server);
        editor.apply();
    }

    public static String getSpLocation(Context context){
        return SpUtil.getString(context, "_region_", "location", "");
    }

    /**
     * Persists the location and updates the live RegionInfo, so callers of getRegionInfo see the
     * change at once.
     */
    public static void setSpLocation(Context context, String location){
        SpUtil.putString(context, "_region_", "location", location);
        regionInfo.location = location;
    }

    public static void init(Context context, WelvarenSdkTypeUtil.SdkType sdkType){
        appContext = context;
        regionInfo = new RegionInfo();

        // The maps must be filled before resolveRegion, because region resolution looks countries
        // up in regionMap.
        initRegionMap();
        initLocaleMap();
        initLanguageDirMap();

        SharedPreferences sharedPreferences = context.getSharedPreferences("_region_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A saved region skips resolution entirely, so the SDK type and device locale matter only
        // when no "region" is stored.
        currentRegion = sharedPreferences.getString("region", "");
        if(TextUtils.isEmpty(currentRegion)){
            currentRegion = resolveRegion(context, sdkType);
        }
        // An empty country falls back to "DE", which locationForCountry maps to europe.
        regionInfo.country = Locale.getDefault().getCountry();
        if(TextUtils.isEmpty(regionInfo.country)){
            regionInfo.country = "DE";
        }
        // A saved location wins. Otherwise it is derived from the country and written through this
        // editor when apply runs below.
        regionInfo.location = sharedPreferences.getString("location", "");
        if(TextUtils.isEmpty(regionInfo.location)){
            regionInfo.location = locationForCountry(regionInfo.country);
            editor.putString("location", regionInfo.location);
        }
        // lang is derived from currentRegion, so this must follow region resolution.
        regionInfo.lang = getLocale();
        regionInfo.switch_server = sharedPreferences.getBoolean("switch_service",false);
        LogUtil2.log("当前语言为：" + regionInfo.lang);
        LogUtil2.log("当前选择的地区为：" + currentRegion);
        LogUtil2.log("当前选择的国家为：" + regionInfo.country);
        LogUtil2.log("当前选择的大洲为：" + regionInfo.location);

        editor.apply();
    }

    /**
     * Countries without an entry fall back to EN, e.g. "FR" gives "EN" while "SG" gives "CN".
     */
    private static String regionForCountry(String country){
        String region = regionMap.get(country);
        if(TextUtils.isEmpty(region)){
            region = EN;
        }
        return region;
    }

    private static String locationForCountry(String country){
        for(String name : asiaCountries){
            if(name.equalsIgnoreCase(country)){
                return LOCATION_ASIA;
            }
        }
        return LOCATION_EUROPE;
    }

    /**
     * Keys mix country codes and region names, so both resolve. HashMap allows the null key, so a
     * null lookup also yields EN.
     */
    private static void initRegionMap(){
        regionMap.put(HK1, HK1);
        regionMap.put(HK2, HK2);
        regionMap.put("MO", HK2);
        regionMap.put("TW", HK2);
        regionMap.put(CN, CN);
        regionMap.put("SG", CN);
        regionMap.put("MY", CN);
        regionMap.put(RU, RU);
        regionMap.put("BY", RU);
        regionMap.put("UA", RU);
        regionMap.put("KZ", RU);
        regionMap.put("KG", RU);
        regionMap.put(JP, JP);
        regionMap.put(GER, GER);
        regionMap.put(EN, EN);
        regionMap.put(null, EN);
        regionMap.put("", EN);
    }

    private static void initLocaleMap(){
        localeMap.put(EN, "en");
        localeMap.put(JP, "jpn");
        localeMap.put(RU, "ru");
        localeMap.put(HK1, "zh_tw");
        localeMap.put(HK2, "zh_tw");
        localeMap.put(CN, "zh_cn");
        localeMap.put(GER, "ger");
    }

    private static void initLanguageDirMap(){
        languageDirs.put(EN, "english");
        languageDirs.put(RU, "russia");
        languageDirs.put(CN, "china");
        languageDirs.put(JP, "japan");
        languageDirs.put(GER, "germany");

        // HK2 gets "taiwan" only in examine mode. Otherwise getLanguageFileDir finds no entry for
        // "HK" and returns "english".
        if(SdkCfgParamCenter.isOpenExamineMode()){
            languageDirs.put(HK2, "taiwan");
        }

        languageDirs.put(HK1, "taiwan");
    }


    public static void setRegion(String region){
        updateRegion(region);
    }

    public static String getCurrentRegion(){
        return currentRegion;
    }

    /**
     * Same mapping as regionForCountry, e.g. "TW" gives "HK" and "XX" gives "EN".
     */
    public static String getSupportedRegion(String region){
        String res = regionMap.get(region);
        if(TextUtils.isEmpty(res)){
            res = EN;
        }
        return res;
    }

    /**判定是否是亚洲时区*/
    public static boolean isAsiaTimeZone(){
        String gmt = TimeZoneUtil.getTimeZone();
        if(StringUtil.isNotEmpty(gmt)){
            if(timeZones.contains(gmt)) {
                LogUtil2.log("系统所在的时区为："+gmt);
                return true;
            }
        }
        return false;
    }

    public static String getLocale(){
        // A null region or one without an entry yields "en", e.g. "HK1" gives "zh_tw" but "XX"
        // gives "en".
        String locale = localeMap.get(currentRegion);
        if(TextUtils.isEmpty(locale)){
            locale = "en";
        }
        return locale;
    }

    public static String getLanguageFileDir(){
        String val = languageDirs.get(currentRegion);
        if(TextUtils.isEmpty(val)){
            val = "english";
        }
        return val;
    }

    /**
     * Refreshes country and lang on every call, while location and switch_server keep their stored
     * values. Returns null before init.
     */
    public static RegionInfo getRegionInfo(){
        if(null != regionInfo){
            regionInfo.country = Locale.getDefault().getCountry();
            regionInfo.lang = getLocale();
        }
        return regionInfo;
    }

    /**
     * Normalises the input, maps it through regionMap and, when it differs, changes currentRegion
     * in memory only; updateRegion is what persists it. Example: current "EN" with " jp " becomes
     * "JP", which differs, so it returns true and currentRegion becomes "JP". Empty or null input
     * returns false with no change.
     */
    public static boolean needUpdateRegion(String switchTo){
        DebugUtil.dev("language", "Cur region: " + currentRegion + ", switch to region: " + switchTo);
        if(!TextUtils.isEmpty(switchTo)){
            switchTo = switchTo.trim().toUpperCase();
            String region = getSupportedRegion(switchTo);
            if(currentRegion.equalsIgnoreCase(region)){
                DebugUtil.dev("language", "Same language, cancel switch language.");
                return false;
            } else {
                currentRegion = region;
                return true;
            }
        }
        return false;
    }

    /**
     * Updates memory, then saves with apply, which writes to disk asynchronously.
     */
    public static void updateRegion(String region){
        currentRegion = region;
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("_region_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("region", region);
        editor.apply();
    }

    /**
     * 根据sdk类型确定初始地区
     */
    private static String resolveRegion(Context context,WelvarenSdkTypeUtil.SdkType sdkType){
        // YOF derives the region from the device locale. Every other type gets a fixed region.
        if(WelvarenSdkTypeUtil.SdkType.YOF == sdkType){
            LogUtil2.log("是亚欧非sdk");
            return resolveLocaleRegion(context);
        }else {
            LogUtil2.log("不是亚欧非sdk,sdk类型:"+sdkType.getValue());
            return resolveSdkRegion(context,sdkType);
        }
    }

    /**
     * RU gives RU and europe, HK1 gives HK1 and asia, and any other non-YOF type gives HK2 and
     * asia. Each path saves both region and location.
     */
    private static String resolveSdkRegion(Context context,WelvarenSdkTypeUtil.SdkType sdkType){
        String newRegion = EN;
        if(WelvarenSdkTypeUtil.SdkType.RU == sdkType){
            LogUtil2.log("是俄国sdk，选择俄国语言，欧洲服");
            newRegion = RU;
            setRegion(newRegion);
            setSpLocation(context,LOCATION_EUROPE);
        }else if(WelvarenSdkTypeUtil.SdkType.HK1 == sdkType){
            LogUtil2.log("是一部香港sdk，选择香港语言，亚洲服");
            newRegion = HK1;
            setRegion(newRegion);
            setSpLocation(context,LOCATION_ASIA);
        }else{
            LogUtil2.log("是二部香港sdk，选择香港语言，亚洲服");
            newRegion = HK2;
            setRegion(newRegion);
            setSpLocation(context,LOCATION_ASIA);
        }
        return newRegion;
    }

    private static String resolveLocaleRegion(Context context){
        String newRegion;
        // A mapped country returns its region without saving it or setting a location, so init
        // then derives location from the country. Only EN is saved here, with location taken from
        // the time zone, e.g. country "US" in "GMT+08:00" gives EN and asia.
        newRegion = regionForCountry(Locale.getDefault().getCountry());
        if(StringUtil.isNotEmpty(newRegion) && newRegion.equalsIgnoreCase(EN)){
            if(isAsiaTimeZone()) {
                LogUtil2.log("Sdk选择的语言是English，在亚洲时区，选择亚服");

                setRegion(newRegion);
                setSpLocation(context,LOCATION_ASIA);
            }else{
                LogUtil2.log("Sdk选择的语言是English，在欧美时区，选择欧服：");

                setRegion(newRegion);
                setSpLocation(context,LOCATION_EUROPE);

            }
        }
        return newRegion;
    }
}
