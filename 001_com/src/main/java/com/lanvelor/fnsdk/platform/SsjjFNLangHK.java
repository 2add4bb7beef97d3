/*
 * Fills the endpoint fields inherited from SsjjFNLang for one regional build, choosing the set of
 * values from FNConfigHR. The constructor first checks isHide4399; when it is false, one fixed set
 * is assigned and nothing else is read. Otherwise a non-empty domainName picks a per-domain init
 * method by exact string match, and an empty domainName falls back to the numeric domainType.
 * afterInit then builds the request URLs by appending to URL_FNS and URL_FNSS, so it depends on
 * the constructor having set them.
 */
package com.lanvelor.fnsdk.platform;

import android.text.TextUtils;

import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

public class SsjjFNLangHK extends SsjjFNLang
{	
    public SsjjFNLangHK()
    {
    	// isHW is set before any branch, so it holds on every path, including the early returns
    	// below.
    	isHW = true;
    	
    	// When isHide4399 is false, domainName and domainType are never read; like
    	// initDefaultParams, this path leaves the LOG_ fields at whatever SsjjFNLang gave them.
    	if (!FNConfigHR.isHide4399){
    		URL_UDP = "";
    		URL_SHARE = SsjjFNUtility.dd("");
    		URL_FNS = SsjjFNUtility.dd("");
    		// URL_FNAPI copies the current reference, so a later change to URL_FNS does not carry
    		// over to it.
    		URL_FNAPI = URL_FNS;
    		URL_FNSS = SsjjFNUtility.dd("");
    		URL_FXD = SsjjFNUtility.dd("");
    		URL_FXD_TEST = SsjjFNUtility.dd("");
    		URL_API = SsjjFNUtility.dd("");
    		// URL_CHECK is built from URL_API, which is why URL_API is always assigned on the line
    		// before it.
    		URL_CHECK = URL_API + SsjjFNUtility.dd("");
    		return ;
    	}
    	
    	// isEmpty is true for both null and a zero-length name. Codes 1 to 4 map to four of the
    	// domain sets; any other code, such as 0 or 5, takes the defaults.
    	if (TextUtils.isEmpty(FNConfigHR.domainName)){
    		switch (FNConfigHR.domainType) {
			case 1:
				initAliceGameParams();
				break;
			case 2:
				initCoolGameParams();
				break;
			case 3:
				initZmwsolParams();
				break;
			case 4:
				initNinthStudioParams();
				break;
			default:
				initDefaultParams();
				break;
			}
    		
    		return;
    	}
    	
    	String domainName = FNConfigHR.domainName;
    	switch (domainName) {
		case "alicegame.com.tw":
			initAliceGameParams();
			return;
		case "ninthstudio.com.tw":
			initNinthStudioParams();
			return;
		case "coolgame.com.tw":
			initCoolGameParams();
			return;
		case "zmwsol.tw":
			initZmwsolParams();
			return;
		case "rhinosgamestw.com":
			// The rhinosgames and ssgamescenter sets can only be reached by domainName, since no
			// domainType code maps to them.
			initRhinosgamesParams();
			return;
		case "ssgamescenter.com":
			initSsGamesCenterParams();
			return;
		default:
			break;
		}
    	
    	// Reached only through the default case's break; every matched name returns before this
    	// line.
    	initDefaultParams();
        
    }
    
    /**
     * Each per-domain set assigns the same URL fields as the default set plus the three LOG_
     * fields.
     */
    private void initAliceGameParams(){
		URL_UDP = "";
		URL_SHARE = SsjjFNUtility.dd("");
		URL_FNS = SsjjFNUtility.dd("");
		URL_FNAPI = URL_FNS;
		URL_FNSS = SsjjFNUtility.dd("");
		URL_FXD = SsjjFNUtility.dd("");
		URL_FXD_TEST = "";
		URL_API = SsjjFNUtility.dd("");
		LOG_YD_URL  = SsjjFNUtility.dd("");
        LOG_URL_YD_ERROR  = SsjjFNUtility.dd("");
        LOG_URL_FN_ERROR  = SsjjFNUtility.dd("");
		URL_CHECK = URL_API + SsjjFNUtility.dd("");
    }
    
    private void initCoolGameParams(){
		URL_UDP = "";
		URL_SHARE = SsjjFNUtility.dd("");
		URL_FNS = SsjjFNUtility.dd("");
		URL_FNAPI = URL_FNS;
		URL_FNSS = SsjjFNUtility.dd("");
		URL_FXD = SsjjFNUtility.dd("");
		URL_FXD_TEST = "";
		URL_API = SsjjFNUtility.dd("");
		LOG_YD_URL  = SsjjFNUtility.dd("");
        LOG_URL_YD_ERROR  = SsjjFNUtility.dd("");
        LOG_URL_FN_ERROR  = SsjjFNUtility.dd("");
		URL_CHECK = URL_API + SsjjFNUtility.dd("");
    }
    
    private void initZmwsolParams(){
		URL_UDP = "";
		// Four of the domain sets assign this fixed literal to URL_SHARE and URL_FXD instead of a
		// dd result. The zmwsol set also assigns it to URL_FXD_TEST.
		URL_SHARE = "[CANCEL=###]";
		URL_FNS = SsjjFNUtility.dd("");
		URL_FNAPI = URL_FNS;
		URL_FNSS = SsjjFNUtility.dd("");
		URL_FXD = "[CANCEL=###]";
		URL_FXD_TEST = "[CANCEL=###]";
		URL_API = SsjjFNUtility.dd("");
		LOG_YD_URL  = SsjjFNUtility.dd("");
        LOG_URL_YD_ERROR  = SsjjFNUtility.dd("");
        LOG_URL_FN_ERROR  = SsjjFNUtility.dd("");
		URL_CHECK = URL_API + SsjjFNUtility.dd("");
    }
    
    private void initNinthStudioParams(){
		URL_UDP = "";
		URL_SHARE = "[CANCEL=###]";
		URL_FNS = SsjjFNUtility.dd("");
		URL_FNAPI = URL_FNS;
		URL_FNSS = SsjjFNUtility.dd("");
		URL_FXD = "[CANCEL=###]";
		URL_FXD_TEST = "";
		URL_API = SsjjFNUtility.dd("");
		LOG_YD_URL  = SsjjFNUtility.dd("");
        LOG_URL_YD_ERROR  = SsjjFNUtility.dd("");
        LOG_URL_FN_ERROR  = SsjjFNUtility.dd("");
		URL_CHECK = URL_API + SsjjFNUtility.dd("");
    }
    
    private void initRhinosgamesParams(){
		URL_UDP = "";
		URL_SHARE = "[CANCEL=###]";
		URL_FNS = SsjjFNUtility.dd("");
		URL_FNAPI = URL_FNS;
		URL_FNSS = SsjjFNUtility.dd("");
		URL_FXD = "[CANCEL=###]";
		URL_FXD_TEST = "";
		URL_API = SsjjFNUtility.dd("");
		LOG_YD_URL  = SsjjFNUtility.dd("");
        LOG_URL_YD_ERROR  = SsjjFNUtility.dd("");
        LOG_URL_FN_ERROR  = SsjjFNUtility.dd("");
		URL_CHECK = URL_API + SsjjFNUtility.dd("");
    }
    
    private void initSsGamesCenterParams(){
		URL_UDP = "";
		URL_SHARE = "[CANCEL=###]";
		URL_FNS = SsjjFNUtility.dd("");
		URL_FNAPI = URL_FNS;
		URL_FNSS = SsjjFNUtility.dd("");
		URL_FXD = "[CANCEL=###]";
		URL_FXD_TEST = "";
		URL_API = SsjjFNUtility.dd("");
		LOG_YD_URL  = SsjjFNUtility.dd("");
        LOG_URL_YD_ERROR  = SsjjFNUtility.dd("");
        LOG_URL_FN_ERROR  = SsjjFNUtility.dd("");
		URL_CHECK = URL_API + SsjjFNUtility.dd("");
    }
    
    private void initDefaultParams(){
        URL_UDP = "";
        URL_SHARE = SsjjFNUtility.dd("");
        URL_FNS = SsjjFNUtility.dd("");
        URL_FNAPI = URL_FNS;
        URL_FNSS = SsjjFNUtility.dd("");
        URL_FXD = SsjjFNUtility.dd("");
        URL_FXD_TEST = SsjjFNUtility.dd("");
        URL_API = SsjjFNUtility.dd("");
        URL_CHECK = URL_API + SsjjFNUtility.dd(""); 
	}
    
    @Override
    public void afterInit()
    {
        // Every value here is appended to URL_FNS or URL_FNSS as chosen by the constructor.
        // URL_GET_IP is the exception and gets the same literal for every domain.
        URL_INIT_INFO = URL_FNS + SsjjFNUtility.dd("");
        URL_GET_IP = "[CANCEL=###]";
        URL_CFG = URL_FNS + SsjjFNUtility.dd("");
        URL_CFG2 = URL_FNSS + SsjjFNUtility.dd("");
        URL_INIT_CFG = URL_FNS + SsjjFNUtility.dd("");
        
        URL_CFG = URL_FNS + SsjjFNUtility.dd("");
        URL_CFG2 = URL_FNSS + SsjjFNUtility.dd("");
        URL_INIT_CFG = URL_FNS + SsjjFNUtility.dd("");
    }
}
