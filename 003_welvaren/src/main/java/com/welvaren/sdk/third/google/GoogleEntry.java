/*
 * A lazily created singleton that routes game calls to Firebase analytics (GoogleEventImpl) and
 * Google sign-in (GoogleLoginImpl). The constructor checks once whether each library is present.
 * isUseLogin and isUseEvent combine that check with the inherited sdkInfo, which is cast to
 * GoogleSdkState. Each public method checks the matching switch, so a call does nothing when its
 * feature is off or its library is missing. initLogin and initEvent must run before the other
 * methods, because the implementations only get their client and analytics objects there.
 * onActivityResult must receive the host Activity's results for sign-in to finish.
 */
package com.welvaren.sdk.third.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdEventApi;
import com.welvaren.sdk.third.api.ThirdLoginApi;
import com.welvaren.sdk.util.SdkUtil;

/**
 *@类名称：Google 入口类
 */
public class GoogleEntry extends ThirdSdkEntry{

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GoogleEntry instance ;

    private final ThirdEventApi eventImpl = new GoogleEventImpl();
    /**
     * The result of eventImpl.hasLib, fixed for the lifetime of the singleton.
     */
    private final boolean eventLibPresent ;
    private final ThirdLoginApi loginImpl = new GoogleLoginImpl();
    /**
     * The result of loginImpl.hasLib, fixed for the lifetime of the singleton.
     */
    private final boolean loginLibPresent ;

    private GoogleEntry() {
        eventLibPresent = eventImpl.hasLib();
        loginLibPresent = loginImpl.hasLib();
    }

    public static GoogleEntry getInstance(){

        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the outer check from building two instances.
        if(instance == null){
            synchronized (GoogleEntry.class){
                if(instance == null){
                    instance = new GoogleEntry();
                }
            }
        }

        return instance;
    }

    /**
     * Nothing happens here; setup is split into initLogin and initEvent.
     */
    @Override
    protected void init(Context context) {

    }

    public void initLogin(Context context){

            // A null sdkInfo only produces a warning, and isUseLogin then returns false, so login
            // is never initialised.
            if (sdkInfo == null){
                SdkUtil.logWarn("GoogleEntry","请检查第三方SDK清单是否有加入Google SDK");
            }

            if(isUseLogin()){
                // Null params are passed because GoogleLoginImpl reads its OAuth client id from
                // manifest metadata instead.
                boolean init = loginImpl.init(context , null);
                if(init){
                    SdkUtil.logInfo("GoogleEntry","Google登录 初始化成功");
                }else{
                    SdkUtil.logInfo("GoogleEntry","Google登录 初始化失败");
                }
            }
    }

    public void initEvent(Context context ){

        if (sdkInfo == null){
            SdkUtil.logWarn("GoogleEntry","请检查第三方SDK清单是否有加入Google SDK");
        }

        if(isUseEvent()){
            // GoogleEventImpl.init casts the context to Activity, so callers must pass an Activity
            // here.
            boolean init = eventImpl.init(context , null);
            if(init){
                SdkUtil.logInfo("GoogleEntry","Google Firebase 初始化成功");
            }else{
                SdkUtil.logInfo("GoogleEntry","Google Firebase 初始化失败");
            }
        }
    }

    public void login(Activity activity ){

        if(isUseLogin()){
            // Only starts the sign-in screen; the outcome comes back through onActivityResult.
            loginImpl.login(activity , null);
        }
    }

    public void logout(){
        if(isUseLogin()){
            loginImpl.logout();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

        if(isUseLogin()){
            // Every activity result is forwarded, and GoogleLoginImpl ignores those whose request
            // code is not its own.
            loginImpl.onLoginResult(requestCode, resultCode, data);
        }
    }

    public void openGameEvent(Context context ){

        if(isUseEvent()){
            // Logs the standard Firebase app-open event.
            eventImpl.onStartEvent( context);
        }
    }

    public void installEvent( Context context ){
        if(isUseEvent()){
            eventImpl.installEvent( context);
        }
    }

    public void logRoleLogin( Context context ,String playerId , String playerName){
        if(isUseEvent()){
            eventImpl.logRoleLogin( context,playerId ,playerName);
        }
    }

    public void registerEvent(Context context ){
        if(isUseEvent()){
            eventImpl.registerEvent(context);
        }
    }


    public void selectServer(Context context,String serverId){
        if(isUseEvent()){
            eventImpl.selectServer(context , serverId);
        }
    }

    public void roleLoginLog(Context context ,  String playerId , String playerName){
        if(isUseEvent()){
            //roleLogin
            eventImpl.logRoleLogin(context , playerId , playerName);
        }
    }

    public void loginEvent(Context context){
        if(isUseEvent()){
            //登录成功
            eventImpl.loginEvent(context);
        }
    }

    public void createRoleEvent(Context context , String playerName){
        if(isUseEvent()){
            eventImpl.createRoleEvent(context , playerName);
        }
    }

    public void roleLevelEvent(Context context, String roleLevel){
        if(isUseEvent()){
            eventImpl.roleLevelEvent(context , roleLevel);
        }
    }


    public void finishGuideEvent(Context context , String content){
        if(isUseEvent()){
            eventImpl.finishGuideEvent(context , content);
        }
    }

    public void joinGangsEvent(Context context){
        if(isUseEvent()){
            eventImpl.joinGangsEvent(context);
        }
    }
    public void purchaseEvent(Context context,String orderId,String productId){
        if(isUseEvent()){
            // GoogleEventImpl parses this second argument as a number for both value and price, so
            // it must be numeric text or no purchase is logged.
            eventImpl.purchaseEvent(context , orderId , productId);
        }
    }

    public void eventLog(Context context , String eventName ){
        if(isUseEvent()){
            // Goes through logFbEvent, which in the Firebase implementation removes underscores,
            // hyphens and whitespace from the name before logging.
            eventImpl.logFbEvent(context , eventName);
        }
    }

    /**
     * Short-circuits: when the library is absent, sdkInfo is not read. A null sdkInfo (before
     * ThirdSdkControlCenter.init) means off; otherwise it must be a GoogleSdkState.
     */
    public boolean isUseLogin(){
        return  loginLibPresent && sdkInfo != null && sdkInfo.useSdk && ((GoogleSdkState) sdkInfo).useLogin;
    }

    public boolean isUseEvent(){
        // The same gate as isUseLogin, but for the analytics switch and event library.
        return eventLibPresent && sdkInfo != null && sdkInfo.useSdk && ((GoogleSdkState) sdkInfo).useEvent;
    }
}
