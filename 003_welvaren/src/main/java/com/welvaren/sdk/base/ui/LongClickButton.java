/*
 * Button meant to repeat a RepeatListener while it is long-pressed. Every constructor calls init,
 * which creates a RepeatRunnable and a LongClickStarter, both bound to this button.
 * setRepeatListener stores the listener and the interval in milliseconds that those helpers use.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按钮，长按(long press)事件重复(onClick)
 */
public class LongClickButton extends Button {

    RepeatListener repeatListener;
    long repeatInterval;
    RepeatRunnable repeatRunnable;

    public LongClickButton(Context context) {
        super(context);
        init();
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongClickButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        repeatRunnable = new RepeatRunnable(this);
        setOnLongClickListener(new LongClickStarter(this));
    }


    /**
     * 设置重复时间间距
     * <br>ms
     */
    public void setRepeatListener(RepeatListener listener, long interval) {
        repeatListener = listener;
        repeatInterval = interval;
    }

    public void setRepeatListener(RepeatListener listener) {
        // Uses a default interval of 100 ms.
        setRepeatListener(listener, 100);
    }


}
