/*
 * Callbacks for a dialog's outcome: completion with a Bundle of values, a dialog error, a cancel,
 * or an SDK exception.
 */
package com.welvaren.net;

import android.os.Bundle;

public interface WelvarenDialogListener {

	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onWelvarenException(WelvarenException e);
}
