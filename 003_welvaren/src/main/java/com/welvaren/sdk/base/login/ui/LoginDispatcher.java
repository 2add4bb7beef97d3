/*
 * Forwards login page clicks to one BaseLoginView chosen at construction. That view is the first
 * class named in ViewClassRegistry.reservedViewsI that can be loaded and built through a (Context,
 * LoginPanel) constructor, or LoginActionHandler when none can. dispatchClick attaches the dialog
 * listener to the params before passing the event on.
 */
package com.welvaren.sdk.base.login.ui;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.viewregistry.base.BaseLoginView;

import java.lang.reflect.Constructor;

/**
 * 登录界面事件分发
 */
public class LoginDispatcher {
    private final BaseLoginView viewListener;

    public LoginDispatcher(Context context, LoginPanel loginPanel) {
        viewListener = createView(context, loginPanel);
    }

    public void dispatchClick(int code1, int code2, boolean bl, SsjjHaiWaiParams ssjjHaiWaiParams, WelvarenDialogListener listener) {
        if (viewListener != null) {
            // A null params object is replaced with an empty one, so the listener can always be
            // stored under "listener", where LoginActionHandler reads it.
            if (ssjjHaiWaiParams == null) {
                ssjjHaiWaiParams = new SsjjHaiWaiParams();
            }
            ssjjHaiWaiParams.addObj("listener", listener);
            viewListener.onClick(code1, code2, bl, ssjjHaiWaiParams);
        }
    }

    private String[] getCandidateClassNames() {
        return  ViewClassRegistry.reservedViewsI;
    }

    private BaseLoginView createView(Context context, LoginPanel loginPanel) {
        Class viewClass = findViewClass();
        // Only the first loadable class is tried; if its constructor is missing or throws, the
        // fallback is used without trying later names.
        if (viewClass != null) {
            try {
                Constructor constructor = viewClass.getConstructor(
                        new Class[]{Context.class, LoginPanel.class});
                return (BaseLoginView)constructor.newInstance(new Object[]{context, loginPanel});
            } catch (Exception e) {
            }
        }
        return new LoginActionHandler(context, loginPanel);
    }

    /**
     * 加载Class对象
     */
    private Class findViewClass(){
        String candidateNames[] = getCandidateClassNames();
        Class viewClass = null;
        // Names are tried in array order, and a missing class moves on to the next one; an empty
        // array leaves viewClass null.
        for (String viewClassName : candidateNames) {
            try {
                viewClass = Class.forName(viewClassName);
                break;
            } catch(ClassNotFoundException e){
                continue;
            }
        }
        return viewClass;
    }
}
