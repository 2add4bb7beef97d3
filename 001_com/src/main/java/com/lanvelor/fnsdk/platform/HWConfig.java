package com.lanvelor.fnsdk.platform;

/**
 * Same settings as FNConfigHR (fbPageId, fbLikeUrl) under the older name.
 */
public class HWConfig extends FNConfigHR {
}
