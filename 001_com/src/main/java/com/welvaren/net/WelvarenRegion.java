package com.welvaren.net;

/**
 * These are server region codes, not the WelvarenLanguage region names. WelvarenSdkTypeUtil.setSdkType
 * takes these codes as input.
 */
public class WelvarenRegion {
	//sdk区域
	public static final String HK1 = "hw1-hk";
	public static final String HK2 = "4";
	public static final String TH = "5";
	public static final String RU = "7";
	public static final String EN = "6";

	/** 获取sdk类型对应的区域标记 */
	public static String getSdkRegion(WelvarenSdkTypeUtil.SdkType sdkType){
		String sdkRegion;
		if(null == sdkType){
			sdkRegion = HK2;
		} else if(sdkType == WelvarenSdkTypeUtil.SdkType.HK1){
			sdkRegion = HK1;
		} else if(sdkType == WelvarenSdkTypeUtil.SdkType.RU){
			sdkRegion = RU;
		} else if(WelvarenSdkTypeUtil.SdkType.YOF == sdkType){
			// Requires WelvarenLanguage.init to have run; otherwise info is null.
			WelvarenLanguage.RegionInfo info = WelvarenLanguage.getRegionInfo();
			if(info.location.equalsIgnoreCase("asia")){
				sdkRegion = HK2;
			} else {
				// A YOF sdk outside asia uses the RU code "7", not EN.
				sdkRegion = RU;
			}
		} else {
			sdkRegion = HK2;
		}
		return sdkRegion;
	}
}
