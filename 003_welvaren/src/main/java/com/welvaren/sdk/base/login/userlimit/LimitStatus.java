package com.welvaren.sdk.base.login.userlimit;

/**
 * Punishment status of check_user_pay: WARM may still pay, FORBID may not.
 */
public enum LimitStatus {
    WARM("warm"),
    FORBID("forbid");

    private final String code;

    LimitStatus(String code) {
        this.code = code;
    }

    /**
     * Matches the name or its number ("1" warm, "2" forbid), ignoring case; anything else gives
     * null.
     */
    public static LimitStatus fromCode(String code) {
        if (code == null) {
            return null;
        }
        code = code.trim();
        for (LimitStatus status : values()) {
            if (status.code.equalsIgnoreCase(code) || String.valueOf(status.ordinal() + 1).equals(code)) {
                return status;
            }
        }
        return null;
    }
}
