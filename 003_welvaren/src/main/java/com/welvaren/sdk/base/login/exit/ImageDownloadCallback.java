package com.welvaren.sdk.base.login.exit;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * 图片下载回调
 */
final class ImageDownloadCallback extends RequestCallBack {

    final String filePath;

    /**
     * The path comes from getImageCachePath. A failed download leaves imagePath unchanged.
     */
    ImageDownloadCallback(String path) {
        this.filePath = path;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        ExitDialog.imagePath = this.filePath;
        SdkUtil.logInfo("exitUi文件下载成功：" + ExitDialog.imagePath);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        SdkUtil.logWarn("exitUi文件下载失败：" + msg);
    }
}
