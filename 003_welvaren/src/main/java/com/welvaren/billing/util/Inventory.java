/*
 * Holds purchases added from inside the package and hands out copies of the list, so callers
 * cannot change it.
 */
package com.welvaren.billing.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchases the store still holds unconsumed.
 */
public class Inventory {
	private final List<Purchase> purchases = new ArrayList<Purchase>();

	public List<Purchase> getPurchases() {
		return new ArrayList<Purchase>(purchases);
	}

	void addPurchase(Purchase purchase) {
		purchases.add(purchase);
	}
}
