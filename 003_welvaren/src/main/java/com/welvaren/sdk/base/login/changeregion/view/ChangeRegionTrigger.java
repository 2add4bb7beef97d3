/*
 * Replaces a view's touch handling. A press starts a timer. If the timer fires, it calls longClick
 * and then opens the change-region dialog. A release before that cancels the timer and, if the
 * finger is still inside the view, calls click. A cancel event only clears the timer and the
 * pressed state. Because this listener consumes every event, the view's own click and long-click
 * listeners never run.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 长按触发切换大区：按住 view 超过指定时间打开切换大区对话框，短按仍交给原来的点击监听。
 */
public class ChangeRegionTrigger {

	/**
	 * @param delayMillis 长按时长
	 * @param click 短按时调用
	 * @param longClick 长按时先调用，再打开对话框
	 */
	public static void attach(final Handler handler, final View view, final long delayMillis,
			final View.OnClickListener click, final View.OnLongClickListener longClick) {
		if (handler == null || view == null) {
			return;
		}
		// A one-element array lets the Runnable and the touch listener share a flag that both can
		// change. It is reset on every press.
		final boolean[] fired = new boolean[1];
		final Runnable openDialog = new Runnable() {
			@Override
			public void run() {
				fired[0] = true;
				if (longClick != null) {
					longClick.onLongClick(view);
				}
				new ChangeRegionDialog(view.getContext()).show();
			}
		};
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					fired[0] = false;
					v.setPressed(true);
					handler.postDelayed(openDialog, delayMillis);
					break;
				case MotionEvent.ACTION_UP:
					handler.removeCallbacks(openDialog);
					v.setPressed(false);
					// Edge points count as inside. Releasing outside the view's bounds runs no
					// click.
					boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
							&& event.getY() >= 0 && event.getY() <= v.getHeight();
					if (!fired[0] && inside && click != null) {
						click.onClick(v);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					handler.removeCallbacks(openDialog);
					v.setPressed(false);
					break;
				default:
					break;
				}
				// Moves are ignored, so dragging off the view does not stop the long-press timer.
				return true;
			}
		});
	}
}
