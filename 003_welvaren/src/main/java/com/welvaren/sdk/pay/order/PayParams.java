/*
 * Holds the product id, price and name for a purchase; the price-only constructor sets id and name
 * to null.
 */
package com.welvaren.sdk.pay.order;

import com.welvaren.sdk.util.SdkUtil;

public class PayParams {
	private String productId;
	private String price;
	private String productName;

	public PayParams(String _price) {
		price = _price;
		productId = null;
		productName = null;
	}

	public PayParams(String _productId, String _price, String _productName) {
		productId = _productId;
		price = _price;
		productName = _productName;
	}

	public String getProductId(){
		return productId;
	}
	public String getPrice() {
		return price;
	}
	
	private boolean hasProductId(){
		return !SdkUtil.isEmpty(productId);
	}

	/**
	 * Returns the product name when a non-empty product id is set, otherwise the price.
	 */
	public String getLabel(){
		if(hasProductId()) return productName;
		return price;
	}

}
