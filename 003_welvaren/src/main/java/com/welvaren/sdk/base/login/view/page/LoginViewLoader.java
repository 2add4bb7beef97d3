/*
 * Creates the login page view that LoginClickHandler reads from. The first class in
 * ViewClassRegistry.bindViews that loads is built with a Context; otherwise a RegisterView is
 * built. Either result is initialized at once.
 */
package com.welvaren.sdk.base.login.view.page;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.welvaren.sdk.base.login.callback.ClickCallback;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.viewregistry.base.ViewClassLoader;
import com.welvaren.sdk.base.login.view.page.base.PayConfig;
import com.welvaren.sdk.base.login.view.page.register.RegisterView;

public class LoginViewLoader extends ViewClassLoader {

    private PayConfig view;

    public LoginViewLoader(Context context) {
        view = createView(context);
        view.initView(context);
    }

    @Override
    protected String[] getClassNames() {
        return ViewClassRegistry.bindViews;
    }

    public PayConfig getView(){
        return view;
    }

    public void setViewListener(ClickCallback clickCallback){
        if(view!=null){
            view.setOnViewListener(clickCallback);
        }
    }

    /**
     * A missing public (Context) constructor, a constructor that throws, or a class that is not a
     * PayConfig each print the stack trace and fall back to RegisterView. The cast to PayConfig
     * runs inside the try, so this never returns null.
     */
    private PayConfig createView(Context context) {
        Class v = loadViewClass();
        if(v!=null){
            try {
                Constructor<PayConfig> constructor =
                        (Constructor<PayConfig>)v.getConstructor(new Class[]{
                                Context.class
                        });
                return constructor.newInstance(new Object[]{context});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return new RegisterView(context);
    }
}
