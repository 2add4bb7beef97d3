/*
 * Builds and shows the recharge dialog. The constructor wraps a PayLayout in a non-cancelable
 * Dialog, chooses which pay sections are visible from the region, fullMode and DefaultPayManager's
 * flags, and fires a MyCard status query. The static tradeInfo, appContext, payHint and
 * loadingView are shared by all instances, so each new dialog or showDialog call replaces them.
 * Clicks go through the layout to PayClickHandler2. This class supplies the helpers they use:
 * amount checks, a platform-money payment request, per-user saved pay values and progress
 * handling.
 */
package com.welvaren.sdk.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StepLogger;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.LoadingDialog;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.sdk.util.SdkUtil;

public class PayDialog {
    PayLayout payView;
    private final String dialogTag = "pay_dialog";
    Dialog dialog = null;
    PageDialog frame = null;

    ProgressDialog progressDialog;
    static LoadingDialog loadingView = null;
    /**
     * Public and static, so it holds the trade of the most recently constructed or shown dialog.
     */
    public static WelvarenTradeInfo tradeInfo = null;
    static Context appContext;
    static String payHint = "";
    boolean loaded = false;
    boolean cancelable = true;
    String channel = "";

    /**
     * Created during field initialization, before the constructor body runs, with a reference to
     * this dialog.
     */
    private PayActionListener listener = new PayClickHandler2(this);
    private DialogInterface.OnDismissListener dismissListener = null;

    /**
     * initDialog must run before initFrame, which calls setContentView on the dialog. The status
     * query at the end needs a logged-in user for its access token.
     */
    public PayDialog(Context context, WelvarenTradeInfo tradeInfo, boolean fullMode, SsjjPurchaseCallBackListener purchaseListener) {
        PayDialog.tradeInfo = tradeInfo;
        StepLogger.begin(dialogTag);
        appContext = context;

        UiUtils.init(context);

        this.initDialog(context);

        StepLogger.step(dialogTag, "init dlg");

        this.initFrame(context, fullMode);

        StepLogger.step(dialogTag, "init frame");

        this.progressDialog = new ProgressDialog(context);
        queryMycardStatus(appContext);
    }

    private void initDialog(Context context) {
        this.dialog = DialogFactory.create(context, "Animation", "android");
        // Back and outside taps do not close it. Key events go to PayDialogKeyListener, and
        // closing goes through CloseClickListener or dismiss.
        this.dialog.setCancelable(false);
        this.dialog.setOnDismissListener(new PayDialogDismissListener(this));
        this.dialog.setOnKeyListener(new PayDialogKeyListener(this));
    }

    private void initFrame(Context context, boolean fullMode) {
        UiUtils.init(context);
        this.payView = new PayLayout(context);
        this.payView.closeButton.setOnClickListener(new CloseClickListener(this));
        int padding = UiUtils.dip2px(0F);
        this.payView.contentLayout.setPadding(padding, padding, padding, padding);
        this.payView.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // fullMode shows the amount and pay sections by region. Otherwise the pay, platform-money,
        // notice, mobile-pay and MyCard sections are hidden. Sections not set here keep the
        // visibility PayLayout gave them.
        if (fullMode) {
            // Region "7" hides the notice, card, bank, wallet, amount and platform-money sections,
            // and shows MyCard and Xsolla when their flags are set.
            if ("7".equals(WelvarenSDK.region)) {
                payView.noticeSection.setVisibility(View.GONE);
                payView.cardSection.setVisibility(View.GONE);
                payView.bankSection.setVisibility(View.GONE);
                payView.walletSection.setVisibility(View.GONE);
                if (DefaultPayManager.myCardEnabled) {
                    payView.myCardSection.setVisibility(View.VISIBLE);
                }
                payView.amountSection.setVisibility(View.GONE);
                payView.platMoneySection.setVisibility(View.GONE);
                if (DefaultPayManager.xsollaEnabled) {
                    payView.xsollaSection.setVisibility(View.VISIBLE);
                }
            }else {
                // MyCard is shown only when both platMoneyEnabled and myCardEnabled are set; with
                // platMoneyEnabled off, MyCard is hidden whatever its own flag.
                payView.paySection.setVisibility(View.VISIBLE);
                if (DefaultPayManager.platMoneyEnabled)
                {
                    payView.platMoneySection.setVisibility(View.VISIBLE);
                    if (DefaultPayManager.myCardEnabled) {
                        payView.myCardSection.setVisibility(View.VISIBLE);
                    }

                } else {
                    payView.platMoneySection.setVisibility(View.GONE);
                    payView.myCardSection.setVisibility(View.GONE);
                }

                if (DefaultPayManager.mobilePayEnabled) {
                    payView.mobilePaySection.setVisibility(View.VISIBLE);
                }else {
                    payView.mobilePaySection.setVisibility(View.GONE);
                }
                payView.amountSection.setVisibility(View.VISIBLE);
                payView.noticeSection.setVisibility(View.GONE);
                payView.walletSection.setVisibility(View.GONE);
            }

        } else {
            payView.paySection.setVisibility(View.GONE);
            payView.platMoneySection.setVisibility(View.GONE);
            payView.noticeSection.setVisibility(View.GONE);
            payView.mobilePaySection.setVisibility(View.GONE);
            payView.myCardSection.setVisibility(View.GONE);
        }
        // Applies in both modes, before the region override below.
        if (DefaultPayManager.extraPayEnabled) {
            payView.extraPaySection.setVisibility(View.VISIBLE);
        }
        this.dialog.setContentView(payView.rootView);
        this.payView.payButton.setClickable(true);
        this.payView.setPayActionListener(listener);
        loadingView = new LoadingDialog(context);

        // Runs last, so for "hw1-hk" these sections end hidden whatever the flags above chose; for
        // region "4" with only-MyCard set, only the MyCard section of these ends shown, when the
        // server's pay list holds MyCard.
        if ("hw1-hk".equals(WelvarenSDK.region) ||("4".equals(WelvarenSDK.region)&& LocalConfig.getInstance().isOnlyShowMycard()))
        {
            payView.platMoneySection.setVisibility(View.GONE);
            payView.myCardSection.setVisibility("hw1-hk".equals(WelvarenSDK.region) || !DefaultPayManager.myCardEnabled ? View.GONE : View.VISIBLE);
            payView.extraPaySection.setVisibility(View.GONE);
        }
    }

    /**
     * bound1 is the upper and bound2 the lower limit, both inclusive. ("50", 100, 10) gives true,
     * ("5", 100, 10) gives false, and null or non-integer text gives false.
     */
    boolean isInRange(String bound, int bound1, int bound2) {
        if (bound != null) {
            try {
                int limit = Integer.parseInt(bound);
                return limit >= bound2 && limit <= bound1;
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Names the preferences file. With location "loc" and uid "42" it is
     * "loc_42_last_time_pay_info"; an empty uid or location falls back to the shared
     * "last_time_pay_info".
     */
    private static String buildPrefKey(Context context) {
        final String uid = LoginManager.getInstance().getCurrentUser().suid;
        final String location = WelvarenLanguage.getSpLocation(context);

        String prefKey;
        if (SdkUtil.isNotEmpty(uid) && SdkUtil.isNotEmpty(location)) {
            prefKey = location + "_" + uid + "_last_time_pay_info";
        } else {
            prefKey = "last_time_pay_info";
        }
        return prefKey;
    }

    /**
     * 直接用平台货币进行游戏内支付
     */
    void payToGame(WelvarenTradeInfo tradeInfo, String platMoney) {
        String url = SdkConfig.apiBaseUrl + "pay/platmoney/pay_to_game";
        // tradeInfo must be non-null and a user logged in; RechargeCallback receives the amount
        // to handle the reply.
        com.welvaren.xutils.b_2 httpRequester = new com.welvaren.xutils.b_2();
        com.welvaren.xutils.d.g requestParams = new com.welvaren.xutils.d.g();
        LoginManager.getInstance();
        LoginManager.gameInfo.fillRequestParams(requestParams);
        requestParams.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        requestParams.d("plat_money", platMoney);
        requestParams.d("callback_info", tradeInfo.callbackInfo);
        httpRequester.a(appContext, com.welvaren.xutils.d.b.e.POST, url, requestParams, new RechargeCallback(this, platMoney));
    }

    /**
     * Writes payPrice under payType in the same file getPrefValue reads, so a value is read back
     * only for the same user and location. apply writes it in the background.
     */
    void savePrefValue(Context paramContext, String payType, String payPrice) {
        paramContext.getSharedPreferences(buildPrefKey(paramContext), Context.MODE_APPEND).edit().putString(payType, payPrice).apply();
    }

    /**
     * 读取上次支付信息中保存的值
     */
    public static String getPrefValue(Context paramContext, String payType) {
        // Returns null when no value was saved under payType.
        return paramContext.getSharedPreferences(buildPrefKey(paramContext), Context.MODE_PRIVATE).getString(payType, null);
    }

    public void showDialog(WelvarenTradeInfo paramWelvarenTradeInfo) {
        tradeInfo = paramWelvarenTradeInfo;
        this.dialog.show();
        StepLogger.step(dialogTag, "dialog success");
    }

    public void setPayHint(String hint) {
        payHint = hint;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The listener is called with a null DialogInterface, so it must not use its argument.
     */
    final void notifyDismiss() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss((DialogInterface) null);
        }

    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    private void queryMycardStatus(Context ctx) {
        String url = SdkConfig.apiBaseUrl + "pay/util/mycard_status";
        // Sent with the current user's access token and game info; the reply goes to
        // PaymentCheckCallback along with ctx.
        com.welvaren.xutils.b_2 httpRequester = new com.welvaren.xutils.b_2(5000, 0);
        com.welvaren.xutils.d.g requestParams = new com.welvaren.xutils.d.g();
        requestParams.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        LoginManager.gameInfo.fillRequestParams(requestParams);
        httpRequester.a(this.appContext, com.welvaren.xutils.d.b.e.POST, url, requestParams, new PaymentCheckCallback(this, ctx));
    }

    /**
     * Pay state is reset only when the progress dialog was showing, so a second call does nothing.
     */
    final void hideProgress() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.payView.resetPayState();
        }
    }

    /**
     * Both limits come from the selected channel as text and are inclusive. With min "10" and max
     * "1000", 10 and 1000 pass and 1000.5 shows the range toast. For Indonesia, 15.5 is in range
     * but shows the whole-number toast. Returns false after any toast.
     */
    boolean checkAmount(double amount) {

        boolean valid = true;
        if (amount >= Double.valueOf(this.payView.selectedChannel.getMinAmount()) && amount <= Double.valueOf(this.payView.selectedChannel.getMaxAmount())) {
            if ("Indonesia".equals(this.payView.countryName) && hasFraction(amount) && !isWholeNumber(amount)) {
                Toast.makeText(this.appContext, StringRes.getString("請輸入整數金額"), Toast.LENGTH_SHORT).show();
                valid = false;
            }
        } else {
            Toast.makeText(this.appContext, StringRes.getString("充值金額不在合法範圍內"), Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }

    /**
     * The cast truncates toward zero: 12.0 gives true and 12.3 gives false.
     */
    private boolean isWholeNumber(double amount) {
        int intPart = (int) amount;
        return !((amount - (double) intPart) > 0.0D);
    }

    /**
     * True when a fractional part remains above the truncated value, as for 12.3.
     */
    private boolean hasFraction(double amount) {
        int intPart = (int) amount;
        return amount > (double) intPart;
    }
}
