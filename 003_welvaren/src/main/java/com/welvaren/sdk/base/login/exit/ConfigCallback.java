/*
 * Parses the exit-screen config reply and copies its non-empty fields into ExitDialog's static
 * state, which the dialog and its click handlers read later. It applies only when the callback
 * code is 0 and the JSON body's code is the string "1"; the content field holds a second JSON
 * string. The picture URL becomes a local cache path: an existing file is used at once, otherwise
 * it is downloaded and ImageDownloadCallback publishes the path.
 */
package com.welvaren.sdk.base.login.exit;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.util.SdkUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 退出界面配置信息回调
 */
final class ConfigCallback implements SsjjBaseListener {
    @Override
    public void onCallback(int code, String desc, SsjjHaiWaiParams params) {
        if (0 == code) {
            String responseText = params.get("result");
            SdkUtil.logInfo("result:" + responseText);

            try {
                JSONObject json = new JSONObject(responseText);
                // Any other code leaves every ExitDialog field unchanged.
                if ("1".equals(json.getString("code"))) {
                    String content = json.getString("content");
                    JSONObject jsonContent = new JSONObject(content);

                    // getString throws when a key is missing, and the catch ends parsing, so
                    // fields apply in order: with no ab_test key, new item_url, item_click and
                    // item_extra values stay but abTest, region and the picture are skipped.
                    if (!"".equals(jsonContent.getString("item_url"))) {
                        ExitDialog.linkUrl = jsonContent.getString("item_url");
                    }
                    if (!"".equals(jsonContent.getString("item_click"))) {
                        ExitDialog.clickAction = jsonContent.getString("item_click");
                    }
                    if (!"".equals(jsonContent.getString("item_extra"))) {
                        ExitDialog.clickExtra = jsonContent.getString("item_extra");
                    }
                    if (!"".equals(jsonContent.getString("ab_test"))) {
                        ExitDialog.abTest = jsonContent.getString("ab_test");
                    }
                    if (!"".equals(jsonContent.getString("region"))) {
                        ExitDialog.region = jsonContent.getString("region");
                    }

                    if (!"".equals(jsonContent.getString("picture_url"))) {
                        String imgUrl = jsonContent.getString("picture_url");
                        String imagePathCache = ExitDialog
                                .getImageCachePath(ExitDialog.appContext, imgUrl);
                        SdkUtil.logInfo("exit Ui path：" + imagePathCache);
                        if (!SdkUtil.isEmpty(imagePathCache)) {
                            File imageFile = new File(imagePathCache);
                            if (imageFile.exists()) {
                                ExitDialog.imagePath = imagePathCache;
                            } else {
                                // Until the download succeeds imagePath keeps its previous value,
                                // so a dialog shown meanwhile uses the older image.
                                ExitDialog.downloadImage(imgUrl,
                                        imagePathCache);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            SdkUtil.logWarn("exit ui 获取配置信息失败：" + desc);
        }
    }
}
