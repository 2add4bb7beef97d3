/*
 * Result of FNShare.share; onFail also covers a type no plug-in accepts.
 */
package com.lanvelor.fnsdk.core.share;

public interface FNShareListener {
    void onSucceed(FNShareItem item);

    void onFail(FNShareItem item, String msg);
}
