/*
 * Builds the login page view and gives the rest of the login flow access to it. The class comes
 * from the inherited loadViewClass, and getClassNames offers ViewClassRegistry.loginViews as
 * candidate names. The class is made through its (Context) constructor, falling back to
 * AccountLoginView. The setters pass the type, the click callback and default-account loading
 * through to that view.
 */
package com.welvaren.sdk.base.login.ui;

import android.content.Context;

import com.welvaren.sdk.base.login.callback.ClickCallback;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.viewregistry.base.ViewClassLoader;
import com.welvaren.sdk.base.login.ui.view.AbstractLoginView;
import com.welvaren.sdk.base.login.popup.AccountLoginView;

import java.lang.reflect.Constructor;

/**
 * 登录界面
 */
public final class LoginPanel extends ViewClassLoader {
    private AbstractLoginView loginView;

    /**
     * initView runs right after creation, so the view is initialised before this panel reaches any
     * caller.
     */
    public LoginPanel(Context context) {
        loginView = createView(context);
        loginView.initView(context);
    }

    public AbstractLoginView getLoginView() {
        return loginView;
    }

    public void setType(int type) {
        if (loginView != null)
            loginView.setType(type);
    }

    public void setViewListener(ClickCallback callback) {
        if (loginView != null)
            loginView.setOnViewListener(callback);
    }

    public void loadDefaultUser(boolean autoFill) {
        if (loginView != null)
            loginView.loadDefaultUser(autoFill);
    }

    @Override
    protected String[] getClassNames() {
        return ViewClassRegistry.loginViews;
    }

    /**
     * 创建实例
     */
    private AbstractLoginView createView(Context context) {
        Class viewClass = loadViewClass();
        if (viewClass != null) {
            try {
                // Any failure here falls back to the AccountLoginView default, such as a missing
                // public (Context) constructor or a class that is not an AbstractLoginView.
                Constructor constructor = viewClass.getConstructor(Context.class);
                return (AbstractLoginView) constructor.newInstance(context);
            } catch (Exception e) {
            }
        }

        return new AccountLoginView(context);
    }
}
