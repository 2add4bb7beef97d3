/*
 * Routes login clicks to one handler that is picked once, at construction. It tries each class
 * name in ViewClassRegistry.reservedViewsG in order and builds the first class that loads, using a
 * (Context, LoginViewContainer) constructor. Otherwise it falls back to LoginActionHandler. Before
 * each dispatch the caller's listener is put into the params under "listener".
 */
package com.welvaren.sdk.base.login.handler;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginCallback;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.viewregistry.base.BaseLoginView;

/**
 * Sends login clicks to the first loadable class in ViewClassRegistry.reservedViewsG, or to
 * LoginActionHandler if none can be built.
 */
public class ClickDispatcher {

    private final BaseLoginView handler;

    public ClickDispatcher(Context context, LoginViewContainer container) {
        handler = createHandler(context, container);
    }

    public void dispatchClick(int group, int code, boolean isAuto,
                              SsjjHaiWaiParams ssjjHaiWaiParams, LoginCallback listener) {
        if (handler != null) {
            // A null params object is replaced so that the listener can still be attached;
            // LoginActionHandler reads it back under "listener" for the cancel codes.
            if (ssjjHaiWaiParams == null) {
                ssjjHaiWaiParams = new SsjjHaiWaiParams();
            }
            ssjjHaiWaiParams.addObj("listener", listener);
            handler.onClick(group, code, isAuto, ssjjHaiWaiParams);
        }
    }

    private String[] getCandidateClassNames() {
        return ViewClassRegistry.reservedViewsG;
    }

    private BaseLoginView createHandler(Context context, LoginViewContainer container) {
        Class<?> handlerClass = findHandlerClass();
        if (handlerClass != null) {
            try {
                // Only a public constructor taking exactly (Context, LoginViewContainer) is
                // accepted; if lookup, construction or the cast fails, the result is
                // LoginActionHandler, and later candidate names are not tried.
                Constructor<?> constructor = handlerClass.getConstructor(Context.class, LoginViewContainer.class);
                return (BaseLoginView) constructor.newInstance(context, container);
            } catch (Exception ignored) {
            }
        }
        return new LoginActionHandler(context, container);
    }

    // 按顺序查找第一个可加载的处理类
    private Class<?> findHandlerClass() {
        String[] candidates = getCandidateClassNames();
        // Candidates are tried in array order and the first that loads wins; an empty array or
        // names that all fail to load give null.
        for (String className : candidates) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }
}
