/** Stand-in for a Firebase Cloud Messaging message (not served here): this SDK only receives it as a parameter. */
package com.google.firebase.messaging;

public final class RemoteMessage {
	private RemoteMessage() {
	}
}
