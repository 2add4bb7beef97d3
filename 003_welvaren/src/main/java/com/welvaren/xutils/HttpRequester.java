package com.welvaren.xutils;

/**
 * Second name of b_2.
 */
public class HttpRequester extends b_2 {
}
