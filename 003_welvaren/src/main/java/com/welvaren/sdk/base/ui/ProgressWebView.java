/*
 * WebView that draws a thin horizontal progress bar and slides a separate top bar out of and back
 * into view as the user drags. onTouchEvent compares each move with the touch-down point and sets
 * scrollingDown, barMoving, barShown and barHiding. bindTargetView attaches the bar's view and
 * starts a SlideTimerTask that runs every 5 ms. updateProgress hides the progress bar once the
 * load finishes and brings the top bar back while a load is running. clearTimers stops that task.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * WebView
 * 支持Progress
 */
public class ProgressWebView extends WebView {


	/**
	 * 搞个progresbar
	 */
	private ProgressBar progressBar;
	LinearLayout.LayoutParams contentParams;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Top bar height in px, set in bindTargetView; a topMargin of -hideDistance means the bar is
	 * fully hidden.
	 */
	int hideDistance = 0;
	/**
	 * Set by onScrollChanged and cleared by updateProgress during loading; drag gestures only move
	 * the bar while it is true.
	 */
	boolean scrolled = false;
	private float downY;
	float moveY;
	int lastX = 0;
	int lastY = 0;
	boolean barShown = true;
	boolean barHiding = false;
	boolean barMoving = false;
	boolean scrollingDown = true;
	View targetView;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	final Handler handler = new ProgressHandler(this);


	/**
	 * 是否启用Progress
	 */
	private boolean progressEnabled = true;

	public ProgressWebView(Context context) {
		super(context, null);
		initAnimations(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations(context);
	}

	/**
	 * Skips initAnimations, so progressBar stays null and updateProgress returns at once for views
	 * built this way.
	 */
	public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The target view's layout params must be LinearLayout.LayoutParams; until this runs,
	 * contentParams is null and both the touch logic and updateProgress do nothing.
	 */
	public void bindTargetView(View v) {
		this.targetView = v;
		hideDistance = UiUtils.getDimenPx(DimenIds.topBarHeight);
		contentParams = (LinearLayout.LayoutParams) targetView.getLayoutParams();

		if (timerTask == null) {
			timerTask = new SlideTimerTask(this);
		}

		if (timer == null) {
			timer = new Timer(true);
		}
		// First run after 50 ms, then every 5 ms on a daemon timer thread.
		timer.schedule(timerTask, 50, 5);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			float mv = event.getRawY();
			moveY = mv;
			// Example: touch down at y=800 and move to y=790 gives offset -10, which passes the 5
			// px threshold and starts showAnimation.
			int offset = (int) (mv - downY);
			if (scrolled) {
				if (offset < 0 && contentParams != null) {
					scrollingDown = true;
					// No movement is needed once the margin already equals the fully hidden
					// position.
					if (contentParams.topMargin == -hideDistance) {
						barMoving = false;
					} else {
						barMoving = true;
					}

					// 屏幕向下滑动，左右滑动offset也可能小于0--可以上下左右滑动
					if (barShown && Math.abs(offset) > 5) {
						if (WebDialogHelper.view != null) {
							WebDialogHelper.view.setAnimation(showAnimation);
							showAnimation.start();
						}
						barShown = false;
						barHiding = true;
					}
				} else if (offset > 0 && contentParams != null) {
					scrollingDown = false;
					if (contentParams.topMargin == 0) {
						barMoving = false;
					} else {
						barMoving = true;
					}

					// 屏幕向上滑动，左右滑动offset也可能大于0--可以上下左右滑动
					if (barHiding && Math.abs(offset) > 5) {
						if (WebDialogHelper.view != null) {
							WebDialogHelper.view.setAnimation(hideAnimation);
							hideAnimation.start();
						}
						barHiding = false;
						barShown = true;
					}
				}
			}
			break;
		default:
			break;
		}
		// The event is always passed on so the WebView itself still scrolls.
		return super.onTouchEvent(event);
	}

	private void initAnimations(Context context) {
		UiUtils.init(context);
		// Moves from 0 down to 60 dp over 500 ms; fillAfter keeps the view at the end position.
		// hideAnimation reverses it.
		showAnimation = new TranslateAnimation(0, 0, 0,
				UiUtils.dpToPx(60));
		showAnimation.setFillAfter(true);
		showAnimation.setRepeatCount(0);
		showAnimation.setDuration(500);

		hideAnimation = new TranslateAnimation(0, 0,
				UiUtils.dpToPx(60), 0);
		hideAnimation.setFillAfter(true);
		hideAnimation.setRepeatCount(0);
		hideAnimation.setDuration(500);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// Full width and 2 dp high at (0,0); onScrollChanged moves it to the scroll offset so it
		// stays at the top of the visible area.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiUtils.dpToPx(2), 0, 0));
		addView(progressBar);

		setOnTouchListener(new TouchListener(this));

		this.setWebChromeClient(new ChromeClient(this, context));

	}

	/**
	 * At 100 the bar is hidden; any other value shows it, resets scrolled and brings back a hidden
	 * top bar.
	 */
	public void updateProgress(int progress) {
		if (progressBar == null || contentParams == null) {
			return;
		}
		if (!progressEnabled) {
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			return;
		} else if (progress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			if (progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
			}
			scrolled = false;
			if (contentParams.topMargin == -hideDistance) // 如果已经隐藏，则显示
			{
				// Flags are only set while the timer exists, because the slide task is what acts
				// on them.
				if (timer != null && timerTask != null) {
					scrollingDown = false;
					barMoving = true;
				}
				if (barHiding) {
					if (WebDialogHelper.view != null) {
						WebDialogHelper.view.setAnimation(hideAnimation);
						hideAnimation.start();
					}
					barHiding = false;
					barShown = true;
				}
			}
			progressBar.setProgress(progress);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrolled = true;
		if (progressBar != null) {
			// LayoutParams here is AbsoluteLayout.LayoutParams, which WebView inherits, so x and y
			// can be set directly.
			LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
			if (params != null) {
				params.x = l;
				params.y = t;
				progressBar.setLayoutParams(params);
			}

		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Both are nulled because a cancelled Timer cannot schedule again; a later bindTargetView then
	 * creates fresh ones.
	 */
	public void clearTimers() {
		System.out.println("clear web view");
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
