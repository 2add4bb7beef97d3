package com.welvaren.sdk.thirdpay.channel.ui.view;

import android.content.Context;
import android.view.View;

/**
 * Builds the pay flow's message dialog: title, message, a primary button and optionally a
 * secondary button and a close icon. Without secondary text only the primary button shows.
 */
public class DialogBuilder {
    String title;
    String message;
    String primaryText;
    String secondaryText;
    View.OnClickListener primaryListener;
    View.OnClickListener secondaryListener;
    View.OnClickListener cancelListener;
    boolean cancelable = false;

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPrimaryText(String text) {
        this.primaryText = text;
        return this;
    }

    public DialogBuilder setPrimaryListener(View.OnClickListener listener) {
        this.primaryListener = listener;
        return this;
    }

    public DialogBuilder setSecondaryText(String text) {
        this.secondaryText = text;
        return this;
    }

    public DialogBuilder setSecondaryListener(View.OnClickListener listener) {
        this.secondaryListener = listener;
        return this;
    }

    /**
     * A cancelable dialog shows a close icon, which calls the cancel listener.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public PayDialogView build(Context context) {
        return new PayDialogView(context, this);
    }
}
