/*
 * Runs the SDK login dialog: a full-screen dialog whose centred frame swaps login, register, bind
 * and status pages with slide animations. On opening, it picks cached auto-login, guest login, a
 * third-party re-login or manual input, and it sends the account, guest and token login requests.
 * Replies meet in handleLoginResult, which parses the user and, after a user-limit check, calls
 * onLoginSuccess to store the user, fire events and pass a result Bundle to the game's listener.
 * Context, dialog and current user sit in static fields shared by every caller, and each entry
 * point tears down and rebuilds the dialog before showing a page.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvaren.net.DialogError;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.SdkLog;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.database.DbManager;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.database.ServerRecord;
import com.welvaren.sdk.base.database.ServerRecordStore;
import com.welvaren.sdk.base.database.SettingsStore;
import com.welvaren.sdk.base.login.callback.ClickCallback;
import com.welvaren.sdk.base.login.userlimit.LimitCallback;
import com.welvaren.sdk.base.login.userlimit.LimitScene;
import com.welvaren.sdk.base.login.userlimit.UserLimitChecker;
import com.welvaren.sdk.base.login.userlimit.UserLimitInfo;
import com.welvaren.sdk.base.login.exit.ExitDialog;
import com.welvaren.sdk.base.login.handler.ClickDispatcher;
import com.welvaren.sdk.base.login.handler.LoginViewContainer;
import com.welvaren.sdk.base.login.view.page.LoginViewHost;
import com.welvaren.sdk.base.login.view.page.LoginViewLoader;
import com.welvaren.sdk.base.login.view.forgetpwd.LoginViewHolder;
import com.welvaren.sdk.base.login.view.forgetpwd.LoginActionDispatcher;
import com.welvaren.sdk.base.login.ui.LoginDispatcher;
import com.welvaren.sdk.base.login.ui.LoginPanel;
import com.welvaren.sdk.base.login.ui.view.AbstractLoginView;
import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.base.permission.MailboxManager;
import com.welvaren.sdk.base.social.ShareAndLike;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.event.EventManager;
import com.welvaren.sdk.log.BaseSdkLogger;
import com.welvaren.sdk.pay2.PayEntry;
import com.welvaren.sdk.third.ThirdUIController;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.third.ironsource.IronsourceEntry;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.ThreadUtil;
import com.welvaren.sdk.util.common.prefs.PrefsWriter;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

	static final String TAG = LoginManager.class.getSimpleName();
	/**
	 * loadGameConfig sets this to true when the game config turns on the praise guide; nothing in
	 * this class sets it back.
	 */
	public static boolean showPraiseGuide = false;
	/**
	 * Filled in initLoginDialog; every request builder calls its fillRequestParams, so no request
	 * can be built before the dialog has been set up once.
	 */
	public static DeviceInfo gameInfo = null;
	/**
	 * Filled with the typed user name when the user picks password recovery in the wrong-password
	 * alert.
	 */
	public static String lastInputUserName = "";
	// 第三方登录请求码
	public static int googleRequestCode = 0;
	/**
	 * Set to 10 just before the Facebook sign-in starts, as the Google code is set to 9 and the VK
	 * code to 11 before theirs.
	 */
	public static int facebookRequestCode = 0;
	public static int vkRequestCode = 0;
	/**
	 * Holds the action passed to loginWithApple, for example 12 from loginByThirdParty. It is
	 * static because the Apple web page answers later through IosLoginWelvarenDialogListenerImpl,
	 * which hands it on to loginWithAppleToken.
	 */
	static int iosLoginAction = 0;
	/**
	 * True only when startLoginFlow chooses auto-login from the saved user list; while it is true,
	 * showAutoLoginError shows no failure toast.
	 */
	private static boolean autoLoginFlag = false;
	/**
	 * Counts replies that DataRequest could not read (code -1). It is reset only when the
	 * singleton is first built.
	 */
	static int loginFailCount = 0;
	private static LoginManager instance = null;
	/**
	 * The logged-in user. onLoginSuccess sets it; clearCurrentUser or a double back press clears
	 * it. getCurrentUser turns null into an empty ItemBinding.
	 */
	static ItemBinding currentUser = null;
	private static UserStore userStore = null;
	/**
	 * Cached result of getUserList, valid while userListLoaded is true; resetViews and
	 * clearCurrentUser clear that flag so the list is read again.
	 */
	private static ArrayList userList = null;
	/**
	 * The one live login dialog, null once it is dismissed. The dismiss listener resets the views
	 * only when the dismissed dialog is still this one, or when this field is already null.
	 */
	static Dialog loginDialog = null;
	static Context context = null;
	/**
	 * Reply text that sendPasswordMail treats as an expired verification.
	 */
	static String invalidToken = "invalid_token";
	/**
	 * Each dispatcher is created together with its page; viewListener forwards every page click to
	 * each one that exists.
	 */
	LoginDispatcher autoLoginHelper;
	ClickDispatcher bindHelper;
	LoginActionDispatcher actionDispatcher;
	LoginViewHost viewHost;
	/**
	 * 1 for a fresh login, 2 for loginAgain, 3 for reLogin or binding; the back key cancels at
	 * once for 2 and 3 and needs a double press for 1.
	 */
	int loginType = 0;
	/**
	 * initLoginDialog replaces this with the localised text.
	 */
	String loginFailMessage = "登入失敗，請重新登入";
	/**
	 * Describes the request in flight. Each submit or token-login method replaces it, and
	 * LoginRequestCallback reads it when the reply arrives, so a newer request changes how an
	 * older reply is handled.
	 */
	LoginTag loginTag = new LoginTag(this);
	
	//接口回调------------------------------------
	volatile WelvarenDialogListener loginListener = null;
	/**
	 * onLoginSuccess sets this to a callback that sends the success bundle to loginListener; it is
	 * handed to the bind page dispatcher with every click.
	 */
	volatile LoginCallback cancelListener = null;

	/**
	 * sendPasswordMail compares this with 7: at 7 a sent mail opens the second register page,
	 * otherwise a toast confirms the send. No method in this class changes it.
	 */
	public int maxLoginCount = 7;
	/**
	 * Set by startAutoLogin and cleared by sendLoginRequest; onLoginSuccess uses it to show the
	 * user panel instead of closing at once.
	 */
	private boolean autoLoginPending = false;
	/**
	 * Timestamps that login2 and loginAgain each compare against a 2000 ms window while a dialog
	 * exists.
	 */
	private long lastLoginTime = 0;
	private long lastOpenTime = 0;
	/**
	 * Set by hideTempView; an auto-login reply that arrives afterwards leaves the dialog alone
	 * when the status panel was in use.
	 */
	boolean viewHidden = false;
	/**
	 * True while a page slide runs. showPage and goBack do nothing until requestInputFocus clears
	 * it, about 100 ms after the outgoing slide ends.
	 */
	boolean animating = false;
	/**
	 * Time of the first back press; a second press within 1000 ms cancels a fresh login.
	 */
	long lastBackTime = 0;
	TempUserManager tempUserManager = null;
	DeviceInfo deviceInfo = DeviceInfo.getInstance(LoginManager.context);

	// UI
	private FrameLayout loginContainer = null;
	private ViewGroup rootLayout = null;
	/**
	 * View tree: rootLayout fills the dialog and holds a screen-sized frame that centres
	 * loginContainer, and loginContainer stacks viewContainer (the pages) under loadingLayout (the
	 * overlay).
	 */
	FrameLayout loadingLayout = null;
	FrameLayout viewContainer = null;
	/**
	 * The page now shown. Each page keeps the page it was opened from, which forms the back stack
	 * that goBack walks.
	 */
	private LoginBasePage currentView = null;
	LoginPanel loginView = null;
	private LoginViewHolder registerViewA = null;
	private LoginViewHolder registerViewB = null;
	private LoginViewContainer bindView = null;
	private ForgotPwdView forgotPwdView = null;
	private LoginPanel switchView = null;
	private LoginViewLoader mailView = null;
	LoadingController loadingController = null;

	/**
	 * Shared by every page: a click goes to all four dispatchers that exist, and each gets the
	 * listener it needs.
	 */
	private ClickCallback viewListener = new ClickCallback() {

		@Override
		public void onClick(int i, int i1, boolean z, SsjjHaiWaiParams params) {
			if (autoLoginHelper != null) {
				autoLoginHelper.dispatchClick(i, i1, z, params, loginListener);
			}
			if (bindHelper != null) {
				bindHelper.dispatchClick(i, i1, z, params, cancelListener);
			}
			if (viewHost != null) {
				viewHost.dispatchClick(i, i1, z, params);
			}
			if (actionDispatcher != null) {
				actionDispatcher.dispatch(i, i1, z, params);
			}
		}

		// Returns null for every query.
		public Object getResult(int i, int i1, SsjjHaiWaiParams params) {
			return null;
		}
	};

	/**
	 * Reached only through getInstance, which builds the instance on its first call and returns
	 * the same one afterwards; building it resets the failure counter.
	 */
	private LoginManager() {
		loginFailCount = 0;
	}

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/**
	 * Never returns null: with no user logged in, an empty ItemBinding is returned, so callers can
	 * read fields without a null check.
	 */
	public ItemBinding getCurrentUser() {
		return currentUser == null ? new ItemBinding() : currentUser;
	}

	public UserStore getUserStore() {
		return userStore;
	}

	/**
	 * Clears the pages through a UI-thread post and then closes the dialog. Setting loginDialog to
	 * null right away lets the dismiss listener, which may run later, see that no newer dialog
	 * replaced this one.
	 */
	public void dismissLoginDialog() {
		clearViewsAsync();
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
		loginDialog = null;
	}

	final void showLoginDialog() {
		if (loginDialog != null) {
			loginDialog.show();
		}
	}

	/**
	 * Drops the view references and the game's listener so the next initLoginDialog builds fresh
	 * ones. The register page holders, the mail page and the dispatchers are kept, so the register
	 * pages are reused across dialogs.
	 */
	final void resetViews() {
		if (viewContainer != null) {
			viewContainer.removeAllViews();
		}
		loginContainer = null;
		rootLayout = null;
		loadingLayout = null;
		viewContainer = null;
		currentView = null;
		loginView = null;
		bindView = null;
		forgotPwdView = null;
		switchView = null;
		loadingController = null;
		loginListener = null;
		lastBackTime = 0;
		userList = null;
		userListLoaded = false;
	}

	/**
	 * Handles the back key on release. It is swallowed while loading. For loginAgain or binding
	 * (type 2 or 3) it cancels pending requests and the listener at once. A fresh login needs a
	 * second press within one second, which also forgets the current user.
	 */
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (isLoadingVisible()) {
						return true;
					} else if (loginType == 3 || loginType == 2) {
						ResponseCallback.cancelAll();
						if (loginListener != null) {
							loginListener.onCancel();
						}
					} else {
						// Example: a press at 5000 ms stores 5000 and is swallowed; a press at
						// 5600 ms is within 1000 ms and cancels; a press at 6200 ms would only
						// store the new time.
						long now = System.currentTimeMillis();
						if (now - lastBackTime < 1000) {
							ResponseCallback.cancelAll();
							currentUser = null;
							if (loginListener != null) {
								loginListener.onCancel();
							}

						} else {
							lastBackTime = System.currentTimeMillis();
							return true;
						}
					}
				}
			}
			// Cancelling presses also return false, so the cancelable dialog's default back
			// handling still runs.
			return false;
		}
	};

	/**
	 * Must run before any page is shown: it sets the shared context, the stores and the device
	 * info, then builds the dialog and its view tree. A tap on the empty root hides the keyboard.
	 */
	private void initLoginDialog(Context context) {

		LoginManager.context = context;
		UiUtils.init(context);
		
		// 强制使用网络请求
		com.welvaren.xutils.d.a_2.a(1L);
		b_2.a.a(com.welvaren.xutils.d.b.e.GET, false);
		b_2.a.a(com.welvaren.xutils.d.b.e.POST, false);

		// The storage singletons are set up before UserStore is created from the same context.
		DbManager.init(context);
		SettingsStore.init(context);
		ServerRecordStore.init(context);
		gameInfo = DeviceInfo.getInstance(context);
		userStore = new UserStore(context);

		setupDialog(context);
		buildContentViews(context);

		loginDialog.setContentView(rootLayout);

		rootLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hideKeyboard();
			}

		});
		loginFailMessage = StringRes.get("登入失敗，請重新登入");
	}

	/**
	 * Back still cancels the dialog but a touch outside does not. The dismiss listener tears down
	 * only the dialog it belongs to.
	 */
	private void setupDialog(Context context) {
		loginDialog = DialogFactory.create(context);
		loginDialog.setOnKeyListener(keyListener);
		loginDialog.setCancelable(true);
		loginDialog.setCanceledOnTouchOutside(false);
		loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialogInterface) {
				// Android tells this after a new login may have built the next dialog: that one stays.
				if (loginDialog == null || loginDialog == dialogInterface) {
					resetViews();
					loginDialog = null;
				}
			}
		});
		// 0 turns off the window's enter and exit animation, leaving only the page slides.
		loginDialog.getWindow().setWindowAnimations(0);
	}

	private void buildContentViews(Context context) {
		// Each time the dialog gains focus, its window is set back to full screen, so the
		// transparent root covers the display.
		rootLayout = new FrameLayout(context) {
			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				super.onWindowFocusChanged(hasFocus);
				if (hasFocus && loginDialog != null) {
					WindowManager.LayoutParams lp = loginDialog.getWindow().getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.MATCH_PARENT;
					loginDialog.getWindow().setAttributes(lp);
				}
			}
		};

		FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		rootLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		rootLayout.setLayoutParams(rootLp);

		loginContainer = new FrameLayout(context);
		FrameLayout.LayoutParams loginLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		loginLp.gravity = Gravity.CENTER;
		// Orientation comes from the screen size: a screen wider than tall gets the landscape
		// frame dimensions, any other gets the portrait ones.
		if (UiUtils.width > UiUtils.height) {
			loginLp.width = UiUtils
					.dimen(LoginBasePage.FRAME_WIDTH_LANDSCAPE);
			loginLp.height = UiUtils
					.dimen(LoginBasePage.FRAME_HEIGHT_LANDSCAPE);
		} else {
			loginLp.width = UiUtils
					.dimen(LoginBasePage.FRAME_WIDTH_PORTRAIL);
			loginLp.height = UiUtils
					.dimen(LoginBasePage.FRAME_HEIGHT_PORTRAIL);
		}
		loginContainer.setLayoutParams(loginLp);

		loadingLayout = new FrameLayout(context);
		FrameLayout.LayoutParams loadingLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		loadingLayout.setLayoutParams(loadingLp);

		viewContainer = new FrameLayout(context);
		FrameLayout.LayoutParams viewLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		viewContainer.setLayoutParams(viewLp);

		loginContainer.addView(viewContainer);
		// Added after viewContainer, so the loading overlay draws above the pages.
		loginContainer.addView(loadingLayout);

		FrameLayout fixedWHLayout = new FrameLayout(context);
		FrameLayout.LayoutParams fixedWHLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		fixedWHLp.gravity = Gravity.CENTER;
		// The middle frame is always landscape-shaped: on a 1080x1920 portrait screen it becomes
		// 1920 wide and 1080 high.
		if (UiUtils.width > UiUtils.height) {
			fixedWHLp.width = UiUtils.width;
			fixedWHLp.height = UiUtils.height;
		} else {
			fixedWHLp.width = UiUtils.height;
			fixedWHLp.height = UiUtils.width;
		}
		fixedWHLayout.setLayoutParams(fixedWHLp);
		fixedWHLayout.addView(loginContainer);

		rootLayout.addView(fixedWHLayout);

		loadingController = new LoadingController(context);
		loadingLayout.addView(loadingController.getView());

		viewContainer.removeAllViews();
		// Starts hidden; isLoadingVisible reads this visibility for the back key.
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Ignored when a dialog exists and the previous login2 began less than 2000 ms ago: a second
	 * call at 1500 ms is dropped, one at 2500 ms rebuilds the dialog.
	 */
	public void login2(Context context, WelvarenDialogListener listener) {
		if (loginDialog != null
				&& System.currentTimeMillis() - lastLoginTime < 2000) {
			SdkUtil.logInfo(TAG, "请不要频繁调用登录接口");
		} else {
			doLogin(context, listener);
		}
	}

	/**
	 * ExitDialog is prepared for this activity before it is shown with the game's logout listener.
	 */
	public void logout2(Activity context, WelvarenLogoutListener listener) {
		ExitDialog.init(context);
		ExitDialog.show(context, listener);
	}

	/**
	 * Counts this login in the "user_stat" preferences and tears down any earlier dialog. The
	 * listener is stored only after resetViews, which clears it; then the dialog is rebuilt and
	 * startLoginFlow picks the first page.
	 */
	private void doLogin(Context context, WelvarenDialogListener listener) {
		SdkLog.log(TAG, "baselog");
		lastLoginTime = System.currentTimeMillis();
		loginType = 1;
		int lc = readLoginCount(context);
		saveLoginCount(context, lc + 1);
		dismissLoginDialog();
		resetViews();
		loginListener = listener;
		initLoginDialog(context);
		startLoginFlow();
	}

	/**
	 * Same rebuild as doLogin but with type 3, so back cancels at once. It opens the fresh
	 * LoginPanel that showForgotPwdView builds with type 6.
	 */
	public void reLogin(Context context, WelvarenDialogListener listener) {
		loginType = 3;
		dismissLoginDialog();
		resetViews();
		loginListener = listener;
		initLoginDialog(context);
		showLoginDialog();
		showForgotPwdView();
	}

	public void onLoginCancel() {
		dismissLoginDialog();
		if (loginListener != null) {
			loginListener.onCancel();
		}
	}

	/***
	 * 初始化显示
	 */
	private void startLoginFlow() {
		// Decision order. A cached slot user goes to auto-login when it has an auto string, and to
		// guest login otherwise. With no cache, the newest listed user either repeats its
		// third-party login or, with an auto string other than "0", auto-logs in silently. An
		// empty list goes straight to guest login, and any other case shows the form.
		ItemBinding lastUser = null, oldUser = null;
		boolean showLogin = true;
		boolean tempLogin = false;
		autoLoginFlag = false;
		WelvarenSDK.getInstance().activityBeforeLoginUILog(context);
		// 读取本地缓存的用户数据
		userStore.load();

		// Slot A is read first; onLoginSuccess puts guest logins (idt 2) in slot A and all others
		// in slot B.
		ItemBinding cached = userStore.getSlot(UserStore.SLOT_A);
		if (cached == null) {
			cached = userStore.getSlot(UserStore.SLOT_B);
		}
		if (cached != null) {
			SdkUtil.logInfo(TAG, "sp have Cache user data");
			tempLogin = true;
			lastUser = cached;
		} else {
			// 缓存中没有账号时，根据本地用户列表判断
			ItemBinding[] users = userStore.getUserArray();
			if (users != null && users.length > 0) {
				SdkUtil.logInfo(TAG, "get user list form sd card");
				// The last entry of the stored list is taken as the most recent user.
				ItemBinding listUser = users[users.length - 1];
				if (listUser != null && listUser.username.contains("facebook") || listUser.username.contains("google")
						|| listUser.username.contains("@vk") || listUser.username.contains("apple")) {
					SdkUtil.logInfo(TAG, "third Login");
					oldUser = listUser;
				} else if (SdkUtil.isNotEmpty(listUser.autoStr) && !"0".equals(listUser.autoStr)) {
					SdkUtil.logInfo(TAG, "auto Login");
					autoLoginFlag = true;
					showLogin = false;
					lastUser = listUser;
				}
			} else {
				// 没有本地记录，直接进行游客登入
				tempLogin = true;
			}
		}

		// A cached user shows the status panel while it auto-logs in; a listed user does it behind
		// the loading overlay, because showLogin is false.
		if (lastUser != null && SdkUtil.isNotEmpty(lastUser.autoStr)) {
			SdkUtil.logInfo(TAG, "startAutoLogin");
			startAutoLogin(lastUser, showLogin);
		} else if (oldUser != null) {// 上次登入的是第三方账号
			showLoginDialog();
			showAutoLoginView();
			SdkUtil.logInfo(TAG, "start Third Login");
			loginByThirdParty(oldUser);
		} else if (tempLogin) {
			SdkUtil.logInfo(TAG, "start Temp Login");
			startTempLogin();
		} else {
			SdkUtil.logInfo(TAG, "show login view,user input login message");
			showLoginDialog();
			showAutoLoginView();
		}
	}

	/**
	 * Throttled like login2 but on its own timestamp, so a loginAgain right after a login2 is not
	 * blocked.
	 */
	public void loginAgain(Context context, WelvarenDialogListener listener) {
		if (loginDialog != null
				&& System.currentTimeMillis() - lastOpenTime < 2000) {
			SdkUtil.logInfo(TAG, "请不要频繁调用登录接口");
		} else {
			WelvarenSDK.getInstance().activityBeforeLoginUILog(context);
			doLoginAgain(context, listener);
		}
	}

	/**
	 * Shows a page for the current user: a guest gets user panel type 2, an account with a suid
	 * gets type 1, and anyone else gets the login form.
	 */
	private void doLoginAgain(Context context, WelvarenDialogListener listener) {
		lastOpenTime = System.currentTimeMillis();
		loginType = 2;
		dismissLoginDialog();
		resetViews();
		loginListener = listener;
		initLoginDialog(context);
		showLoginDialog();
		if (getCurrentUser().isGuest()) {
			showUserPanel(2);
		} else if (getCurrentUser().suid != null
				&& !"".equals(getCurrentUser().suid)) {
			// Cleared so that a leftover slide flag cannot make showPage skip the user panel.
			animating = false;
			showUserPanel(1);
		} else {
			showLoginView();
		}
	}

	/**
	 * Status panel shown during an auto-login. It fills viewContainer directly, bypassing
	 * showPage, so currentView is unchanged. Its button hides it and opens the login form.
	 */
	private void showForgotPanel(String title, String name) {
		if (forgotPwdView == null) {
			forgotPwdView = new ForgotPwdView(context);
			forgotPwdView.button
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							hideTempView();
							showLoginView();
						}

					});
		}
		forgotPwdView.setup(title, name);
		viewContainer.removeAllViews();
		viewContainer.addView(forgotPwdView.getView());
		// Clearing viewHidden lets the auto-login reply replace this panel; hideTempView sets it
		// again.
		viewHidden = false;
	}

	final void hideTempView() {
		viewHidden = true;
		if (forgotPwdView != null) {
			forgotPwdView.reset();
		}
		if (viewContainer != null) {
			viewContainer.removeAllViews();
		}
	}

	/**
	 * Posts to the UI thread so network callbacks can call it. The null checks cover a dialog that
	 * resetViews has already torn down.
	 */
	public void showLoading(final String info) {
		ThreadUtil.runOnUiThread(context, new Runnable() {

			public void run() {
				if (loadingController != null) {
					loadingController.show(info);
				}
				if (loadingLayout != null) {
					loadingLayout.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	public final void hideLoading() {
		ThreadUtil.runOnUiThread(context, new Runnable() {

			public void run() {
				if (loadingLayout != null) {
					loadingLayout.setVisibility(View.GONE);
				}
				if (loadingController != null) {
					loadingController.hide();
				}
			}

		});
	}

	/**
	 * Reads the visibility directly, so it does not yet reflect a showLoading that is still
	 * waiting in the UI queue.
	 */
	final boolean isLoadingVisible() {
		return loadingLayout != null
				&& loadingLayout.getVisibility() == View.VISIBLE;
	}

	private void clearViewsAsync() {
		ThreadUtil.runOnUiThread(context, new Runnable() {

			public void run() {
				if (viewContainer != null) {
					viewContainer.removeAllViews();
				}
			}

		});
	}

	/**
	 * Returns true while a page remains after going back, and false once the first page is left
	 * with nothing before it.
	 */
	public boolean backToPrevious() {
		return goBack(true);
	}

	/**
	 * Returns true without moving while a slide runs. Otherwise it slides the current page out to
	 * the right, brings in the page it was opened from, and makes that page current.
	 */
	private boolean goBack(boolean showAnimation) {
		hideKeyboard();
		if (animating)
			return true;
		LoginBasePage from = (currentView == null ? null : currentView
				.getFrom());
		animateSwitch(currentView == null ? null : currentView.getView(),
				from != null ? from.getView() : null, true, showAnimation);
		currentView = from;

		return from != null;
	}

	/**
	 * The panel and its dispatcher are created once per dialog, because resetViews clears
	 * loginView; false and true in the two show methods choose how loadDefaultUser fills the form.
	 */
	public final void showLoginView() {
		if (loginView == null) {
			loginView = new LoginPanel(context);
			autoLoginHelper = new LoginDispatcher(context, loginView);
			loginView.setViewListener(viewListener);
		}
		loginView.setType(1);
		loginView.loadDefaultUser(false);
		showPage(loginView.getLoginView());
	}

	/**
	 * Same panel as showLoginView, but the default user is loaded with true; startLoginFlow and
	 * the failure paths use this one.
	 */
	public void showAutoLoginView() {
		if (loginView == null) {
			loginView = new LoginPanel(context);
			loginView.setViewListener(viewListener);
			autoLoginHelper = new LoginDispatcher(context, loginView);
		}
		loginView.setType(1);
		loginView.loadDefaultUser(true);
		showPage(loginView.getLoginView());
	}

	/**
	 * Each register page keeps its holder across dialogs, but creating either one replaces
	 * actionDispatcher, so only the most recently created register page has a dispatcher.
	 */
	final void showRegisterView() {
		if (registerViewA == null) {
			registerViewA = new LoginViewHolder(context);
			actionDispatcher = new LoginActionDispatcher(context, registerViewA);
			registerViewA.setViewListener(viewListener);
		}
		registerViewA.setType(7);
		showPage(registerViewA.getView());
	}

	final void showRegisterViewB() {
		if (registerViewB == null) {
			registerViewB = new LoginViewHolder(context);
			actionDispatcher = new LoginActionDispatcher(context, registerViewB);
			registerViewB.setViewListener(viewListener);
		}
		registerViewB.setType(8);
		showPage(registerViewB.getView());
	}

	/**
	 * Builds a new LoginPanel of type 6 on every call and points autoLoginHelper at it instead of
	 * at the login form's panel.
	 */
	public void showForgotPwdView() {
		if (switchView != null) {
			switchView = null;
		}
		switchView = new LoginPanel(context);
		switchView.setViewListener(viewListener);
		autoLoginHelper = new LoginDispatcher(context, switchView);
		switchView.setType(6);
		showPage(switchView.getLoginView());
	}

	/**
	 * 游客账号绑定
	 */
	public void bindUser(Context context, WelvarenDialogListener listener) {
		// Only a guest can bind: the dialog is rebuilt with type 3 and the bind page (type 6) is
		// shown without its switch button. Any other user gets an alert, and the listener receives
		// that user's bundle at once.
		SdkUtil.logInfo(TAG, "bindUser");
		if (getCurrentUser().isGuest()) {// 游客身份才能绑定
			loginType = 3;
			dismissLoginDialog();
			resetViews();
			loginListener = listener;
			initLoginDialog(context);
			showLoginDialog();
			if (bindView == null) {
				bindView = new LoginViewContainer(LoginManager.context);
				bindHelper = new ClickDispatcher(LoginManager.context, bindView);
				bindView.setViewListener(viewListener);
			}

			bindView.getView().userName = getCurrentUser().username;
			bindView.getView().setSwitchButtonVisible(false);
			bindView.setViewType(6);
			showPage(bindView.getView());
		} else {
			showErrorAlert(StringRes.get("該帳號非臨時帳號，無需綁定！"));
			// 正式账号无需绑定，回传当前账号信息
			if (listener != null) {
				listener.onComplete(buildLoginBundle(getCurrentUser()));
			}
		}
	}

	/**
	 * Builds a new mail page and a new viewHost on every call, so any earlier mail page's state is
	 * dropped.
	 */
	public void showSwitchView() {
		if (mailView != null) {
			mailView = null;
		}
		mailView = new LoginViewLoader(context);
		mailView.setViewListener(viewListener);
		viewHost = new LoginViewHost(context, mailView);
		showPage(mailView.getView());
	}

	/**
	 * Type 1 is used for an account user and 2 for a guest; the page view is reused while bindView
	 * lives.
	 */
	private void showUserPanel(int type) {
		if (bindView == null) {
			bindView = new LoginViewContainer(context);
			bindHelper = new ClickDispatcher(context, bindView);
			bindView.setViewListener(viewListener);
		}
		// Names longer than 22 characters are cut: a 30-character name shows its first 21
		// characters plus "...", 24 characters in all.
		if (getCurrentUser().username.length() <= 22) {
			bindView.getView().userName = getCurrentUser().username;
		} else {
			String str = getCurrentUser().username.substring(0, 21);
			bindView.getView().userName = str + "...";
		}
		bindView.getView().setSwitchButtonVisible(true);
		bindView.setViewType(type);
		showPage(bindView.getView());
	}

	/**
	 * Does nothing while a slide runs. The old page becomes newView's origin, so goBack can return
	 * to it, and the new page slides in from the right.
	 */
	public void showPage(LoginBasePage newView) {
		if (animating)
			return;
		LoginBasePage currentView_ = currentView;
		switchViews((currentView_ == null ? null : currentView_.getView()),
				(newView != null ? newView.getView() : null), false);
		if (newView != null) {
			newView.setFrom(currentView_);
		}
		currentView = newView;
	}

	/**
	 * Compares by identity with each child of the page container; it is false when the container
	 * is gone.
	 */
	private boolean isChildOfContainer(View view) {
		boolean flag = false;
		if (viewContainer != null) {
			for (int i = 0; i < viewContainer.getChildCount(); i++) {
				if (view == viewContainer.getChildAt(i)) {
					return true;
				}
			}
		}
		return flag;
	}

	private void switchViews(final View currentView, final View nextView,
			boolean isBack) {

		animateSwitch(currentView, nextView, isBack, true);
	}

	/**
	 * With only one view, that view is added if missing and shown without animation, and
	 * loginContainer takes its layout size. With both views, both are added if missing and slide
	 * for 250 ms. Without animation, the slide lock is released at once and the old page is hidden
	 * immediately.
	 */
	private void animateSwitch(final View currentView, final View nextView,
			final boolean isBack, boolean animation) {
		if (nextView != null || currentView != null) {
			if (nextView != null && currentView == null) {
				if (!isChildOfContainer(nextView)) {
					FrameLayout.LayoutParams loginLp = (FrameLayout.LayoutParams) loginContainer
							.getLayoutParams();
					loginLp.gravity = Gravity.CENTER;
					loginLp.width = nextView.getLayoutParams().width;
					loginLp.height = nextView.getLayoutParams().height;
					loginContainer.setLayoutParams(loginLp);
					if (viewContainer != null) {
						viewContainer.addView(nextView);
					}
				}
				nextView.setVisibility(View.VISIBLE);
				return;
			}
			if (nextView == null && currentView != null) {
				if (!isChildOfContainer(currentView)) {
					FrameLayout.LayoutParams loginLp = (FrameLayout.LayoutParams) loginContainer
							.getLayoutParams();
					loginLp.gravity = Gravity.CENTER;
					loginLp.width = currentView.getLayoutParams().width;
					loginLp.height = currentView.getLayoutParams().height;
					loginContainer.setLayoutParams(loginLp);
					if (viewContainer != null) {
						viewContainer.addView(currentView);
					}
				}
				currentView.setVisibility(View.VISIBLE);
				return;
			}

			animating = true;
			// Offsets are in multiples of each view's own width. Forward, the old page moves from
			// 0 to -1 (leftward) and the new one from 1 to 0; going back uses the mirrored values.
			int[] outfrom = { 0, -1, 1, 0 };
			int[] infrom = { 0, 1, -1, 0 };
			int[] ft = null;
			if (isBack) {
				ft = infrom;
			} else {
				ft = outfrom;
			}
			TranslateAnimation outAnim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, ft[0],
					TranslateAnimation.RELATIVE_TO_SELF, ft[1],
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			TranslateAnimation inAnim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, ft[2],
					TranslateAnimation.RELATIVE_TO_SELF, ft[3],
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

			outAnim.setDuration(250);
			outAnim.setRepeatCount(0);
			outAnim.setInterpolator(new LinearInterpolator());

			inAnim.setDuration(250);
			inAnim.setRepeatCount(0);
			inAnim.setInterpolator(new LinearInterpolator());

			outAnim.setAnimationListener(new Animation.AnimationListener() {

						public void onAnimationStart(Animation animation) {
						}

						// When the outgoing slide ends, the old page is hidden on a later
						// UI-thread turn and focus moves to the new page, which also releases the
						// slide lock.
						public void onAnimationEnd(Animation animation) {
							viewContainer.post(new Thread() {
								public void run() {
									currentView.setVisibility(View.GONE);
									// Relies on the page view's tag holding its LoginBasePage.
									LoginBasePage tag = (LoginBasePage) nextView.getTag();
									requestInputFocus(tag);
								}
							});
						}

						public void onAnimationRepeat(Animation animation) {

						}

					});
			if (!isChildOfContainer(currentView)) {
				viewContainer.addView(currentView);
			}
			if (!isChildOfContainer(nextView)) {
				viewContainer.addView(nextView);
			}
			currentView.clearAnimation();
			nextView.clearAnimation();
			if (animation) {
				currentView.startAnimation(outAnim);
				nextView.startAnimation(inAnim);
			} else {
				animating = false;
			}
			// With animation, the old page stays visible until its slide-out ends; without it, the
			// old page is hidden at once.
			currentView.setVisibility(animation ? View.VISIBLE : View.GONE);
			nextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * After 100 ms, a login-type page gets focus in its user-name field; the slide lock is
	 * released in the same step.
	 */
	private void requestInputFocus(final LoginBasePage page) {
		if (page != null && viewContainer != null) {
			viewContainer.postDelayed(new Thread() {
				public void run() {
					if (page instanceof AbstractLoginView
							&& ((AbstractLoginView) page).inputBarUser != null) {
						((AbstractLoginView) page).inputBarUser.editText
								.requestFocus();
					}
					animating = false;
				}
			}, 100);
		}
	}

	/**
	 * Acts only on pages with a password bar: the keyboard is closed through that field's window
	 * and the page's popup is hidden.
	 */
	final void hideKeyboard() {
		if (currentView != null
				&& currentView instanceof AbstractLoginView
				&& ((AbstractLoginView) currentView).inputBarPsw != null) {
			hideSoftInput(((AbstractLoginView) currentView).inputBarPsw.editText);
			((AbstractLoginView) currentView).hidePop();
		}
	}

	private void hideSoftInput(EditText v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/***
	 * 用户协议
	 */
	public void showPrivacyProtocol() {
		// Asks an optional platform class, by reflection, for the privacy URL; any failure or
		// empty answer falls back to the agreement page under webBase.
		String url = "";
		try {
			url = (String) SdkUtil.invokeStaticMethod(
					"com.lanvelor.fnsdk.platform.FNConfigHR", "userPrivacyUrl", "");
		} catch (Exception e) {
		}
		if (SdkUtil.isEmpty(url)) {
			url = SdkConfig.webBase + "user/aggreement";
		}
		PageDialog dialog = new PageDialog(context, url, null);
		dialog.open("PROTOCOL", StringRes.get("4399服務規章"));
	}

	/**
	 * Guest login through TempUserManager. Success passes the JSON to handleLoginResult as idt 2,
	 * so the user lands in slot A. Failure shows a toast and the login form, and for the
	 * token-expiry codes it restarts that third-party login. The manager reference is dropped in
	 * both cases.
	 */
	public void startTempLogin() {
		if (tempUserManager != null) {
			tempUserManager = null;
		}
		tempUserManager = new TempUserManager(context,
				new TempUserManager.OnTempUserLoginListener() {
					public void onLoginSuccess(JSONObject result) {
						hideLoading();
						handleLoginResult(2, result, null);
						tempUserManager = null;//回收对象
					}

					public void onLoginFail(String result, int type) {
						hideLoading();
						tempUserManager = null;//回收对象
						if (SdkUtil.isEmpty(result)) {
							result = StringRes.get("遊客登入失败，请用註冊或者用正式帐号登錄！");
						}
						DialogUtil.showShort(context,result);
						// Without a dialog there is no form to return to, so only the toast is
						// shown.
						if (loginDialog != null) {
							if (!loginDialog.isShowing()) {
								showLoginDialog();
								showAutoLoginView();
								handleLoginCode(type);
							} else {
								if (loginView != null) {
									loginView.setType(1);
									loginView.loadDefaultUser(true);
								}
								handleLoginCode(type);
							}
						}
					}
				});
		tempUserManager.startTempLogin();
	}

	/**
	 * 2003 restarts Facebook, 2004 Google and 2005 VK; any other code does nothing. Google and VK
	 * are logged out before signing in again, and the context must be an Activity.
	 */
	private void handleLoginCode(int loginCode){
		if(loginCode == 2003){
			// 第三方token过期，重新登录
			loginWithFacebook();
		}else if(loginCode == 2004){
			googleRequestCode = 9;
			GoogleEntry.getInstance().logout();
			GoogleEntry.getInstance().login((Activity) context);
		}else if(loginCode == 2005){
			vkRequestCode = 11;
			VkEntry.getInstance().logout();
			VkEntry.getInstance().login((Activity) context);
		}
	}

	/**
	 * 提交账号登录、注册或绑定请求
	 */
	public void submitLogin(AbstractLoginView view, int action, String name,
			String psw) {
		// Action 4 registers, 5 logs in and binds, 6 registers and binds, and anything else is a
		// plain login (1). The binding actions need a logged-in guest; otherwise a toast is shown,
		// loginTag is left null and no request is sent.
		hideSoftInput(view.inputBarPsw.editText);

		// A fresh tag for each submit, so bind fields from an earlier attempt are not sent with a
		// plain login.
		loginTag = new LoginTag(this);

		loginTag.name = name;
		loginTag.psw = psw;

		String str = null;
		if (action == 4) {
			loginTag.action = 4;
			str = StringRes.get("註冊中...");
		} else if (action == 5
				|| action == 6) {
			loginTag.action = action == 5 ? 5
					: 6;
			str = (action == 5 ? StringRes
					.get("登錄並綁定中...") : StringRes.get("註冊並綁定中..."));
			if (!(getCurrentUser().isLoggedIn())) {
				loginTag = null;
				DialogUtil.showShort(context,StringRes.get("請先登錄"));
				return;
			}
			if (!(getCurrentUser().isGuest())) {
				loginTag = null;
				DialogUtil.showShort(context,StringRes.get("該帳號無需綁定"));
				return;
			}
			// sendLoginRequest sends all three of these for action 5; action 6 sends only the
			// guest name, as tmp_user_name.
			loginTag.game_user = getCurrentUser().username;
			loginTag.need_bind = "1";
			loginTag.game_bind_suid = getCurrentUser().suid;
		} else {
			loginTag.action = 1;
			str = StringRes.get("登入中...");
		}

		if (str != null) {
			showLoading(str);
		}
		if (loginTag != null)
			sendLoginRequest(loginTag);
	}

	public void openMailLogin(String mail) {
		MailboxManager mailboxManager = new MailboxManager(context);
		String temp = mailboxManager.load(context,
				"config_mailinfo");
		String defUrl = "http://www.126.com/";

		try {
			JSONObject jsonObject = new JSONObject(temp);
			String domain = "";
			if (!"".equals(mail) && mail != null) {
				domain = mail.substring(mail.indexOf("@") + 1);
			}

			if (jsonObject.has(domain)) {
				defUrl = jsonObject.getString(domain);
			} else {
				String global = mailboxManager.load(context, "config_global");
				JSONObject globalJsonObject = new JSONObject(global);
				if (globalJsonObject != null) {
					String key = (String) globalJsonObject.keys().next();
					defUrl = globalJsonObject.getString(key);
					defUrl = defUrl.replace("${query_word}", domain);
				} else {
					defUrl = "http://www.126.com/";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("mailurl: " + defUrl);
		PageDialog dialog = new PageDialog(context, defUrl,
				new LoginWelvarenDialogListenerImpl());
		dialog.open("", StringRes.get("信箱登錄"));
	}

	/**
	 * Opens Apple's authorize page in a web dialog, using the client id from manifest meta-data
	 * and this SDK's Apple route as the redirect. The action waits in iosLoginAction until the
	 * page answers. A missing client id only shows a debug toast, and a null context does nothing.
	 */
	public void loginWithApple(Context context, int action) {
		if (context != null) {
			iosLoginAction = action;
			String client_id = MetaDataReader.getString(context,
					"com.welvaren.ios.client.id");
			if (SdkUtil.isEmpty(client_id)) {
				SdkUtil.showDebugToast(
						context,
						"IOS 登录失败，联系示例团队，配置IOS clientId");
				return;
			}
			String redirect_uri = SdkConfig.apiBase + "user/apple/login_with_token";
			WelvarenParameters parameters = new WelvarenParameters();
			parameters.add("client_id", client_id);
			parameters.add("redirect_uri", redirect_uri);
			parameters.add("response_type", "code id_token");
			parameters.add("response_mode", "fragment");
			parameters.add("state", "example");
			String query = ExitDialog.buildQuery(parameters);
			String Url = "https://appleid.apple.com/auth/authorize?" + query;
			SdkUtil.logInfo("AppleLogin", "IOS request Url:" + Url);
			PageDialog dialog = new PageDialog(LoginManager.context, Url,
					new IosLoginWelvarenDialogListenerImpl());
			dialog.open(StringRes.get("Apple登录"));
		}
	}

	/**
	 * Always register-and-bind (action 6), with the same guest checks as submitLogin; a non-guest
	 * gets a toast and no request.
	 */
	public void loginWithMailRegister(final LoginViewLoader logic,
			String username, String pwd) {
		hideSoftInput(logic.getView().inputBarPsw.editText);
		loginTag = new LoginTag(this);

		loginTag.name = username;
		loginTag.psw = pwd;
		String loading = null;

		loginTag.action = 6;
		if (!(getCurrentUser().isLoggedIn())) {
			loginTag = null;
			DialogUtil.showShort(context,StringRes.get("請先登錄"));
		} else if (!(getCurrentUser().isGuest())) {
			loginTag = null;
			DialogUtil.showShort(context,StringRes.get("該帳號無需綁定"));
		} else {
			loginTag.game_user = getCurrentUser().username;
			loginTag.need_bind = "1";
			loginTag.game_bind_suid = getCurrentUser().suid;
			loading = StringRes.get("註冊並綁定中...");
		}

		if (loading != null) {
			showLoading(loading);
		}
		if (loginTag != null)
			sendLoginRequest(loginTag);
	}

	/**
	 * The context must be an Activity; the request code is stored before sign-in starts.
	 */
	public void loginWithFacebook() {
		facebookRequestCode = 10;
		FacebookEntry.getInstance().facebookSignIn((Activity) context,
				facebookRequestCode);
	}

	/***
	 * 根据邮箱找回密码
	 */
	public void sendPasswordMail(String mail) {
		// On a reply whose code is "0", it opens the second register page when maxLoginCount is 7
		// and otherwise toasts success. Other codes show the server's result text followed by a
		// failure note. The overlay is hidden only when a loading controller exists.
		String url = SdkConfig.apiBase + "user/password/get_back_by_mail_result";
		b_2 http = new b_2();
		g params = new g();
		params.d("email", mail);
		params.d("is_ajax", "yes");
		params.d("sdkVersion", WelvarenSDK.SDK_VERSION);
		http.a(context, com.welvaren.xutils.d.b.e.POST, url, params,
				new SsjjBaseListener() {

					public void onCallback(int code, String msg, SsjjHaiWaiParams result) {
						if (loadingController != null)
							hideLoading();
						if (code == 0) {
							String content = result.get("result");
							if (content.equals(invalidToken)) { // token不在有效期
								DialogUtil.showShort(context,StringRes.get("驗證過期，請重新登錄"));
							} else {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									if ("0".equals(jsonObject
											.getString("code"))) {
										if (maxLoginCount == 7) {
											showRegisterViewB();
										} else {
											DialogUtil.showShort(context,StringRes
													.get("郵件發送成功"));
										}
									} else {
										DialogUtil.showShort(context,jsonObject
												.getString("result")
												+ StringRes.get("郵件發送失敗"));
									}
								} catch (JSONException e) {
									SdkUtil.logInfo(e);
								}
							}
						} else {
							DialogUtil.showShort(context,StringRes.get("加載數據失敗"));
						}
					}

				});
	}

	public void setUserListLoaded(boolean flag) {
		userListLoaded = flag;
	}

	private boolean userListLoaded = false;

	/**
	 * Reads the list once and then returns the cache until the loaded flag is cleared. If there is
	 * neither a store nor a context, it returns null and tries again next time; any exception also
	 * returns null.
	 */
	public ArrayList getUserList() {
		try {
			if (!userListLoaded) {
				if (userStore == null && context != null) {
					userStore = new UserStore(context);
				}
				if (userStore != null) {
					userList = userStore.listUsers();
					userListLoaded = true;
				}
			}
			return userList;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Has two display modes: the status panel (autoShowDialog) or the loading overlay. Code 0 goes
	 * to handleLoginResult as idt 3. Any other outcome goes to showAutoLoginError, which shows the
	 * form and retries a matching third-party login. In silent mode, failures pass true so the
	 * form appears for manual input.
	 */
	public void startAutoLogin(final ItemBinding user, final boolean autoShowDialog) {
		// 显示提示UI
		if (autoShowDialog) {
			String user2 = StringRes.get("4399SY帳號");
			if (user.isGuest()) {
				user2 = StringRes.get("遊客帳號");
			}
			showLoginDialog();
			showForgotPanel(user2, user.username);
		} else {
			showLoginDialog();
			showLoading(StringRes.get("登入中..."));
		}

		// Marks this flow as auto-login, so onLoginSuccess shows the user panel; a later manual
		// submit clears it.
		autoLoginPending = true;
		String url = SdkConfig.apiBase + "service/user/auto_login";
		g params = new g();
		gameInfo.fillRequestParams(params);
		params.d("autoStr", user.autoStr);

		b_2 http = new b_2();
		http.a(100L);
		http.a(context, com.welvaren.xutils.d.b.e.POST, url, params,
				new SsjjBaseListener() {

					public void onCallback(int code, String msg, SsjjHaiWaiParams pa) {
						if (code == 0) {
							int errcode=-1;
							String result = pa.get("result");
							SdkUtil.logInfo(TAG, "result success: " + result);
							if (SdkUtil.isHtmlPage(result)) {
								DialogUtil.showShort(context,StringRes
										.get("獲取數據錯誤，請檢查網絡！\n"));
								if (autoShowDialog) {
									// If the panel's button was pressed, hideTempView has set
									// viewHidden, and in this mode the late reply is ignored.
									if (viewHidden == false) {
										hideTempView();
										showAutoLoginError(user, autoShowDialog,
												loginFailMessage);
									}
								} else {
									hideLoading();
								}
							} else {
								DataRequest dr = new DataRequest(LoginManager.this, result);
								String json = dr.content;
								errcode = dr.code;
								BaseSdkLogger.info("login requestData,code:"+errcode+",content:"+json);
								if (autoShowDialog) {
									if (viewHidden == false) {
										hideTempView();
										switch (errcode) {
										case 0:
											try {
												JSONObject jsonObject = new JSONObject(json);
												handleLoginResult(3, jsonObject, null);
											} catch (JSONException e) {
												e.printStackTrace();
												// An unreadable success body hands nulls to
												// handleLoginResult, which only shows the login
												// form; the error message follows.
												handleLoginResult(3, null, null);
												showAutoLoginError(user, autoShowDialog, loginFailMessage);
											}
											break;
										case 1001: // 错误.
											showAutoLoginError(user, autoShowDialog, json);
											break;
										default:
											showAutoLoginError(user, autoShowDialog, json);
											break;
										}
									}
								} else {
									hideLoading();
									switch (errcode) {
									case 0:
										try {
											JSONObject jsonObject = new JSONObject(json);
											handleLoginResult(3, jsonObject, null);
										} catch (JSONException e) {
											e.printStackTrace();
											handleLoginResult(3, null, null);
											showAutoLoginError(user, true, loginFailMessage);
										}
										break;
									case 1001: // 错误.
										showAutoLoginError(user, true, json);
										break;
									default:
										showAutoLoginError(user, true, json);
										break;
									}
								}
							}
						} else {
							SdkUtil.logWarn(TAG, "Auto Login failed");
							if (autoShowDialog) {
								if (viewHidden == false) {
									hideTempView();
									showAutoLoginError(user, autoShowDialog,loginFailMessage);
								}
							} else {
								hideLoading();
								showAutoLoginError(user, true,loginFailMessage);
							}
						}
					}

				});
	}

	private void loginByThirdParty(final ItemBinding user){
		// 按账号类型重新走第三方登录
		if (user.username.contains("facebook")) {
			loginWithFacebook();
		} else if (user.username.contains("google")) {
			googleRequestCode = 9;
			GoogleEntry.getInstance().logout();
			GoogleEntry.getInstance().login((Activity) context);
		} else if (user.username.contains("@vk")) {
			vkRequestCode = 11;
			VkEntry.getInstance().logout();
			VkEntry.getInstance().login((Activity) context);
		} else if (user.username.contains("apple")) {
			LoginManager.getInstance().loginWithApple(context, 12);
		}
	}

	/**
	 * The toast is skipped when the auto-login came from the saved list (autoLoginFlag). It opens
	 * or refreshes the login form, then tries the third-party login that matches the user name,
	 * and finally refreshes the form's saved-user list.
	 */
	private void showAutoLoginError(final ItemBinding user,boolean needShowAutoDialog,String loginFailMessage){
		SdkUtil.logInfo(TAG, "userInfo:" + user.toString() + ",needShowAutoDialog:"+needShowAutoDialog+",error msg"+loginFailMessage);
		if(!autoLoginFlag){
			DialogUtil.showShort(context,loginFailMessage);
		}
		if (needShowAutoDialog && loginDialog != null) {
			if (!loginDialog.isShowing()) {
				showLoginDialog();
				showAutoLoginView();
			} else {
				if (loginView != null) {
					loginView.setType(1);
					loginView.loadDefaultUser(true);
				} else {
					showLoginDialog();
					showAutoLoginView();
				}
			}
		}
		loginByThirdParty(user);

		if (loginView != null) {
			loginView.getLoginView().updateUsers();
		}
	}

	/**
	 * Actions 4 and 6 post to the register route with _a "reg", and 6 adds the guest name as
	 * tmp_user_name. Action 5 sends _a "login" with the three bind fields. Any other action posts
	 * to the login route. Name and password are always added last.
	 */
	private void sendLoginRequest(LoginTag params) {
		// Clearing the flag makes onLoginSuccess finish and close at once instead of showing the
		// user panel.
		autoLoginPending = false;
		String _a = "login";
		g params2 = new g();
		gameInfo.fillRequestParams(params2);
		params2.d("redirect_uri", SdkConfig.redirectUri);
		String route = "";
		if (params.action == 4) {
			_a = "reg";
			route = "user/entry/register";
		} else if (params.action == 5) {
			_a = "login";
			params2.d("game_user", "" + params.game_user);
			params2.d("need_bind", "" + params.need_bind);
			params2.d("game_bind_suid", "" + params.game_bind_suid);
		} else if (params.action == 6) {// 覆盖绑定
			_a = "reg";
			route = "user/entry/register";
			params2.d("tmp_user_name", "" + params.game_user);
		} else {
			route = "user/entry/login";
		}
		params2.d("_a", _a);
		params2.d("user_name", params.name);
		params2.d("user_pwd", params.psw);

		String url = SdkConfig.apiBase + route;

		b_2 http = new b_2();
		http.a(100L);
		http.a(context, com.welvaren.xutils.d.b.e.POST, url, params2,
				new LoginRequestCallback(this));
	}

	/**
	 * Sends the VK token, secret and uid. Action 5 binds the current guest by also sending its
	 * name and access token. The tag carries only the action to LoginRequestCallback.
	 */
	public void loginWithVkToken(int action,String token, String secret,String uid){
		showLoading(StringRes.get("登入中..."));
		g params = new g();
		gameInfo.fillRequestParams(params);
		params.d("redirect_uri", SdkConfig.redirectUri);
		params.d("access_token", token);
		params.d("secret", secret);
		params.d("vk_uid", uid);
		if (action == 5) {
			params.d("tmp_user_name", getCurrentUser().username);// 账号
			params.d("oauth_token", getInstance().getCurrentUser().accessToken);
			params.d("bind_tmp_user", "yes");
		}
		String url = SdkConfig.apiBase + "user/vk/sdk_login";

		b_2 http = new b_2();
		loginTag = new LoginTag(this);
		loginTag.action = action;
		http.a(100L);
		http.a(context, com.welvaren.xutils.d.b.e.POST, url, params,
				new LoginRequestCallback(this));
	}

	/**
	 * Posts an id token to the user/google/login_with_token route; action 5 adds the same
	 * guest-binding fields as the other token logins.
	 */
	public void loginWithVk(int action,String token) {
		showLoading(StringRes.get("登入中..."));
		g params = new g();
		gameInfo.fillRequestParams(params);
		params.d("redirect_uri", SdkConfig.redirectUri);
		params.d("id_token", token);
		if (action == 5) {
			params.d("tmp_user_name", getCurrentUser().username);// 账号
			params.d("oauth_token", getInstance().getCurrentUser().accessToken);
			params.d("bind_tmp_user", "yes");
		}
		String url = SdkConfig.apiBase + "user/google/login_with_token";

		b_2 http = new b_2();
		loginTag = new LoginTag(this);
		loginTag.action = action;
		http.a(100L);
		http.a(context, com.welvaren.xutils.d.b.e.POST, url, params,
				new LoginRequestCallback(this));
	}

	/**
	 * Posts the Facebook access token; action 5 adds the guest name and access token for binding.
	 */
	public void loginWithFacebookToken(int action, String token) {
		showLoading(StringRes.get("登入中..."));
		g params = new g();
		gameInfo.fillRequestParams(params);
		params.d("redirect_uri", SdkConfig.redirectUri);
		params.d("fb_access_token", token);
		SdkUtil.logInfo("sdk log", "id_token received");
		if (action == 5) {
			params.d("tmp_user_name", getCurrentUser().username);// 账号
			params.d("oauth_token", getInstance().getCurrentUser().accessToken);
			params.d("bind_tmp_user", "yes");
		}
		String url = SdkConfig.apiBase + "user/fb/login_with_token";

		b_2 http = new b_2();
		loginTag = new LoginTag(this);
		loginTag.action = action;
		http.a(100L);
		http.a(context, com.welvaren.xutils.d.b.e.POST, url, params,
				new LoginRequestCallback(this));
	}

	/**
	 * Unlike the other token logins, it always sends bind_tmp_user ("no" when not binding) and
	 * sends the access token but no guest name.
	 */
	private void loginWithAppleToken(String token,String code, int action) {

		String url = SdkConfig.apiBase + "user/apple/login_with_token";
		SdkUtil.logInfo("AppleLogin", "ios login token and code received");

		g params = new g();
		gameInfo.fillRequestParams(params);
		params.d("identityToken", token);
		params.d("authorizationCode", code);

		if (action == 5) {
			params.d("oauth_token", getInstance().getCurrentUser().accessToken);
			params.d("bind_tmp_user", "yes");
		}else{
			params.d("bind_tmp_user", "no");
		}

		b_2 httpRequester = new b_2();
		loginTag = new LoginTag(this);
		loginTag.action = action;

		httpRequester.a(100L);
		showLoading(StringRes.get("登入中..."));

		httpRequester.a(context, com.welvaren.xutils.d.b.e.POST, url, params,
				new LoginRequestCallback(this));
	}

	/**
	 * An empty message shows nothing. The second button opens the customer-service page, which
	 * needs an Activity context.
	 */
	void showErrorAlert(String msg) {
		if (!SdkUtil.isEmpty(msg)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setMessage(msg);
			alert.setTitle(StringRes.get("提示"));
			alert.setPositiveButton(StringRes.get("關閉"),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}

					});
			alert.setNegativeButton(StringRes.get("聯繫客服"),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							ShareAndLike.showLikePage((Activity)context, StringRes.get("客服"));
							dialog.dismiss();
						}

					});
			alert.create().show();
		}
	}

	/****
	 * 登入回调处理
	 * @param idt 登入类型，2 游客登录，3 自动登录
	 * @param jsonObject 登录回调登录信息jsonobject
	 * @param bundle  页面登录回调
	 */
	void handleLoginResult(final int idt, JSONObject jsonObject,
			final Bundle bundle) {
		// With neither a JSON object nor a Bundle, it only shows the login form. A web-page Bundle
		// is first turned into JSON. After parsing, every outcome of the user-limit check (normal,
		// limited or warned) leads to onLoginSuccess.
		if (jsonObject == null && bundle == null) {
			showAutoLoginView();
		} else {
			if (jsonObject == null) {
				jsonObject = bundleToJson(bundle);
			}
			SdkUtil.logDebug("ssjjSdkLog",
					"validate values:" + jsonObject.toString());
			final ItemBinding user = ItemBinding.parse(jsonObject);
			UserLimitChecker.checkUserLimit(context, user.suid, LimitScene.LOGIN,
					new LimitCallback() {

						public void onNormal() {
							onLoginSuccess(idt, user);
						}

						public void onLimit(UserLimitInfo info, String msg) {
							onLoginSuccess(idt, user);
						}

						public void onWarm() {
							onLoginSuccess(idt, user);
						}

					});

		}

	}

	// 页面登录回调只带Bundle，按同名字段转成登录信息
	private static JSONObject bundleToJson(Bundle bundle) {
		// Every value is stored as its String.valueOf text, so a null value becomes the text
		// "null".
		JSONObject json = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				json.put(key, String.valueOf(bundle.get(key)));
			} catch (JSONException e) {
				SdkUtil.logInfo(e);
			}
		}
		return json;
	}

	/****
	 * 登入成功回调
	 * @param idt 
	 * @param user
	 */
	private void onLoginSuccess(int idt, final ItemBinding user) {

		// idt 2 (guest) goes to slot A and clears slot B; any other idt goes to B and clears A, so
		// a login leaves one slot filled. The user also joins the saved list.
		if (idt == 2) {
			userStore.putSlot(null, UserStore.SLOT_B);
			userStore.putSlot(user, UserStore.SLOT_A);
			userStore.saveUser(user);
		} else {
			userStore.putSlot(null, UserStore.SLOT_A);
			userStore.putSlot(user, UserStore.SLOT_B);
			userStore.saveUser(user);
		}

		currentUser = user;
		// idt 5 and 6 are the bind actions; their user name is recorded in PayConfig.
		if ((idt == 5) || (idt == 6)) {
			new PayConfig(context).record(user.username);
		}
		// A new guest is marked with newTempUser "1", which reaches the game as isNewTempUser.
		if ("TMP".equals(user.userType) && "1".equals(user.newGameUser)) {
			user.newTempUser = "1";
		}
		// newGameUser "0" counts as a login event; any other value, null included, counts as
		// registration and sets the create_role flag for this suid.
		if ("0".equals(user.newGameUser)) {
			EventManager.getInstance().loginEvent(context);
		} else {
			EventManager.getInstance().registerEvent(context);
			PrefsWriter.putBoolean(context, "create_role", user.suid, true);
		}

		final Bundle bundle = buildLoginBundle(user);
		// "common" carries a query string built from the token, suid, device and game fields in
		// buildQueryParams.
		bundle.putString("common", buildQueryParams(currentUser, gameInfo));

		// Lets the bind page's dispatcher finish the login with this same bundle later, when the
		// user panel is shown instead of completing here.
		cancelListener = new LoginCallback() {

			public void onCancel() {
				if (loginListener != null) {
					loginListener.onComplete(bundle);
				}
			}

		};
		// Before the game hears the login: a pay it starts at once waits for this user's pay config.
		PayEntry.initPay(context);
		// A first-ever login on this device always completes at once. Later logins that came from
		// auto-login show the user panel and wait: guests always, accounts only in region
		// "hw1-hk". All other logins complete and close.
		if (hasLoginEver(context)) {
			if (autoLoginPending) {
				if (user.isGuest()) {
					showUserPanel(2);
				} else {// 账号登录
					if ("hw1-hk".equals(WelvarenSDK.region)) {// 判断显示用户面板
						showUserPanel(1);
					} else {
						if (loginListener != null) {
							loginListener.onComplete(bundle);
						}
						dismissLoginDialog();
					}
				}
				autoLoginPending = false;
			} else {
				if (loginListener != null) {
					loginListener.onComplete(bundle);
				}
				dismissLoginDialog();
			}
		} else {
			setLoginEver(context, true);
			if (loginListener != null) {
				loginListener.onComplete(bundle);
			}
			dismissLoginDialog();
		}

		WelvarenSDK.getInstance().updateUserInfoToAssistant();
		WelvarenSDK.getInstance().initAfterLoginFinished(context);
		// Set again whichever branch ran above.
		setLoginEver(context, true);
		ExitDialog.init(context);
		ExitDialog.fetchExitUi();
		// The context must be an Activity for the ad setup.
		IronsourceEntry.getInstance().initAdvertise((Activity) context);

	}

	public boolean hasCurrentUser() {
		return currentUser != null && currentUser.isLoggedIn();
	}

	/**
	 * Removes the current user from both slots and from the saved list. The user list is reloaded
	 * on next use even when no one is logged in.
	 */
	public void clearCurrentUser() {
		userListLoaded = false;
		if (hasCurrentUser()) {
			if (userStore != null) {
				userStore.putSlot(null, UserStore.SLOT_A);
				userStore.putSlot(null, UserStore.SLOT_B);
				userStore.deleteUser(currentUser);
			}

			currentUser = null;
		}
	}

	/**
	 * Slots are matched case-insensitively by user name; a blank name or a missing store does
	 * nothing.
	 */
	void removeUser(String user_name) {
		if (user_name == null || user_name.trim().length() == 0
				|| userStore == null) {
			return;
		}
		ItemBinding itemBinding = userStore.getSlot(UserStore.SLOT_A);
		if (itemBinding != null
				&& user_name.equalsIgnoreCase(itemBinding.username)) {
			userStore.putSlot(null, UserStore.SLOT_A);
		}
		itemBinding = userStore.getSlot(UserStore.SLOT_B);
		if (itemBinding != null
				&& user_name.equalsIgnoreCase(itemBinding.username)) {
			userStore.putSlot(null, UserStore.SLOT_B);
		}
		userStore.removeUserByName(user_name);
	}

	/**
	 * Several values go out under two key styles, for example is_new_game_user and isNewGameUser.
	 * server_last_login comes from the record for this suid and client id, or "0" when there is
	 * none.
	 */
	private Bundle buildLoginBundle(ItemBinding itemBinding) {
		Bundle result = new Bundle();
		result.putString("suid", itemBinding.suid);
		result.putString("username", itemBinding.username);
		result.putString("timestamp", itemBinding.timestamp);
		result.putString("suidSignStr", itemBinding.suidSignStr);
		result.putString("signStr", itemBinding.signStr);
		result.putString("targetServerId", itemBinding.targetServerId);
		result.putString("isNewTempUser", itemBinding.newTempUser);
		result.putString("is_tmp_account", itemBinding.isGuest() ? "1" : "0");
		result.putString("is_new_game_user", itemBinding.newGameUser);
		result.putString("isNewGameUser", itemBinding.newGameUser);
		result.putString("autoStr", itemBinding.autoStr);
		result.putString("access_token", itemBinding.accessToken);
		String lastLogin = "0";
		ServerRecord serverRecord = ServerRecordStore.find(
				ServerRecordStore.open(), itemBinding.suid, WelvarenSDK.clientId);
		if (serverRecord != null) {
			lastLogin = serverRecord.lastLogin;
		}
		result.putString("server_last_login", lastLogin);
		result.putString("serverLastLogin", lastLogin);
		return result;
	}

	/**
	 * The game id is sent as both game_id and client_id; a null model or release becomes "".
	 */
	private String buildQueryParams(ItemBinding CurrentUser_,
			DeviceInfo GameInfoHolder_) {
		WelvarenParameters parameters = new WelvarenParameters();
		parameters.add("oauth_token", CurrentUser_.accessToken);
		parameters.add("suid", CurrentUser_.suid);
		parameters.add("game_id", GameInfoHolder_.gameId);
		parameters.add("server_id", GameInfoHolder_.serverId);
		parameters.add("client_id", GameInfoHolder_.gameId);
		parameters.add("channel_id", GameInfoHolder_.channelId);
		parameters.add("channelId", GameInfoHolder_.channelId);
		parameters.add("device_id", GameInfoHolder_.deviceId);
		parameters.add("did", GameInfoHolder_.deviceId);
		parameters.add("appVersion", GameInfoHolder_.appVersion);
		parameters.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		parameters.add("device", android.os.Build.MODEL == null ? "" : Build.MODEL);
		parameters.add("osVersion", android.os.Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
		parameters.add("nm", GameInfoHolder_.networkName);
		parameters.add("mno", GameInfoHolder_.mobileOperator);
		parameters.add("areaId", GameInfoHolder_.areaId);
		parameters.add("screen", GameInfoHolder_.screenSize);
		parameters.add("os", "android");
		parameters.add("deviceType", "android");
		parameters.add("comeFrom", GameInfoHolder_.comeFrom);
		parameters.add("mac", MetaDataReader.getMac(context));
		return ExitDialog.buildQuery(parameters);
	}

	void showRetryError(String msg) {
		showPasswordError(msg, StringRes.get("再試一次"));
	}

	/**
	 * The alert cannot be dismissed without a button. Recovery saves the typed name to
	 * lastInputUserName, then opens the first register page in region "hw1-hk" and the
	 * find-by-email web page elsewhere.
	 */
	private void showPasswordError(String msg, String neg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(StringRes.get("帳號或密碼輸入錯誤"));
		alert.setMessage(msg);
		alert.setPositiveButton(StringRes.get("找回密碼"),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(loginView!=null){
							lastInputUserName = loginView.getLoginView().inputBarUser.editText.getText().toString();

						}
						String region = WelvarenSDK.region;
						if ("hw1-hk".equals(region)) {
							showRegisterView();
						} else {
							String url = SdkConfig.webBase + "user/ucenter/find_by_email";
							PageDialog dialog1 = new PageDialog(context, url,
									null);
							dialog1.open("ForgotPwd", StringRes.get("找回密碼"));
						}
					}

				});
		alert.setNegativeButton(neg, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		alert.setCancelable(false);
		alert.show();
	}

	// 本地缓存登录记录的存取方法-------------------------------------------------
	private int readLoginCount(Context context) {
		// The four helpers below share the private "user_stat" preferences; apply updates memory
		// at once and writes to disk in the background.
		return context.getSharedPreferences("user_stat", Context.MODE_PRIVATE)
				.getInt("login_count", 0);
	}

	private void saveLoginCount(Context context, int count) {
		context.getSharedPreferences("user_stat", Context.MODE_PRIVATE).edit()
				.putInt("login_count", count).apply();
	}

	private boolean hasLoginEver(Context context) {
		return context.getSharedPreferences("user_stat", Context.MODE_PRIVATE)
				.getBoolean("login_ever", false);
	}

	private void setLoginEver(Context context, boolean login_ever) {
		context.getSharedPreferences("user_stat", Context.MODE_PRIVATE).edit()
				.putBoolean("login_ever", login_ever).apply();
	}

	/**
	 * 拉取游戏运营配置
	 */
	public void loadGameConfig(Context context) {

		// Sets the shared context only when none exists. When code and content are not empty, a
		// non-empty fb_app_id turns on the Facebook UI and "yes" turns on the praise guide. A
		// missing key or bad JSON is logged and ignored.
		if (LoginManager.context == null) {
			LoginManager.context = context;
		}
		String url = SdkConfig.apiBase + "setting/game/game_op_conf";
		g params = new g();
		params.d("client_id", DeviceInfo.getInstance(LoginManager.context).gameId);
		b_2 httpRequest = new b_2();
		httpRequest.a(context, com.welvaren.xutils.d.b.e.POST, url, params,
				new SsjjBaseListener() {

					public void onCallback(int code, String msg, SsjjHaiWaiParams result) {
						if (code == 0) {
							String JsonData = result.get("result");
							SdkUtil.logInfo(TAG, "result success: " + JsonData);
							try {
								JSONObject jsonObject = new JSONObject(JsonData);
								SdkUtil.logInfo("getGameConfigTask:" + JsonData);
								if (!"".equals(jsonObject.getString("code"))
										&& !"".equals(jsonObject
												.getString("content"))) {
									JSONObject json = new JSONObject(
											jsonObject.getString("content"));
									if (!"".equals(json.getString("fb_app_id"))) {
										ThirdUIController.getInstance().setEnabled("FB", true);
									}
									if ("yes".equalsIgnoreCase(json
											.getString("open_praise_guide"))) {
										showPraiseGuide = true;
									}
								}
							} catch (Exception e) {
								SdkUtil.logInfo(e);
							}
						}
					}

				});
	}

	/*****
	 * ios 登录页面回调
	 */
	public class IosLoginWelvarenDialogListenerImpl implements WelvarenDialogListener {

		public IosLoginWelvarenDialogListenerImpl() {
		}

		@Override
		public void onComplete(Bundle paramBundle) {
			// Reads id_token and code from the Apple page result and finishes with the stored
			// iosLoginAction; an error reading them is only logged. The other callbacks pass
			// straight to loginListener.
			try {
				//获取登录回调信息
				String token = paramBundle.getString("id_token");
				String code = paramBundle.getString("code");
				loginWithAppleToken(token, code, iosLoginAction);
			} catch (Exception e) {
				SdkUtil.logInfo("AppleLogin", "参数解析失败");
			}
		}

		@Override
		public void onWelvarenException(WelvarenException paramWelvarenException) {
			if (loginListener != null) {
				loginListener.onWelvarenException(paramWelvarenException);
			}
		}

		@Override
		public void onError(DialogError paramDialogError) {
			if (loginListener != null) {
				loginListener.onError(paramDialogError);
			}
		}

		@Override
		public void onCancel() {
			if (loginListener != null) {
				loginListener.onCancel();
			}
		}

	}

	/*****
	 * 信箱登录页面回调
	 */
	public class LoginWelvarenDialogListenerImpl implements WelvarenDialogListener {

		public LoginWelvarenDialogListenerImpl() {
		}

		@Override
		public void onComplete(Bundle paramBundle) {
			// A Bundle-only result with idt 10, so the user is stored in slot B.
			handleLoginResult(10, null, paramBundle);
		}

		@Override
		public void onError(DialogError paramDialogError) {
			if (loginListener != null) {
				loginListener.onError(paramDialogError);
			}
		}

		@Override
		public void onWelvarenException(WelvarenException paramWelvarenException) {
			if (loginListener != null)
				loginListener.onWelvarenException(paramWelvarenException);
		}

		@Override
		public void onCancel() {
			if (loginListener != null) {
				loginListener.onCancel();
			}
		}

	}
}
