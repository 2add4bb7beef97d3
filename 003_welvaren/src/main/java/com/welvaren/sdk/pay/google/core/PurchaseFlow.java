/*
 * Start and cancel hooks for one purchase, called by SetupListener.
 */
package com.welvaren.sdk.pay.google.core;

interface PurchaseFlow {

	void launch();

	void cancel();

}
