package com.welvaren.sdk.pay.google.core;

/**
 * The in-app billing (IabHelper) payer, under the name GooglePayManager picks it by.
 */
@Deprecated
public class LegacyGooglePay extends GooglePayManager {
}
