/** Stand-in for the IronSource SDK (not served here): only the members this SDK calls. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
	private final String errorMessage;

	public IronSourceError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
