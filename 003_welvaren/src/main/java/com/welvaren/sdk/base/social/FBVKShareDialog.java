/*
 * Builds a modal dialog with two tabs, Like and Share, each showing a picture above a bottom bar
 * with a FB button and, when enabled, a VK button, plus a close button in the top-right corner.
 * The constructor stores the activity, both share documents and the starting tab, and reads the VK
 * switch once; the setters store callbacks. The whole view tree is built in init when onCreate
 * runs, at the first show(). Share clicks call ShareAndLike with the stored documents and
 * callbacks and then dismiss. Like and Join clicks go straight to the listeners the caller
 * supplied.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.third.ThirdUIController;
import com.welvaren.sdk.util.common.OrientationUtil;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.VKShareDoc;

/**
 * FB/VK 点赞与分享dialog
 *
 */
public class FBVKShareDialog extends Dialog{
    //fbLike 中的tabhost Like页
    public static final int TAB_HOST_LIKE_TAB = 0;
    //fbLike 中的tabhost Share页
    public static final int TAB_HOST_SHARE_TAB = 1;

    /**
     * Passed to ShareAndLike.shareToFB when the FB share button is clicked; it is read at click
     * time, so it may be set any time before that.
     */
    WelvarenSocialCallback mFbSharingListener;

    /**
     * Passed to ShareAndLike.shareToVk when the VK share button is clicked, and also read at click
     * time.
     */
    WelvarenSocialCallback mVkShareListener;
    
    //Like button's listener
    View.OnClickListener mFbLikeOnClickListener;
    
    /**
     * Attached to the VK join button when the Like page content is built. Like
     * mFbLikeOnClickListener, it is copied onto the button at that moment, so set it before
     * show(); a later call will not reach an existing button.
     */
    View.OnClickListener mVkJoinOnClickListener;
    
    /**
     * Activity, 取得资源用
     */
	Activity mActivity;
    
    /**
     * 8000 and 8001 go on the root layouts of the Like and Share pages; 9001 and 9002 go on the FB
     * and VK share buttons.
     */
    private final int ID_FB_LIKE = 8000;
    private final int ID_FB_SHARE = 8001;
    private final int ID_FB_BTN_SHARE = 9001;
    private final int ID_VK_BTN_SHARE = 9002;
    
    /**
     * 7000 is given to the bottom button bar of both pages, so each picture can be placed ABOVE
     * the bar by id.
     */
    private final int ID_INNER_FB_LIKE = 7000;
    private final int ID_INNER_FB_SHARE = 7001;
    
    /**
     * Index passed to tabHost.setCurrentTab at the end of init: 0 selects Like and 1 selects Share
     * (see TAB_HOST_LIKE_TAB / TAB_HOST_SHARE_TAB).
     */
    private int mCurrentSelTab = 0;
    
    /**
     * Document handed unchanged to ShareAndLike.shareToFB.
     */
    FBShareDoc mFbSharingParams;
    
    /**
     * When this is null, the VK share button does nothing and the dialog stays open.
     */
    VKShareDoc mVkShareParams;
    
    /**
     * Cached in the constructor, so a change to the VK switch afterwards does not affect a dialog
     * that already exists.
     */
    boolean mIsShowVkSocial ;
    
    /**
     * dialog构造
     */
    public FBVKShareDialog(Activity act, FBShareDoc fbSharingParams, VKShareDoc vkShareParams, int currTab) {
    	// The dialog is bound to the activity, and init uses that activity's resources and display
    	// metrics for every size.
    	super(act);
        mActivity = act;
        mFbSharingParams = fbSharingParams ;
        mVkShareParams = vkShareParams;
        mCurrentSelTab = currTab;
        mIsShowVkSocial = IsShowVkSocial();
    }

 // 设置分享回调监听器
    public void setFbShareListener(WelvarenSocialCallback listener){
    	// Replaces any earlier FB share callback.
    	mFbSharingListener = listener;
    }
    public void setVkShareListener(WelvarenSocialCallback listener){
    	mVkShareListener = listener;
    }
    
    /**
     * Must be called before show(), because the listener is copied onto the Like button when the
     * Like page is built.
     */
    public void setFBLikeListener(View.OnClickListener listener){
    	mFbLikeOnClickListener = listener;
    }
    
    public void setVkJoinListener(View.OnClickListener listener){
    	mVkJoinOnClickListener = listener;
    }
 
  //是否显示Vk分享
    private boolean IsShowVkSocial(){
		// The initial true is always overwritten; the result is whatever ThirdUIController reports
		// for the "VK" key.
		boolean res = true;
		res = ThirdUIController.getInstance().isEnabled("VK");
		return res;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window does not close the dialog. It closes only through the close
        // button, the back key or a share button.
        setCanceledOnTouchOutside(false);
        init(mActivity);
    }

    @Override
    public void onBackPressed(){
    	super.onBackPressed();
    	// super.onBackPressed cancels only when the dialog is cancelable; the explicit dismiss
    	// closes it whatever that flag says.
    	dismiss();
    }
    
    /**
     * Every size below is converted from dp to pixels as value × density and truncated by the int
     * cast. At density 1.5, for example, 490dp becomes 735px and the 9dp padding becomes 13 (13.5
     * truncated).
     */
    void init(Activity act) {
    	//tabhost's width
    	int tabHostWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, mActivity.getResources().getDisplayMetrics());
    	//tabhost'height
    	int tabHostHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mActivity.getResources().getDisplayMetrics());
    	//底部按钮栏的高度
    	int linearheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
    	//单个按钮的 宽度
    	int vkbuttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, mActivity.getResources().getDisplayMetrics());
    	int vkbuttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mActivity.getResources().getDisplayMetrics());
    	int btnTabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
    	//tabHost 内边距的大小
    	int pl = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mActivity.getResources().getDisplayMetrics());
    	int pr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mActivity.getResources().getDisplayMetrics());
    	int pt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mActivity.getResources().getDisplayMetrics());
    	//总界面大小
    	int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, mActivity.getResources().getDisplayMetrics());
    	int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 309, mActivity.getResources().getDisplayMetrics());
    	// Portrait uses smaller sizes: 350dp tab host width and 260dp height, against 490dp and
    	// 300dp in landscape.
    	if (!OrientationUtil.isLandscape(act)) {
        	tabHostWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, mActivity.getResources().getDisplayMetrics());
        	tabHostHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, mActivity.getResources().getDisplayMetrics());
        	linearheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
        	btnTabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
        	height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, mActivity.getResources().getDisplayMetrics());
        	width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, mActivity.getResources().getDisplayMetrics());
    	}
    	Window window = getWindow();
        // requestWindowFeature must run before setContentView at the end of init; Android throws
        // if content has already been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getContext().setTheme(1);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        //背景设为透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window width comes from `height` and its height from `width`. In landscape this
        // gives a window 490dp wide and 309dp tall; in portrait, 350dp by 260dp.
        lp.width = height ;
        lp.height = width ;
        //横放
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        /**
         * 主容器，添加子容器和关闭按钮
         */
        FrameLayout container = new FrameLayout(mActivity);
        //子容器1
        LinearLayout parent = new LinearLayout(mActivity);
        // Container children: the vertical `parent` with the tabs, then the close button added
        // later, which the FrameLayout draws on top of it.
        parent.setOrientation(LinearLayout.VERTICAL);

        //将parent添加到container中去
        container.addView(parent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
       
        TabHost tabHost = new TabHost(mActivity, null);
        // TabHost.setup() finds its children by the framework ids tabs and tabcontent, so those
        // ids and this one must stay as they are.
        tabHost.setId(android.R.id.tabhost);
        // 9dp left and right padding and 10dp top, with no bottom padding.
        tabHost.setPadding(pl, pt, pr, 0);
        parent.addView(tabHost, new LinearLayout.LayoutParams(tabHostWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout verticalLayout = new LinearLayout(mActivity);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);

        // The tab area has a fixed height (300dp landscape, 260dp portrait), which the tab strip
        // and page content share.
        tabHost.addView(verticalLayout, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tabHostHeight));

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        TabWidget tabWidget = new TabWidget(mActivity);
        tabWidget.setId(android.R.id.tabs);
        verticalLayout.addView(tabWidget, lp1);

        FrameLayout frameLayout = new FrameLayout(mActivity);
        frameLayout.setId(android.R.id.tabcontent);
        verticalLayout.addView (frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));   
        
     // Here the main constructs of FB Layout has been finished.
        
        final int fbColor = Color.parseColor("#3B5998");

        // Both pages' bottom bars use these params: the full tab host width, 50dp tall, pinned to
        // the bottom of the page.
        RelativeLayout.LayoutParams likeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        likeParams.width = tabHostWidth;
        likeParams.height = linearheight;
        likeParams.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        shareParams.width = tabHostWidth;
        shareParams.height = linearheight;
        shareParams.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);

        final RelativeLayout.LayoutParams separateLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        separateLineParams.width = tabHostWidth;
        separateLineParams.height = linearheight;
        separateLineParams.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        
        // The close button only dismisses; it calls no share listener.
        ImageButton cancleButton = new ImageButton(mActivity);
        cancleButton.setBackgroundDrawable(DrawableLoader.load("facebook_close.png"));
        cancleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FBVKShareDialog.this.dismiss();
			}
		});
        int closeHW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mActivity.getResources().getDisplayMetrics());
        LayoutParams closeButtonLayoutParams = new LayoutParams(closeHW, closeHW);
        // 30dp square, placed at the right edge of the container's top so it overlaps the tab
        // area's corner.
        closeButtonLayoutParams.gravity = Gravity.RIGHT;
        container.addView(cancleButton, closeButtonLayoutParams);

        // Must follow adding the tabs and tabcontent children and precede every addTab; without it
        // TabHost cannot find its widget and content frame.
        tabHost.setup();

        TabHost.TabSpec fbLikeTab = tabHost.newTabSpec("fb_like");
                      
        // The factory builds the Like page when TabHost first asks for it. Since this is the first
        // tab, that normally happens during its addTab call.
        fbLikeTab.setContent(new TabHost.TabContentFactory() {
        	@Override
        	public View createTabContent(String arg0) {
        		final RelativeLayout fbLikeRelativeLayout = new RelativeLayout (mActivity);
        		fbLikeRelativeLayout.setId(ID_FB_LIKE);
        		
        		final LinearLayout sepaLayout = new LinearLayout (mActivity);
        		sepaLayout.setId(ID_INNER_FB_LIKE);
        		sepaLayout.setOrientation(LinearLayout.HORIZONTAL);
        		sepaLayout.setBackgroundColor(fbColor);
        		// Given the same id as sepaLayout; only sepaLayout is added to the page.
        		final RelativeLayout separateLayout = new RelativeLayout(mActivity);
        		separateLayout.setId(ID_INNER_FB_LIKE);
        		separateLayout.setBackgroundColor(fbColor);
        		
        		// Fills the page except for the space the bar takes, because of the ABOVE rule on
        		// the bar's id (7000).
        		RelativeLayout.LayoutParams recommendLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        		//onTop of the separate Layout
        		recommendLayoutParams.addRule(RelativeLayout.ABOVE, sepaLayout.getId());
        		
        		ImageView recommendImageView = new ImageView(mActivity);
        		
        		recommendImageView.setImageDrawable(UiUtils.load("like_fc.jpg"));
        		
        		recommendImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        		
        		recommendImageView.setLayoutParams(recommendLayoutParams);

        		// Weight 1 on both buttons with VK shown splits the bar into equal halves, with VK
        		// on the left because it is added first.
        		LinearLayout.LayoutParams enterButtonWidth = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                enterButtonWidth.weight = 1;
                
        		// 14 is a text size in sp and #fffffe is near-white text; the label comes from
        		// StringRes.
        		Button fbLike = createButton(StringRes.get("FB Like"), 14, Color.parseColor("#fffffe"));

                fbLike.setText(StringRes.get("FB Like"));

                fbLike.setEnabled(true);
                
                // Blue #0084ff normally, darker #006fff while pressed.
                StateListDrawable fbBtn = buttonStateChangeSelector("#0084ff", "#006fff");
            
                fbLike.setBackgroundDrawable(fbBtn);
                
                fbLike.setGravity(Gravity.CENTER);
                
                // Copies the current field value. A null listener leaves the button clickable but
                // with no action.
                fbLike.setOnClickListener(mFbLikeOnClickListener);
                
                LinearLayout.LayoutParams vkJoinWidth = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        		vkJoinWidth.weight = 1;
                
        		Button vkJoin = createButton(StringRes.get("Vk Join"), 14, Color.parseColor("#fffffe"));
        		vkJoin.setEnabled(true);
                
                StateListDrawable vkJoinBtn = buttonStateChangeSelector("#4169E1", "#006fff");
                
                vkJoin.setBackgroundDrawable(vkJoinBtn);
                
                vkJoin.setGravity(Gravity.CENTER);

                vkJoin.setOnClickListener(mVkJoinOnClickListener);
                
                // With VK disabled, the VK button is GONE and takes no space. The FB button is
                // then given a fixed 170×40dp size and centred in the bar instead of stretching.
                if (!mIsShowVkSocial){
                	enterButtonWidth = new LinearLayout.LayoutParams(vkbuttonWidth, vkbuttonHeight);
            		sepaLayout.setGravity(Gravity.CENTER);
            		vkJoin.setVisibility(View.GONE);
                }
                
                sepaLayout.addView(vkJoin, vkJoinWidth);
                
        		// enterButtonWidth is read here, so the VK-disabled swap above must happen before
        		// this call.
        		sepaLayout.addView(fbLike,enterButtonWidth);
        		
        		fbLikeRelativeLayout.addView(sepaLayout, likeParams);
        		
        		// No params are passed, so the ones set on the image earlier (including the ABOVE
        		// rule) are used.
        		fbLikeRelativeLayout.addView(recommendImageView);
        		

        		
        		return fbLikeRelativeLayout;
        		
        	}
        } );
        
        // Tab order matters: init later styles indicator 0 as Like and indicator 1 as Share.
        fbLikeTab.setIndicator(StringRes.get("Like"));
        
        tabHost.addTab(fbLikeTab);
        
        TabHost.TabSpec fbShareTab = tabHost.newTabSpec("fb_share");
        
        // Same layout as the Like page, but the buttons share content instead of calling the
        // caller's listeners.
        fbShareTab.setContent(new TabHost.TabContentFactory() {
        	@Override
        	public View createTabContent(String arg0) {
        		final RelativeLayout fbShareRelativeLayout = new RelativeLayout (mActivity);
        		fbShareRelativeLayout.setId(ID_FB_SHARE);
        		
        		final LinearLayout sepaLayout = new LinearLayout (mActivity);
        		sepaLayout.setId(ID_INNER_FB_LIKE);
        		sepaLayout.setOrientation(LinearLayout.HORIZONTAL);
        		sepaLayout.setBackgroundColor(fbColor);

        		LinearLayout.LayoutParams enterButtonWidth = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                enterButtonWidth.weight = 1;
        		
                Button fbShare = createButton(StringRes.get("FB Share"), 14, Color.parseColor("#fffffe"));

                fbShare.setId(ID_FB_BTN_SHARE);
                fbShare.setEnabled(true);
                
                StateListDrawable fbShareBtn = buttonStateChangeSelector("#0084ff", "#006fff");
                
                fbShare.setBackgroundDrawable(fbShareBtn);
                
                fbShare.setGravity(Gravity.CENTER);

                // Runs the FB share with the stored document and callback, then always dismisses,
                // whatever the share returns.
                fbShare.setOnClickListener(new View.OnClickListener(){
                	public void onClick(View arg0) {
                		ShareAndLike.shareToFB(mActivity, mFbSharingParams, mFbSharingListener);
                		FBVKShareDialog.this.dismiss();
                	}
                });

                LinearLayout.LayoutParams vkShareWidth = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        		vkShareWidth.weight = 1;
                
        		Button vkShare = createButton(StringRes.get("Vk Share"), 14, Color.parseColor("#fffffe"));
                vkShare.setId(ID_VK_BTN_SHARE);
        		vkShare.setEnabled(true);
                
                StateListDrawable vkShareBtn = buttonStateChangeSelector("#4169E1", "#006fff");
                
                vkShare.setBackgroundDrawable(vkShareBtn);
                
                vkShare.setGravity(Gravity.CENTER);

                vkShare.setOnClickListener(new View.OnClickListener(){
                	public void onClick(View arg0) {
                		// Only with a document does the click share and dismiss; without one the
                		// dialog stays open.
                		if (mVkShareParams!= null) {
                			if (mVkShareParams != null){
                				ShareAndLike.shareToVk(mActivity, mVkShareParams.getUrl(), mVkShareParams.getTitle(), mVkShareParams.getImageUrl(), mVkShareParams.getDescription(), mVkShareListener);
                			}
                         	FBVKShareDialog.this.dismiss();            		}
                	}
                });
                
                // Same rule as the Like page: the VK button is hidden and the FB button gets a
                // fixed 170×40dp size, centred.
                if (!mIsShowVkSocial){
                	enterButtonWidth = new LinearLayout.LayoutParams(vkbuttonWidth, vkbuttonHeight);
                	vkShare.setVisibility(View.GONE);
            		sepaLayout.setGravity(Gravity.CENTER);
                }

                ImageView shareImageView = new ImageView(mActivity);
        		
        		shareImageView.setImageDrawable(UiUtils.load("share_fc.jpg"));

        		shareImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        		
                RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        		//onTop of the separate Layout
        		shareLayoutParams.addRule(RelativeLayout.ABOVE, sepaLayout.getId());

        		sepaLayout.addView(vkShare, vkShareWidth);
        		
        		// The VK button is added first, so it sits to the left of the FB share button.
        		sepaLayout.addView(fbShare, enterButtonWidth);
                
                fbShareRelativeLayout.addView(sepaLayout, shareParams);

                // Added after the bar; the ABOVE rule positions it by id, not by the order of
                // addition.
                fbShareRelativeLayout.addView(shareImageView, shareLayoutParams);

        		return fbShareRelativeLayout;
        	}
        } );
        
        fbShareTab.setIndicator(StringRes.get("Share"));
        
        tabHost.addTab(fbShareTab);

        // Indicator indexes follow addTab order (0 Like, 1 Share), and both tabs must be added
        // before these calls. Each tab is #3B5998 when not selected and #7c8fc8 when selected.
        tabHost.getTabWidget().getChildAt(0).setBackgroundDrawable(tabStateChangeSelector("#3B5998", "#7c8fc8"));
        tabHost.getTabWidget().getChildAt(1).setBackgroundDrawable(tabStateChangeSelector("#3B5998", "#7c8fc8"));
        // Overrides the height of the indicator's existing layout params to 50dp.
        tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = btnTabHeight;
        tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = btnTabHeight;
        // TabHost ignores an index below 0 or past the last tab, so an invalid currTab leaves the
        // first tab selected.
        tabHost.setCurrentTab(mCurrentSelTab);
        
        // The whole tree is attached last, once both tabs exist.
        setContentView(container);
    }
    
    /**
     * setTextSize(float) reads the size as sp. The button is enabled and has no listener; callers
     * add one.
     */
    final Button createButton(String text, float size, int textColor) {
        Button btn = new Button(mActivity);
        btn.setText(text);
        btn.setEnabled(true);
        btn.setTextSize(size);
        btn.setTextColor(textColor);
        return btn;
    }
    
    /**
     * StateListDrawable uses the first state set that matches. While pressed the button shows
     * endColor; otherwise (the "-" prefix means "not pressed") it shows startColor.
     * Color.parseColor throws IllegalArgumentException on a malformed string such as a missing
     * '#'.
     */
    public StateListDrawable buttonStateChangeSelector ( String startColor, String endColor )
    {
    	ColorDrawable startColorDrawable = new ColorDrawable(Color.parseColor(startColor));
    	ColorDrawable endColorDrawable = new ColorDrawable(Color.parseColor(endColor));
    	StateListDrawable listDrawable = new StateListDrawable();
    	listDrawable.addState(new int[]{android.R.attr.state_pressed}, 
    			endColorDrawable);
    	
    	listDrawable.addState(new int[]{-android.R.attr.state_pressed}, 
    			startColorDrawable);

    	return listDrawable;
    }
    
    
    /**
     * Same approach keyed on the selected state: the selected tab shows selectedColor and every
     * other tab shows notSelectedColor.
     */
    public StateListDrawable tabStateChangeSelector ( String notSelectedColor, String selectedColor )
    {
    	ColorDrawable notSelectDrawable = new ColorDrawable(Color.parseColor(notSelectedColor));
    	ColorDrawable selectedDrawable = new ColorDrawable(Color.parseColor(selectedColor));
    	StateListDrawable listDrawable = new StateListDrawable();

    	listDrawable.addState(new int[]{android.R.attr.state_selected}, 
    			selectedDrawable);
    	listDrawable.addState(new int[]{-android.R.attr.state_selected}, 
    			notSelectDrawable);

    	return listDrawable;
    }
    
}
