package com.lanvelor.fnsdk.lang;

/**
 * The FN server address table of a platform (SsjjFNLangHK, SsjjFNLangRU); setLang installs it.
 * "[CANCEL=###]" marks an address that is switched off.
 */
public class SsjjFNLang {
    private static SsjjFNLang sLang = new SsjjFNLang();

    public boolean isHW = false;
    public String URL_UDP = "";
    public String URL_SHARE = "";
    public String URL_FNS = "";
    public String URL_FNAPI = "";
    public String URL_FNSS = "";
    public String URL_FXD = "";
    public String URL_FXD_TEST = "";
    public String URL_API = "";
    public String URL_CHECK = "";
    public String LOG_YD_URL = "";
    public String LOG_URL_YD_ERROR = "";
    public String LOG_URL_FN_ERROR = "";
    public String URL_INIT_INFO = "";
    public String URL_GET_IP = "";
    public String URL_CFG = "";
    public String URL_CFG2 = "";
    public String URL_INIT_CFG = "";

    public SsjjFNLang() {
    }

    /**
     * Fills the addresses that are built from the others.
     */
    public void afterInit() {
    }

    public static synchronized void setLang(SsjjFNLang lang) {
        if (lang == null) {
            return;
        }
        lang.afterInit();
        sLang = lang;
    }

    public static synchronized SsjjFNLang getLang() {
        return sLang;
    }
}
