/*
 * Base for loaders whose subclass supplies candidate class names. loadViewClass tries them in
 * array order and returns the first that loads, or null if none load or the list is empty.
 */
package com.welvaren.sdk.base.login.viewregistry.base;

public abstract class ViewClassLoader {
    protected abstract String[] getClassNames();

    protected Class loadViewClass() {
        Class v = null;
        String[] classNames = getClassNames();
        String[] strings = classNames;
        int len = classNames.length;

        for(int i = 0; i < len; ++i) {
            String className = strings[i];

            // Only ClassNotFoundException is caught, so other loading errors reach the caller.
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
