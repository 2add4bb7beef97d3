/*
 * Pairs a Play billing response code with a message; the constants below are the codes a result
 * can carry.
 */
package com.welvaren.billing.util;

/**
 * Outcome of a billing call: a Play billing response code and a readable message.
 */
public class BillingResult {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_SERVICE_UNAVAILABLE = 2;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_DEVELOPER_ERROR = 5;
	public static final int RESULT_ERROR = 6;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		// A null message is stored as "", so getMessage and toString never show null.
		this.message = message == null ? "" : message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Only RESULT_OK counts as success; any other code is a failure, RESULT_USER_CANCELED
	 * included.
	 */
	public boolean isSuccess() {
		return response == RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		// For example, (3, "x") reads "BillingResult: x (response 3)".
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
