package com.welvaren.xutils.a;

/**
 * Told on the main thread when a bitmap cache operation has run; same letters as a.a.a.
 */
public interface b {

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void g();

    void a(String key);

    void b(String key);

    void c(String key);
}
