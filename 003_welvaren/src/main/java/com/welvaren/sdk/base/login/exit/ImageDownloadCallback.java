/*
 * Download callback that records the finished file as ExitDialog.imagePath so the next show uses
 * it; a failure only logs and leaves imagePath as it was.
 */
package com.welvaren.sdk.base.login.exit;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.d.a.d;

/**
 * 图片下载回调
 */
final class ImageDownloadCallback extends d {

    final String filePath;

    ImageDownloadCallback(String path) {
        this.filePath = path;
    }

    @Override
    public void onSuccess(i response) {
        ExitDialog.imagePath = this.filePath;
        SdkUtil.logInfo("exitUi文件下载成功：" + ExitDialog.imagePath);
    }

    @Override
    public void onFailure(b error, String msg) {
        SdkUtil.logWarn("exitUi文件下载失败：" + msg);
    }
}
