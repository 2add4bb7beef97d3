/*
 * A Throwable that carries only a message, handed to dialog error callbacks.
 */
package com.welvaren.net;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
