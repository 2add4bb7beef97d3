/*
 * Holds the one login view created when the container is built. The inherited
 * ViewClassLoader.loadViewClass picks the class, and getClassNames offers
 * ViewClassRegistry.welBackViews as candidates. The class is built through its (Context)
 * constructor, with AccountLoginView as the fallback. initView runs immediately, and setViewType
 * and setViewListener forward to that view.
 */
package com.welvaren.sdk.base.login.handler;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.welvaren.sdk.base.login.callback.ClickCallback;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.viewregistry.base.ViewClassLoader;
import com.welvaren.sdk.base.login.view.base.BaseLoginView;
import com.welvaren.sdk.base.login.view.account.AccountLoginView;

public final class LoginViewContainer extends ViewClassLoader {

    private final BaseLoginView view;

    public LoginViewContainer(Context context) {
        // The view is initialised before the constructor returns, so callers of the setters get an
        // already initialised view.
        view = createViewInstance(context);
        view.initView(context);
    }

    public BaseLoginView getView() {
        return view;
    }

    public void setViewType(int type) {
        if (view != null) {
            view.setType(type);
        }
    }

    public void setViewListener(ClickCallback callback) {
        if (view != null) {
            view.setOnViewListener(callback);
        }
    }

    @Override
    protected String[] getClassNames() {
        return ViewClassRegistry.welBackViews;
    }

    private BaseLoginView createViewInstance(Context context) {
        Class<?> viewClass = loadViewClass();
        if (viewClass != null) {
            try {
                // Requires a public (Context) constructor; any reflection or cast failure falls
                // back to AccountLoginView, so the result is never null.
                Constructor<?> constructor = viewClass.getConstructor(Context.class);
                return (BaseLoginView) constructor.newInstance(context);
            } catch (Exception ignored) {
            }
        }
        return new AccountLoginView(context);
    }
}
