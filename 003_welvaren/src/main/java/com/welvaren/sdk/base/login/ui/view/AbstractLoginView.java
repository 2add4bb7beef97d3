/*
 * Holds the shared state and behaviour of the login page: the input bars, buttons and
 * saved-account popup that subclasses create in initView, plus the listener objects that handle
 * their events. Saved accounts come from LoginManager.getUserList and can be listed in the popup
 * or copied into the inputs. A copied account with an autoStr gets a masked password and unedited
 * flags, so doSubmit sends login type 3. Submits and third-party buttons reach mViewListener as
 * code pairs that LoginActionHandler decodes.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;
import com.welvaren.sdk.base.ui.input.widget.PasswordInputBar;
import com.welvaren.sdk.base.ui.input.widget.TextChangeListener;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.OrientationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 登录界面
 */
public abstract class AbstractLoginView extends LoginBasePage {
    protected TextView btnChecktv;
    public AccountInputBar inputBarUser;
    protected View inputLineView;
    public PasswordInputBar inputBarPsw;
    protected TextView btnLogin, btnReg, txtGuest, btnProtocol;
    protected ImageView btnFbSubmit, btnAppleSubmit, btnSelectProtocol, btnGSubmit, btnVKSubmit, btnGuest;
    protected RelativeLayout layoutPop;
    protected ListView lvUser;
    protected UserListAdapter adapter;
    protected Button btnSubmit;
    /**
     * Protocol box state returned by isCheck; it starts ticked, so logins pass that check until
     * the user unticks it.
     */
    boolean mChecked = true;
    /**
     * Login type sent by doSubmit; it is 1 by default, 4 and 6 pick the register and bind pages in
     * setType, and doSubmit forces 3 for an untouched saved account.
     */
    private int type = 1;
    /**
     * Placeholder shown in the password bar for a saved account; InputChangeListener lets this
     * exact text through without marking the inputs edited.
     */
    String PSW_MASK = "*****************";
    /**
     * These listeners are built in field initialisers, which run before the constructor body, and
     * each keeps this view as its owner so it can read these fields.
     */
    protected View.OnClickListener mOnClickListener = new TitleClickListener(this);
    protected View.OnLongClickListener mOnLongClickListener = new UserListLongClickListener(this);
    protected View.OnClickListener onClickDrop = new DropClickListener(this);
    protected View.OnClickListener onClick = new ButtonClickListener(this);
    protected TextChangeListener mOnTextChangeListener = new InputChangeListener(this);
    protected TextView.OnEditorActionListener onEditorActionListener = new PasswordEditorListener(this);
    protected ArrayList mUserList = null;
    protected Drawable bgDel = null;
    protected Drawable bgDelPressed = null;
    View.OnClickListener onClickUser = new UserItemClickListener(this);
    View.OnClickListener onClickDel = new UserDeleteClickListener(this);
    protected boolean mIsLandscape;

    public AbstractLoginView(Context ctx) {
        super(ctx);

        mIsLandscape = OrientationUtil.isLandscape(ctx);
        if (bgDel == null){
            // Drawables for the delete button in its normal and pressed states.
            bgDel = DrawableLoader.loadDrawable("base_login_btn_del.png");
            bgDelPressed = DrawableLoader.loadDrawable("base_login_btn_del_pressed.png");
        }
    }

    public void setType(int type) {
        this.type = type;
        // Any type other than 4 or 6, including 1 and 3, shows the account login page.
        if (type == 4)
            showRegisterView();
        else if (type == 6)
            showBindRegView();
        else
            showAccountLoginView();
    }

    public void setProtocolCheck(boolean mChecked) {
        this.mChecked = mChecked;
    }

    public void checkDropButton() {
        loadUserList();
        if (inputBarUser == null)
            return;
        // With no saved accounts, the drop arrow is hidden and an open popup is closed.
        if ((mUserList == null) || (mUserList.size() == 0)) {
            inputBarUser.dropArrow.setVisibility(View.GONE);
            if (isShowingPop())
                hidePop();
        } else {
            inputBarUser.dropArrow.setVisibility(View.VISIBLE);
        }
    }

    final void showUserList() {
        if ((mUserList != null) && (mUserList.size() > 0)) {
            String userData = "";
            // Each line holds the time, suid and username separated by two tabs; the pattern does
            // not zero-pad, and lastLoginTime is read as milliseconds since the epoch.
            SimpleDateFormat sdf = new  SimpleDateFormat("y-M-d H:m:s", Locale.getDefault());
            for (Object item : mUserList) {
                ItemBinding ub = (ItemBinding)item;
                userData = userData + "\n" + sdf.format(new Date(Long.valueOf(ub.lastLoginTime).longValue())) + "\t\t" + ub.suid + "\t\t" + ub.username;
            }
            String title = "";
            DialogUtil.showAlert(getContext(), title, userData);
        }
    }

    protected int getType() {
        return this.type;
    }

    public void loadDefaultUser(boolean autoFill) {
        if (autoFill) {
            loadUserList();
            if ((mUserList != null) && (mUserList.size() > 0)) {
                // Only the first saved account is filled in.
                setAutoUserToInputBar((ItemBinding)mUserList.get(0));
            }
        }
    }

    final void showPop() {
        loadUserList();
        if ((layoutPop == null) || (inputBarUser == null))
            return;
        layoutPop.setVisibility(View.VISIBLE);
        inputBarUser.dropArrow.setImageDrawable(inputBarUser.dropUpDrawable);
        hideImm(inputBarUser.input);
    }

    public void hidePop() {
        if ((layoutPop == null) || (inputBarUser == null))
            return;
        layoutPop.setVisibility(View.GONE);
        inputBarUser.dropArrow.setImageDrawable(inputBarUser.dropDownDrawable);
    }

    protected boolean isShowingPop() {
        // Unlike showPop and hidePop, this reads layoutPop without a null check, so initView must
        // have set it.
        return layoutPop.getVisibility() == View.VISIBLE;
    }

    public void doSubmit() {
        if (mViewListener != null) {
            // Type 3 makes LoginActionHandler ignore the password and log in with the saved entry
            // found by name; the type stays 3 until setType is called again.
            if ((!inputBarUser.edited) && (!inputBarPsw.edited)) {
                this.type = 3;
            }
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.addObj("loginType", this.type);
            // Both inputs are trimmed, so the 6 to 32 length check counts characters after
            // trimming.
            String userN = inputBarUser.input.getText().toString().trim();
            params.add("userName", userN);
            String userP = inputBarPsw.input.getText().toString().trim();
            params.add("userPassword", userP);
            mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode211(), false, params);
        }
    }

    public void doFBSubmit() {
        if (mViewListener != null)
            mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode201(), false, null);
    }
    public void doGSubmit() {
        if (mViewListener != null)
            mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode200(), false, null);
    }
    public void doAppleSubmit() {
        if (mViewListener != null)
            mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode202(), false, null);
    }
    protected void doVKSubmit() {
        if (mViewListener != null)
            mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode203(), false, null);
    }

    protected void loadUserList() {
        LoginManager lmInstance = LoginManager.getInstance();
        mUserList = lmInstance.getUserList();
    }

    protected void setAutoUserToInputBar(ItemBinding user) {
        if (inputBarPsw == null)
            return;
        // A null account only clears the password and leaves the username as it was.
        if (user == null) {
            inputBarPsw.input.setText("");
        } else {
            // The username is always copied; the password box shows PSW_MASK only when the account
            // has an autoStr.
            inputBarUser.input.setText(user.username);
            if (SdkUtil.isNotEmpty(user.autoStr)) {
                inputBarPsw.input.setText(PSW_MASK);
                // The flags are cleared after both setText calls, because InputChangeListener, if
                // attached to these bars, sets them true on a change and would undo an earlier
                // clear.
                inputBarUser.edited = false;
                inputBarPsw.edited = false;
            } else {
                inputBarPsw.input.setText("");
            }
        }
    }

    public void updateUsers() {
        checkDropButton();
        // The password is cleared, and the list adapter, which must be a BaseAdapter, is told the
        // data changed.
        if ((inputBarPsw == null) || (lvUser == null))
            return;
        inputBarPsw.input.setText("");
        ((BaseAdapter)lvUser.getAdapter()).notifyDataSetChanged();
    }

    public abstract void initView(Context paramContext);

    public abstract void showAccountLoginView();

    public abstract void showBindRegView();

    public abstract void showRegisterView();

    public boolean isCheck() {
        return mChecked;
    }
}
