/*
 * Hands out fixed integer codes through static getters: 0 to 3, then codes in the 100, 200 and 300
 * ranges, plus 214 from getLogoutThirdCode. Each getter returns a literal, so changing one changes
 * the value that every caller compares against.
 */
package com.welvaren.sdk.base.login.logincodes;

public class LoginCodes {

    public static int getCode100() {
        return 100;
    }

    public static int getCode101() {
        return 101;
    }

    public static int getCode200() {
        return 200;
    }

    public static int getCode201() {
        return 201;
    }

    public static int getCode202() {
        return 202;
    }

    public static int getCode203() {
        return 203;
    }

    public static int getCode204() {
        return 204;
    }

    public static int getCode210() {
        return 210;
    }

    public static int getCode211() {
        return 211;
    }

    public static int getCode300() {
        return 300;
    }

    /**
     * Getters are not declared in numeric order (212 and 213 follow 300), so look a code up by its
     * getter name rather than by its place in the list.
     */
    public static int getCode212() {
        return 212;
    }

    public static int getCode213() {
        return 213;
    }

    public static int getCode301() {
        return 301;
    }

    public static int getCode102() {
        return 102;
    }

    public static int getCode205() {
        return 205;
    }

    public static int getCode302() {
        return 302;
    }

    public static int getCode303() {
        return 303;
    }

    public static int getCode0() {
        return 0;
    }

    public static int getCode1() {
        return 1;
    }

    public static int getCode2() {
        return 2;
    }

    public static int getCode3() {
        return 3;
    }

    /**
     * Welcome-back "sign out of Google and Facebook"; no view sends it yet, so it takes a number
     * no group uses.
     */
    public static int getLogoutThirdCode() {
        return 214;
    }
}
