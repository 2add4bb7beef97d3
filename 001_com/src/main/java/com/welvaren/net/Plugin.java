package com.welvaren.net;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;

/**
 * The floating assistant: one button over the game's window that opens the SDK's help page for
 * the current server and role.
 */
public class Plugin {
	private static final String BUTTON_TAG = "welvaren_float_assistant";
	private static Plugin instance;

	public static synchronized Plugin getInstance() {
		if (instance == null) {
			instance = new Plugin();
		}
		return instance;
	}

	/**
	 * Shows the button on the Activity's content; a second call on the same Activity keeps the
	 * one already shown.
	 */
	public void show(final Activity activity, int roleLevel) {
		DebugUtil.dev("plugin", "show floating assistant, roleLevel " + roleLevel);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
				if (content == null || content.findViewWithTag(BUTTON_TAG) != null) {
					return;
				}
				ImageView button = new ImageView(activity);
				button.setTag(BUTTON_TAG);
				button.setImageDrawable(DrawableLoader.load("float_assistant.png"));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Welvaren.getInstance().openCustomerServices(activity,
								LoginManager.gameInfo.serverId, LoginManager.gameInfo.roleId);
					}
				});
				int size = UiUtils.dp(48);
				content.addView(button, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
			}
		});
	}
}
