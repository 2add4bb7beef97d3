package com.welvaren.sdk.base.login.changeregion;

/**
 * 地区选择接口
 *
 */
public interface RegionSelectListener {

	//确认
	public void onConfirm();
	
	//取消
	public void onCancel();
	
	//返回
	public void onBack();
}
