/*
 * Holds one user-limit reply. parseUserLimit fills the instance it is called on and returns it, or
 * returns null for a null JSON or a code other than 0 (a missing code counts as -1). A Boolean
 * content sets only punished. A JSONObject content sets punished to true along with the user id,
 * start, end and status. Absent or other content leaves punished false.
 */
package com.welvaren.sdk.base.login.userlimit;

import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONObject;

public class UserLimitInfo {
    public String userId;
    public String punishedEnd;
    public String punishedStart;
    public LimitStatus status;
    public boolean punished = false;

    final UserLimitInfo parseUserLimit(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            int code = SdkUtil.optInt(json, "code", -1);
            if (code != 0) {
                return null;
            } else {
                Object content = SdkUtil.optObject(json, "content", (Object)null);
                if (content != null) {
                    if (content instanceof Boolean) {
                        this.punished = (Boolean)content;
                    } else if (content instanceof JSONObject) {
                        this.punished = true;
                        this.userId = SdkUtil.optString((JSONObject)content, "user_id", "");
                        this.punishedEnd = SdkUtil.optString((JSONObject)content, "punished_end", "");
                        this.punishedStart = SdkUtil.optString((JSONObject)content, "punished_start", "");
                        // status stays null when content is a Boolean, since only this branch
                        // assigns it.
                        this.status = LimitStatus.fromCode(SdkUtil.optString((JSONObject)content, "status", ""));
                    }
                }

                return this;
            }
        }
    }
}
