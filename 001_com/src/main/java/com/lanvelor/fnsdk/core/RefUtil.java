/*
 * Reflection helpers the SDK uses to reach platform classes known only by name at run time. Each
 * public entry catches every Throwable, logs it and returns null, so callers test the result
 * instead of catching.
 */
package com.lanvelor.fnsdk.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a public method by name and exact parameter types; any failure is logged and gives null.
 */
public class RefUtil {

    /**
     * A void method also gives null, so callers cannot tell success from failure by the result.
     */
    public static Object invokeStatic(String className, String methodName, Class[] types, Object[] args) {
        try {
            // A null target tells Method.invoke that the method is static.
            return call(Class.forName(className), null, methodName, types, args);
        } catch (Throwable e) {
            LogUtil.e("invokeStatic " + className + "." + methodName + " failed: " + e);
            return null;
        }
    }

    public static Object invoke(Object target, String methodName, Class[] types, Object[] args) {
        if (target == null) {
            LogUtil.e("invoke " + methodName + " failed: target is null");
            return null;
        }
        try {
            return call(target.getClass(), target, methodName, types, args);
        } catch (Throwable e) {
            LogUtil.e("invoke " + target.getClass().getName() + "." + methodName + " failed: " + e);
            return null;
        }
    }

    public static Object newInstance(String className) {
        try {
            // Needs a public no-argument constructor; otherwise the call throws and null is
            // returned.
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            LogUtil.e("newInstance " + className + " failed: " + e);
            return null;
        }
    }

    private static Object call(Class<?> cls, Object target, String methodName, Class[] types, Object[] args) throws Exception {
        // getMethod finds only public methods, inherited ones included, with exactly these
        // parameter types; null types means a no-argument method.
        Method method = cls.getMethod(methodName, types == null ? new Class[0] : types);
        try {
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            // The method's own exception is unwrapped so the log names it rather than the
            // reflection wrapper; a cause that is an Error stays wrapped.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
