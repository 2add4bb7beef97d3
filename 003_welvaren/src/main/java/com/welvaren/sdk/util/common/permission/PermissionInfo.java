/*
 * Maps Android permission strings to display entries, each a name and a purpose shown to users,
 * all filled once in a static block. Several permissions can point to the same instance, and the
 * lookup for a set relies on that sharing to merge them into one entry.
 */
package com.welvaren.sdk.util.common.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Name and purpose of a runtime permission, as the permission dialogs list them. Permissions of one
 * group share one entry.
 */
public class PermissionInfo {

    /**
     * Only the static block writes to this map, through add, so after class loading it is only
     * read.
     */
    private static final Map<String, PermissionInfo> INFOS = new HashMap<String, PermissionInfo>();

    static {
        add(new PermissionInfo("电话", "识别设备，保障账号安全"), "android.permission.READ_PHONE_STATE");
        // These three storage permissions share one instance, so a request for any mix of them is
        // shown as a single storage line.
        add(new PermissionInfo("存储", "保存和读取游戏资源、截图与图片"), "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES");
        add(new PermissionInfo("麦克风", "游戏内语音聊天"), "android.permission.RECORD_AUDIO");
        add(new PermissionInfo("相机", "拍摄照片作为头像或上传图片"), "android.permission.CAMERA");
        add(new PermissionInfo("位置", "提供基于位置的游戏功能"), "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        add(new PermissionInfo("后台位置", "游戏在后台时仍可使用位置功能"), "android.permission.ACCESS_BACKGROUND_LOCATION");
        add(new PermissionInfo("通知", "接收游戏活动与消息提醒"), "android.permission.POST_NOTIFICATIONS");
        add(new PermissionInfo("安装应用", "安装游戏更新包"), "android.permission.REQUEST_INSTALL_PACKAGES");
    }

    public final String name;
    public final String description;

    private PermissionInfo(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * Adding the same permission twice would replace its earlier entry.
     */
    private static void add(PermissionInfo info, String... permissions) {
        for (String p : permissions) {
            INFOS.put(p, info);
        }
    }

    /**
     * Null for a permission not listed here.
     */
    public static PermissionInfo getPermissionInfo(String permission) {
        return permission == null ? null : INFOS.get(permission);
    }

    /**
     * One entry per group met, in the set's order; unlisted permissions are left out.
     */
    public static List getPermissionInfo(Set permissions) {
        List<PermissionInfo> infos = new ArrayList<PermissionInfo>();
        if (permissions != null) {
            for (Object p : permissions) {
                // A null element maps to null and is skipped; an element that is not a String
                // throws ClassCastException.
                PermissionInfo info = getPermissionInfo((String) p);
                // contains uses equals, which PermissionInfo does not override, so it compares
                // instances; merging works because group members share one. Example:
                // {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA} gives two entries,
                // storage then camera.
                if (info != null && !infos.contains(info)) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }
}
