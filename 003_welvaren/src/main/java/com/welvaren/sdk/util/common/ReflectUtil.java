/*
 * Reads fields and calls methods by class name through Java reflection, returning a
 * caller-supplied default instead of throwing. The short static forms pass no class loader and
 * defInvoke true, so no instance is built and the member is used statically. Each full form checks
 * the lengths of its argument arrays, loads the class, and optionally constructs an instance. It
 * then finds a member declared on that class, makes it accessible, and reads or invokes it. Any
 * exception or null result becomes the default.
 */
package com.welvaren.sdk.util.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {


    /**
     * No instance is created, so field.get(null) succeeds only for static fields. An instance
     * field throws, and the default is returned.
     */
    public static Object getField(String className, String fieldName, Object defReturnVal) {
        return getField(null, className, null, null, fieldName, true, defReturnVal);
    }

    /**
     * With defInvoke true nothing is constructed. With false, an instance is built with the given
     * constructor, or with the no-argument constructor when no types are given.
     */
    public static Object getField(ClassLoader classLoader, String className, Class[] constructorParamType, Object[] constructorParamVal, String fieldName, boolean defInvoke, Object defReturnVal) {
        Object result = null;
        boolean b1 = constructorParamType != null && constructorParamType.length > 0;
        try {
            // When constructor types are given, the values must match their count. For example,
            // types {int.class} with values {} return the default without loading the class.
            boolean b2 = b1 && constructorParamVal != null && constructorParamVal.length == constructorParamType.length
                    || !b1;

            if (b2 && !StringUtil.isEmpty(className) && !StringUtil.isEmpty(fieldName)) {
                Class mClass;
                Constructor constructor;
                Object obj = null;
                if (classLoader != null) {
                    // Passing true makes forName initialize the class through the given loader.
                    mClass = Class.forName(className, true, classLoader);
                } else {
                    mClass = Class.forName(className);
                }
                if (b1) {
                    // The constructor is looked up even when defInvoke is true, so a missing
                    // public constructor with these types still yields the default.
                    constructor = mClass.getConstructor(constructorParamType);
                    if (!defInvoke) {
                        obj = constructor.newInstance(constructorParamVal);
                    }
                } else {
                    if (!defInvoke) obj = mClass.newInstance();
                }

                // getDeclaredField finds only fields declared on this class, not inherited ones.
                Field field = mClass.getDeclaredField(fieldName);
                if (!field.isAccessible())
                    field.setAccessible(true);
                result = field.get(obj);
            } else {
                result = defReturnVal;
            }
        } catch (Exception e) {
            result = defReturnVal;
        }

        // A field that holds null cannot be told apart from a failure; both return defReturnVal.
        if (result == null) {
            result = defReturnVal;
        }

        return result;
    }

    /**
     * Empty arrays make b3 false, so the method with no parameters is looked up and called with no
     * instance.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object defReturnVal) {
        return invokeMethod(null, className, null, null, methodName, true, defReturnVal, new Class[]{}, new Object[]{});
    }

    /**
     * Calls with no instance (defInvoke true), so it suits static methods taking the parameter
     * types in pClass.
     */
    public static Object invokeMethod(String className, String methodName, Object defReturnVal,
                                      Class[] pClass, Object... pObjs) {
        return invokeMethod(null, className, null, null, methodName, true, defReturnVal, pClass, pObjs);
    }

    public static Object invokeMethod(String className, Class[] constructorParamType, Object[] constructorParamVal,
                                      String methodName, boolean defInvoke, Object defReturnVal,
                                      Class[] pClass, Object... pObjs) {
        return invokeMethod(null, className, constructorParamType, constructorParamVal, methodName,
                defInvoke, defReturnVal, pClass, pObjs);
    }

    public static Object invokeMethod(ClassLoader classLoader, String className, Class[] constructorParamType, Object[] constructorParamVal,
                                      String methodName, boolean defInvoke, Object defReturnVal,
                                      Class[] pClass, Object... pObjs) {
        Object result = null;
        boolean b1 = constructorParamType != null && constructorParamType.length > 0;
        boolean b3 = pClass != null && pClass.length > 0;
        try {
            boolean b2 = b1 && constructorParamVal != null && constructorParamVal.length == constructorParamType.length
                    || !b1;
            // The same length rule applies to method arguments: pClass {String.class} with pObjs
            // {"a"} passes, while an empty pObjs returns the default.
            boolean b4 = b3 && pObjs != null && pObjs.length == pClass.length || !b3;
            if (b2 && b4 && !StringUtil.isEmpty(className) && !StringUtil.isEmpty(methodName)) {
                Class mClass;
                Constructor constructor;
                Object obj = null;
                if (classLoader != null) {
                    mClass = Class.forName(className, true, classLoader);
                } else {
                    mClass = Class.forName(className);
                }
                if (b1) {
                    constructor = mClass.getConstructor(constructorParamType);
                    if (!defInvoke) {
                        obj = constructor.newInstance(constructorParamVal);
                    }
                } else {
                    if (!defInvoke) obj = mClass.newInstance();
                }
                Method method;
                if (b3) {
                    // getDeclaredMethod finds this class's own methods, private ones included, but
                    // not inherited ones.
                    method = mClass.getDeclaredMethod(methodName, pClass);
                } else {
                    method = mClass.getDeclaredMethod(methodName);
                }
                if (!method.isAccessible())
                    method.setAccessible(true);
                if (obj != null) {
                    result = b3 ? method.invoke(obj, pObjs) : method.invoke(obj);
                } else {
                    // With no instance, mClass is passed as the receiver. Method.invoke ignores it
                    // for static methods, but an instance method throws here, and the default is
                    // returned.
                    result = b3 ? method.invoke(mClass, pObjs) : method.invoke(mClass);
                }

            } else {
                result = defReturnVal;
            }
        } catch (Exception e) {
            // Exceptions thrown inside the invoked method arrive as InvocationTargetException and
            // also become the default.
            result = defReturnVal;
        }
        // Void methods return null, so they also yield defReturnVal.
        if (result == null) {
            result = defReturnVal;
        }

        return result;
    }

}
