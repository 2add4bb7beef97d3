/*
 * Handles every click on a ChangeRegionView by matching the clicked view against the page's
 * fields. The radios move the highlight and set selectedRegion. Back and cancel forward to the
 * RegionSelectListener. Confirm may switch region and restart before calling onConfirm.
 */
package com.welvaren.sdk.base.login.changeregion;

import android.view.View;

import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.login.changeregion.view.RegionUtils;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.log.BaseSdkLogger;

/**
 * 地区选择界面单击事件监听器
 *
 */
class ChangeRegionClickListener implements View.OnClickListener{
	
	final ChangeRegionView regionView;
	ChangeRegionClickListener(ChangeRegionView region){
		this.regionView = region;
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set, every click is only logged, radio toggles included.
		if(regionView.listener == null){
			BaseSdkLogger.error("mSelectLocationListener回调未设置");
			return;
		}
		if (v == regionView.backButton) {
			BaseSdkLogger.info("点击后退");		 
			
			if (regionView.listener != null) {
				regionView.listener.onBack();
			}
		}
		else if(v == regionView.asiaRadio){
			regionView.asiaRadio.setBackgroundDrawable(DrawableLoader.load("point.png"));
			regionView.europeRadio.setBackgroundDrawable(DrawableLoader.load("off.png"));
			regionView.selectedRegion = "asia";
			BaseSdkLogger.info("选择了亚洲");
		}
		else if(v == regionView.europeRadio){
			regionView.asiaRadio.setBackgroundDrawable(DrawableLoader.load("off.png"));
			regionView.europeRadio.setBackgroundDrawable(DrawableLoader.load("point.png"));
			regionView.selectedRegion = "europe";
			BaseSdkLogger.info("选择了欧洲");
		}		
		else if (v == regionView.cancelButton) {
			regionView.listener.onCancel();
			BaseSdkLogger.info("点击了取消");
		}		
		else if (v == regionView.confirmButton) {
			//地区有变化时修改地区并重启
			BaseSdkLogger.info("点击了确认,选择地区为"+regionView.selectedRegion);
			// Compared without case, so "Asia" against a current "asia" counts as no change; a
			// null selection skips this too.
			if(regionView.selectedRegion != null && !regionView.selectedRegion.equalsIgnoreCase(RegionUtils.getCurrentLocation())){
				BaseSdkLogger.info("change location and restart");
				//修改地区
				Welvaren.getInstance().changLocation(regionView.context, regionView.selectedRegion);
				//关闭SDK
				Welvaren.getInstance().onDestroy();
	 			//重新启动
			 	RegionUtils.restartApp(regionView.context);
				
			}else{
				BaseSdkLogger.info("no change location");
			}
			// Runs on both branches, so onConfirm fires even after a restart was requested.
			regionView.listener.onConfirm();
			
		}
	}
}
