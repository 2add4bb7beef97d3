package com.welvaren.sdk.util.common.callback;

/**
 * 解析返回结果回调
 */
public interface ResultCallback {

    /**
     * 成功回调
     * @param result 成功返回的结果
     */
	public abstract void onSuccess(Object result);

    /**
     * 失败回调
     * @param result 失败返回的String
     */
	public abstract void onFailure(String result);

    /**
     * 异常回调
     * @param e 异常Exception
     */
	public abstract void onException(Exception e);

}
