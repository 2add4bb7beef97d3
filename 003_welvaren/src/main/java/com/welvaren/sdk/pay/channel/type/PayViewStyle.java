/*
 * Three placements for the pay view: centered, centered without a mask, or full screen.
 */
package com.welvaren.sdk.pay.channel.type;

public enum PayViewStyle {

    // 在屏幕中间
    TYPE_CENTER,

    // 在屏幕中间，无遮罩
    TYPE_CENTER_WITHOUT_MASK,

    // 全屏显示
    TYPE_FULL_SCREEN
}
