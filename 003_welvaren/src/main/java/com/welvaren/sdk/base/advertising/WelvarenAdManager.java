/*
 * Wraps the IronSource rewarded-video SDK behind one lazily created shared instance. init reads an
 * app key from manifest metadata and starts IronSource only when that key is non-empty and the
 * IronSource class can be loaded; the resulting isInit flag and stored Activity gate whether
 * onResume and onPause are passed on. showRewardedVideoAd registers a new listener on each call,
 * then shows the ad if one is loaded. Outcomes reach the caller's SsjjHaiWaiListener: code 0 with
 * reward parameters, or code 1 with null parameters. Opening an ad also sends a social log event
 * named "ad_click".
 */
package com.welvaren.sdk.base.advertising;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.util.SdkUtil;

import java.util.HashMap;

/**
 * 广告管理类
 */
public class WelvarenAdManager {
    
    /**
     * Sent as the adcid value of the ad-open log.
     */
    private static final String ADTYE="ironsource";//广告类型
    
    // 统计使用到的数据
    private static final String LOG_AD_CLICK="ad_click";//广告点击事件名称
    /**
     * Public so it can be used as the adtype value; also sent in the ad-open log.
     */
    public static final String ADS_TYPE_REWARDED_VIDEO="rewarded_video_ads";//视频广告
    
    
    /**
     * Manifest metadata key that init reads the IronSource app key from.
     */
    private static final String IRONSOURCE_APP_KEY="com.welvaren.ironsource.appkey";
    /**
     * These four keys name the reward fields handed to the caller's listener on a successful
     * reward.
     */
    private static final String IRONSOURCE_PLACEMENT_NAME="placementName";//广告位
    private static final String IRONSOURCE_PLACEMENT_ID="placementId";//广告位
    private static final String IRONSOURCE_REWARD_NAME="rewardName";//奖励名字（或类型）
    private static final String IRONSOURCE_REWARD_AMOUNT="rewardAmount";//奖励数量
    
    private static final String TAG="ssjj_Ad";
    
    
    /**
     * Created on first getInstance call and kept for the process.
     */
    private static WelvarenAdManager mWelvarenAdManager;
    /**
     * Set by init and null until then; the ad-open log and the lifecycle forwarding both read it.
     */
    Activity mActivity=null;
    
    /**
     * Double-checked locking: the synchronized block runs only while the instance is still null.
     */
    public static WelvarenAdManager getInstance(){
        if(mWelvarenAdManager==null){
            synchronized(WelvarenAdManager.class){
                if(mWelvarenAdManager==null){
                    mWelvarenAdManager=new WelvarenAdManager();    
                }
            }
            
        }
        return mWelvarenAdManager;
    }
    
    
    //=======================广告初始化部分========
    private boolean isInit=false;
    
    /**
     * Must run before onResume and onPause have any effect. A second call replaces the stored
     * Activity and initializes IronSource again.
     */
    public void init(Activity mActivity){
        this.mActivity=mActivity;
        String appkey =MetaDataReader.getString(mActivity, IRONSOURCE_APP_KEY);
        // An empty key short-circuits the check, so the class lookup runs only when a key exists.
        if(!TextUtils.isEmpty(appkey)&&isHasIronSourceLib()){
            IronSource.init(mActivity,appkey);
            isInit=true;
            SdkUtil.logInfo(TAG,"ironsource初始化成功");
        }else{
            SdkUtil.logInfo(TAG,"ironsouce 初始化失败，appkey:"+appkey);
        }
    }

    /**
     * Returns false only when the IronSource class cannot be loaded, so the SDK can run without
     * the IronSource library present.
     */
    private boolean isHasIronSourceLib(){
        boolean isHas=true;
         try {
             Class.forName("com.ironsource.mediationsdk.IronSource");
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
            isHas=false;
         }
        return isHas;
    }
        
    /******************ironsource Start**********************/
    
    public boolean isRewardedVideoAvailable(){
        // Reads IronSource's current load state directly.
        return IronSource.isRewardedVideoAvailable();
    }
    
    /**
     * 显示激励视频广告
     * */
   public void showRewardedVideoAd(final String placementName,final String position,final SsjjHaiWaiListener listener){
       // The listener captures this call's placementName, position and listener, so every callback
       // below reports with those values.
       IronSource.setRewardedVideoListener(new RewardedVideoListener() {
           /**
            * Invoked when the RewardedVideo ad view has opened.
            */
           @Override
           public void onRewardedVideoAdOpened() {
               SdkUtil.logInfo(TAG,"打开广告视屏");
               // The open event is logged with the placement name as adid and the caller's
               // position.
               HashMap<String,String> logMap=new HashMap<String,String>();
               logMap.put("adid",placementName);
               logMap.put("adcid",ADTYE);
               logMap.put("adtype",WelvarenAdManager.ADS_TYPE_REWARDED_VIDEO);
               logMap.put("position",position);
               SocialLog.getInstance().sendSocialLog(mActivity, WelvarenAdManager.LOG_AD_CLICK, logMap);
           }
           /*
            * Invoked when the RewardedVideo ad view is about to be closed.
            */
           @Override
           public void onRewardedVideoAdClosed() {
               SdkUtil.logInfo(TAG,"关闭广告视屏");
           }
           
           /**
            * Invoked when there is a change in the ad availability status.
            * */
           @Override
           public void onRewardedVideoAvailabilityChanged(boolean available) {
               SdkUtil.logInfo(TAG,"onRewardedVideoAvailabilityChanged :"+available);
           }
           
           /**
            * Invoked when the video ad starts playing.
            */
           @Override
           public void onRewardedVideoAdStarted() {
               SdkUtil.logInfo(TAG,"广告视频开始播放");
           }
           
           /**
            * Invoked when the video ad finishes playing.
            */
           @Override
           public void onRewardedVideoAdEnded() {
               SdkUtil.logInfo(TAG,"视频广告播放结束");
           }
           
           /** Invoked when the user completed the video and should be rewarded. 
            * */
           @Override
           public void onRewardedVideoAdRewarded(Placement placement) {
               SdkUtil.logInfo(TAG,"发放广告奖励");
               // Numeric placement fields are turned into strings with ""+, e.g. a reward amount
               // of 10 becomes "10".
               SsjjHaiWaiParams params=new SsjjHaiWaiParams();
               params.add(IRONSOURCE_PLACEMENT_NAME,placement.getPlacementName());
               params.add(IRONSOURCE_PLACEMENT_ID,""+placement.getPlacementId());
               params.add(IRONSOURCE_REWARD_NAME,placement.getRewardName());
               params.add(IRONSOURCE_REWARD_AMOUNT,""+placement.getRewardAmount());
               if(listener!=null){//广告播放完成并获得奖励
                   // Code 0 means the video was completed and the reward params are attached.
                   listener.onCallback(0, StringRes.getString("成功"), params);
               }
           }
           
           /**
            * Invoked when RewardedVideo call to show a rewarded video has failed
            * IronSourceError contains the reason for the failure.
            */
           @Override
           public void onRewardedVideoAdShowFailed(IronSourceError error) {
               // The IronSource error text is logged under a separate tag; the caller only
               // receives the generic failure below.
               SdkUtil.logInfo("IntegrationHelper", "onRewardedVideoAdShowFailed:"+error.getErrorMessage());
               SdkUtil.logWarn(TAG,"视频广告播放失败");//广告播放失败
               if(listener!=null){//广告播放失败
                   listener.onCallback(1, StringRes.getString("失败"), null);
               }
           }

           @Override
           public void onRewardedVideoAdClicked(Placement placement) {
               SdkUtil.logInfo(TAG,"点击视频广告");
           }
       });
                
       if(IronSource.isRewardedVideoAvailable()){
           IronSource.showRewardedVideo(placementName);
       }else{
           // If no ad is loaded, the call fails at once with the same code 1 used for a show
           // failure, so the caller cannot tell the two cases apart.
           SdkUtil.logWarn(TAG,"广告未加载在完成");
           if(listener!=null){//广告播放失败
               listener.onCallback(1, StringRes.getString("失败"), null);
           }
       }
   }
    /******************ironsource End**********************/
    
    
    
   public void onResume(){
       // Skipped until init has succeeded and stored an Activity.
       if(isInit&&mActivity!=null){
           IronSource.onResume(mActivity);
       }
   }
   
   public void onPause(){
       if(isInit&&mActivity!=null){
           IronSource.onPause(mActivity);
       }
   }
}
