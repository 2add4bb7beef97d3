/*
 * Assigns one fixed set of endpoint fields for another regional build, without reading any
 * configuration. Unlike the HK variant, it never sets URL_CHECK or the LOG_ fields.
 */
package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

public class SsjjFNLangRU extends SsjjFNLang
{
    public SsjjFNLangRU()
    {
    	isHW = true;
    	
        URL_UDP = "";
        URL_SHARE = SsjjFNUtility.dd("");
        URL_FNS = SsjjFNUtility.dd("");
        URL_FNAPI = URL_FNS;
        URL_FNSS = SsjjFNUtility.dd("");
        URL_FXD = SsjjFNUtility.dd("");
        URL_FXD_TEST = SsjjFNUtility.dd("");
        URL_API = SsjjFNUtility.dd("");
    }
    
    @Override
    public void afterInit()
    {
        // Builds on URL_FNS and URL_FNSS as set in the constructor.
        URL_INIT_INFO = URL_FNS + SsjjFNUtility.dd("");
        URL_GET_IP = "[CANCEL=###]";
        URL_CFG = URL_FNS + SsjjFNUtility.dd("");
        URL_CFG2 = URL_FNSS + SsjjFNUtility.dd("");
        URL_INIT_CFG = URL_FNS + SsjjFNUtility.dd("");
    }
}
