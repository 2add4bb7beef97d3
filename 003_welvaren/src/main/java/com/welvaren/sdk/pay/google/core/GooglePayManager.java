/*
 * Drives an in-app purchase and the resubmission of unconsumed purchases through BillingHelper,
 * with the small listener classes of this package as its callbacks. purchase stores the order and
 * calls startSetup, which replaces the helper; once SetupListener reports success, it launches
 * PurchaseFlowImpl and queries inventory. queryPurchases sets up a fresh helper whose
 * InventorySetupListener only queries inventory. Both paths reach handleInventory, which sends
 * each purchase either to the signed order log or to obtainSku, and both end by consuming it. The
 * listeners reach back through package fields such as billingHelper, context2 and payloadJson, so
 * these fields are mutable state shared across callbacks.
 */
package com.welvaren.sdk.pay.google.core;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welvaren.billing.util.BillingHelper;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.OnConsumeFinishedListener;
import com.welvaren.billing.util.OnInventoryQueriedListener;
import com.welvaren.billing.util.OnPurchaseFinishedListener;
import com.welvaren.billing.util.OnWalletPayListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.d.g;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class GooglePayManager extends BaseGooglePay {
    /**
     * Static, so one stamp guards both purchase and queryPurchases across all instances.
     */
    static private long lastClickTime = 0;
    /**
     * Returns true for a call less than 4000 ms after the last accepted one, and does not move the
     * stamp, so repeated taps do not extend the lockout. Example: accepted at 10,000 ms, a call at
     * 12,500 gives a gap of 2,500 and true; a call at 14,000 gives 4,000, so false, and 14,000
     * becomes the new stamp. A zero or negative gap also counts as not rapid.
     */
    public static boolean isRapidClick() {
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        if (0 < timeD && timeD < 4000) {
        	//快速点击
            return true;
        } else {  
        	//非快速
            lastClickTime = current;
            return false;
        }   
    }
    
	/**
	 * The latest context passed in. The listeners use it for alerts and reports, and the purchase
	 * launch needs it to be an Activity.
	 */
	Context context2;
	private String appId;
	BillingHelper billingHelper = null;
	PurchaseFlow purchaseFlow;
	/**
	 * Rebuilt by PayloadLogCallback and PurchaseOrderLogCallback on each payload callback and read
	 * right after, so it holds the data of the most recent callback.
	 */
	JSONObject payloadJson = null;;
	
	/**
	 * Used by the queryPurchases path through InventorySetupListener, while inventoryCallback
	 * serves the purchase path through SetupListener.
	 */
	OnInventoryQueriedListener inventoryQueryCallback = new InventoryQueryCallback(this);
	ObtainSkuCallback obtainCallback = new ToolObtainCallback(this);
	OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
	OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
	OnWalletPayListener walletListener = new WalletPayListener(this);
	OnInventoryQueriedListener inventoryCallback = new InventoryCallback(this);
	
	public GooglePayManager() {
	}

	@Override
	public void init(Context context, String appId2) {
		if(context != null){
			this.context2 = context;
			this.appId = appId2;
		}
	}

	@Override
	public void purchase(Context context, GoogleProduct order) {
		context2 = context;
		this.order = order;
		startSetup(context);
	}
	
	
	/**
	 * A tap inside the rapid-click window does nothing. Otherwise the old helper is disposed
	 * before a new one replaces it, and processing is raised so the next queryPurchases call is
	 * skipped. The purchase flow is created before setup starts because SetupListener calls launch
	 * or cancel on it.
	 */
	private void startSetup(Context context) {
        if(!isRapidClick()){
        	
        	dispose();
        	
        	processing = true;
        	
    		context2 = context;
    		
    		if(order != null){
    			billingHelper = new BillingHelper(context2, appId);
    		}
			billingHelper.setDebugEnabled(true);

			SdkUtil.logInfo("AcmeGoogle", "Starting setup.");
			createPurchaseFlow();
			
			SdkUtil.logInfo("AcmeGoogle", "Setup successful. Querying initGoogleWallet.");
			
			/**
			 * Check if there is Google Play Service installed.
			 */
	        try {
	        	// Looks up the com.android.vending package. If it is not installed, the lookup
	        	// throws, setup never starts, only a toast is shown, and processing stays set.
	        	context.getPackageManager().getApplicationInfo("com.android.vending", 8192);
	        	billingHelper.startSetup(new SetupListener(this));
	        }
	        catch (Exception ex) {
	        	ex.printStackTrace();
	            Toast.makeText(context2, "No google play service!", Toast.LENGTH_SHORT).show();
	        }
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled;
		if (billingHelper != null) {
			// a cancelled result lifts the rapid-click guard
			if (resultCode == 0) {
				// Example: the stamp moves 5,000 ms back, so the next isRapidClick sees a gap
				// above 4,000 and accepts the tap at once.
				lastClickTime = System.currentTimeMillis() - 5000;
			}
			handled = billingHelper.handleActivityResult(requestCode, resultCode, data);
		} else {
			handled = false;
		}
		return handled;
	}
	
	/** Developer payload check; currently accepts every purchase. */
	static boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}
	
	/**
	 * Queries unconsumed purchases and resubmits them.
	 */
	@Override
	public void queryPurchases(Context context){
		// While processing is set, this call is used up: it only clears the flag, and a later call
		// does the query through a new helper and InventorySetupListener.
		if(!isRapidClick()){
			if(processing){
				SdkUtil.logInfo("AcmeGoogle", "订单正在充值");
				processing = false;
			}else{
				context2 = context;
				billingHelper = new BillingHelper(context, appId);
				billingHelper.startSetup(new InventorySetupListener(this));
			}
		}
	}
	
	/**
	 * 看看是否有上次提交失败的订单，有的话，再次提交。
	 * @param inventory
	 */
	void handleInventory(Inventory inventory){
		// Null entries are skipped and an empty list does nothing. Purchases with an order id go
		// through querySkuDetails to PayloadLogCallback; those without go straight to obtainSku
		// with ToolObtainCallback.
		List<Purchase> list = inventory.getPurchases();
		SdkUtil.logInfo("AcmeGoogle", "发现有上次提交失败的订单1："+list.size());
		if(list.size()>0){
			SdkUtil.logInfo("AcmeGoogle", "发现有上次提交失败的订单："+list.size());
			for (Purchase purchase : list) {
				if(purchase == null){
					continue;
				}
				String devPayload = purchase.getDeveloperPayload();
				final g params = new g();
				SdkUtil.logInfo("AcmeGoogle", "发现有上次提交失败的订单：devPayload:"+(devPayload == null ? "null" : "***"));
				
				if(isNotEmpty(purchase.getOrderId())){
					params.d("orderId", purchase.getOrderId());
					params.d("productId", purchase.getProductId());
					params.d("originalData", purchase.getOriginalData());
					params.d("signature", purchase.getSignature());
					fillPayloadExtras(devPayload, params);
					LoginManager.gameInfo.fillRequestParams(params);
					
					billingHelper.querySkuDetails(purchase.getProductId(), new PayloadLogCallback(this, params, purchase));
					
					SdkUtil.logInfo("AcmeGoogle", currentTimeText()+"-->发现有上次提交失败的订单："+(purchase==null ? "null" : purchase.getOrderId()));
				}else{
					SdkUtil.logInfo("AcmeGoogle", "补单。执行获取道具接口");
					obtainSku(purchase, purchase.getProductId(), purchase.getOriginalData(), purchase.getToken(), purchase.getSignature(), obtainCallback);
				}
			}
		}
	}

	/**
	 * Reads back a payload built as in PurchaseFlowImpl, where the segments after the _SSJJ_
	 * separators are callback, token, uid, server id and role level, and segment 0 is ignored.
	 * Example: "p_SSJJ_cb_SSJJ_tk" splits into three parts, so size is 2 and only callback_info
	 * and oauth_token are set. String.split drops trailing empty segments. Without the separator,
	 * the values come from the current user and device.
	 */
	private void fillPayloadExtras(String devPayload, g params) {
		if(devPayload != null && devPayload.contains("_SSJJ_")){
			String[] split = devPayload.split("_SSJJ_");
			int size = split.length-1;
			if(size >= 1){
				params.d("callback_info", split[1]);
			}
			if(size >= 2){
				params.d("oauth_token", split[2]);
			}
			if(size >= 3){
				params.d("uid", split[3]);
			}
			if(size >= 4){
				params.d("server_id", split[4]);
			}
			if(size >= 5){
				params.d("roleLevel", split[5]);
			}
		}else{
			params.d("uid", LoginManager.getInstance().getCurrentUser().suid);
			params.d("server_id", DeviceInfo.getInstance(context2).serverId);
			params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		}
	}

	@Override
	public void dispose(){
        // Clearing the field stops ToolObtainCallback and WalletPayListener, which consume only
        // while a helper is set.
        if (billingHelper != null){
			billingHelper.dispose();
		}
        billingHelper = null;
	}
	
	private void createPurchaseFlow() {
		purchaseFlow = new PurchaseFlowImpl(this);
	}
	
	/**
	 * 发送充值请求到客户端服务器
	 */
	final void sendPurchaseLog(Purchase info){
		// A null purchase sends nothing; otherwise SKU details come first, and
		// PurchaseOrderLogCallback builds and sends the request.
		if(info != null){
			billingHelper.querySkuDetails(info.getProductId(), new PurchaseOrderLogCallback(this, info));
		}
	}
	
	/**
	 * callback_info and roleLevel come from the stored order, not from the purchase payload as in
	 * fillPayloadExtras; ip is always "0".
	 */
	void fillPurchaseParams(g params, Purchase purchase) {
		params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.d("ip", "0");
		if(order != null){
			params.d("callback_info", order.getCallback());
			params.d("roleLevel", order.getRoleLevel());
		}
		if(purchase != null){
			params.d("uid", LoginManager.getInstance().getCurrentUser().suid);
			params.d("orderId", purchase.getOrderId());
			params.d("productId", purchase.getProductId());
			params.d("originalData", purchase.getOriginalData());
			params.d("signature", purchase.getSignature());
		}
	}

}
