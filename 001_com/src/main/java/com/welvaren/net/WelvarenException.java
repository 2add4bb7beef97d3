/*
 * Checked exception that carries only a message; onWelvarenException receives this type.
 */
package com.welvaren.net;

public class WelvarenException extends Exception {

	public WelvarenException(String message) {
		super(message);
	}
}
