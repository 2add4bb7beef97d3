/*
 * Runs a numbered command twice, first on the object returned by the owner's b() and then on the
 * owner's field m. c(params) forwards to a(params), which reads params[0] as an int code from 0 to
 * 9 and calls the matching method. a(result) then passes that same array to b, which dispatches
 * the code again on m. Codes 7, 8 and 9 carry one string in params[1] and are skipped unless the
 * array has exactly two elements. Unknown codes call nothing.
 */
package com.welvaren.xutils.a;

import com.welvaren.xutils.a.a.a;

class e extends com.welvaren.xutils.e.c {

    /**
     * The owner supplies both dispatch targets: its b() for the first pass and its field m for the
     * second.
     */
    final c a;
    e(c owner) {
        this.a = owner;
    }

    @Override
    protected void a(Object result) {
        b((Object[]) result);
    }

    @Override
    protected Object c(Object[] params) {
        return a(params);
    }

    protected Object[] a(Object... params){
        // A null or empty array is returned unchanged, and b then stops at its own empty check.
        if(params == null || params.length == 0){
            return params;
        }
        a core = a.b();
        if(core != null){
            try {
                // params[0] must hold an Integer; anything else throws, and the catch below logs
                // it like a failure from the called methods.
                switch ((int)params[0]) {
                    case 0:
                        core.a();
                        break;
                    case 1:
                        core.b();
                        break;
                    case 2:
                        core.f();
                        break;
                    case 3:
                        // Code 3 calls d() then g() here, while b calls only g() on m for the same
                        // code.
                        core.d();
                        core.g();
                        break;
                    case 4:
                        core.c();
                        break;
                    case 5:
                        core.d();
                        break;
                    case 6:
                        core.e();
                        break;
                    case 7:
                        // String.valueOf turns a null second element into the text "null" instead
                        // of failing.
                        if(params.length == 2){
                            core.a(String.valueOf(params[1]));
                        }
                        break;
                    case 8:
                        if(params.length == 2){
                            core.b(String.valueOf(params[1]));
                        }
                        break;
                    case 9:
                        if(params.length == 2){
                            core.c(String.valueOf(params[1]));
                        }
                        break;
                }

            }catch(Throwable t){
                com.welvaren.xutils.f.c.a(t.getMessage(), t);
            }
        }
        // The input array is returned even when core is null or a call failed, so b still receives
        // the same code.
        return params;
    }

    protected void b(Object[] result){
        // Nothing is dispatched when m is unset or the array is null or empty.
        if(a.m == null || result == null || result.length == 0){
            return;
        }
        try {
            switch ((int) result[0]) {
                case 0:
                    a.m.a();
                    break;
                case 1:
                    a.m.b();
                    break;
                case 2:
                    a.m.f();
                    break;
                case 3:
                    a.m.g();
                    break;
                case 4:
                    a.m.c();
                    break;
                case 5:
                    a.m.d();
                    break;
                case 6:
                    a.m.e();
                    break;
                case 7:
                    if (result.length == 2) {
                        a.m.a(String.valueOf(result[1]));
                    }
                    break;
                case 8:
                    if (result.length == 2) {
                        a.m.b(String.valueOf(result[1]));
                    }
                    break;
                case 9:
                    if (result.length == 2) {
                        a.m.c(String.valueOf(result[1]));
                    }
                    break;
            }
        }catch(Throwable t){
            com.welvaren.xutils.f.c.a(t.getMessage(), t);
        }
    }
}
