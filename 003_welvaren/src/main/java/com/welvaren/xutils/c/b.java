package com.welvaren.xutils.c;

/**
 * A failed request: the HTTP status for an error answer, 0 when no answer came (the cause then
 * holds the IOException).
 */
public class b extends Exception {

    private final int a;

    public b(int code, String msg) {
        super(msg);
        this.a = code;
    }

    public b(Throwable cause) {
        super(cause);
        this.a = 0;
    }

    public int getErrorCode() {
        return a;
    }
}
