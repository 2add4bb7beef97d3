package com.welvaren.xutils.http;

import com.welvaren.xutils.d.g;

/**
 * Second name of g.
 */
public class RequestParams2 extends g {
}
