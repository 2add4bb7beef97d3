package com.lanvelor.fnsdk.core;

public class SsjjFNUtility {
    /**
     * Hook for hidden strings: the text is given back unchanged, nothing is decoded.
     */
    public static String dd(String s) {
        return s;
    }
}
