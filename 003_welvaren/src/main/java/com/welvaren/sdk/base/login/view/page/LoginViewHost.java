/*
 * Picks the handler for login page clicks and forwards each click to it. It looks up a class named
 * in ViewClassRegistry.reservedViewsF and builds it reflectively with a Context and a
 * LoginViewLoader. Otherwise it falls back to LoginClickHandler, and because that list is empty,
 * the fallback is what gets built.
 */
package com.welvaren.sdk.base.login.view.page;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.viewregistry.base.BaseLoginView;

public class LoginViewHost {

    private BaseLoginView view;

    public LoginViewHost(Context context, LoginViewLoader viewLoader) {
        this.view = createView(context, viewLoader);
    }

    public void dispatchClick(int model, int modelType, boolean status, SsjjHaiWaiParams params){
        if(view!=null){
            view.onClick(model, modelType, status, params);
        }
    }

    private String[] getReservedClassNames(){
        return ViewClassRegistry.reservedViewsF;
    }


    /**
     * The class needs a public constructor taking exactly (Context, LoginViewLoader). Any failure
     * to find or call it is swallowed and leads to the fallback, so view is never null after
     * construction.
     */
    private BaseLoginView createView(Context context, LoginViewLoader viewLoader){
        Class v = loadViewClass();
        if(v!=null){
            try {
                Constructor<BaseLoginView> constructor =
                        (Constructor<BaseLoginView>)v.getConstructor(new Class[]{
                                Context.class,LoginViewLoader.class
                        });
                return constructor.newInstance(new Object[]{context,viewLoader});
            } catch (Exception e) {
            }

        }
        return new LoginClickHandler(context,viewLoader);
    }

    private Class loadViewClass() {
        Class v = null;
        String[] classNames = getReservedClassNames();
        String[] strings = classNames;
        int len = classNames.length;

        // Returns the first name that loads; a missing class is skipped, and an empty list returns
        // null.
        for(int i = 0; i < len; ++i) {
            String className = strings[i];

            try {
                v = Class.forName(className);
                break;
            } catch (ClassNotFoundException e) {
                // not present, try the next candidate
            }
        }

        return v;
    }
}
