/*
 * Connects an I5.a_2 to a D5.a_2 that calls back here, storing each callback's values before
 * notifying the optional listener.
 */
package com.rd;

import E5.b_2;

public class a_2 implements b_2.a_2 {

    private a_3 c;
    private I5.a_2 a;
    private D5.a_2 b;

    a_2(a_3 listener) {
        this.c = listener;
        a = new I5.a_2();
        // Must come after a is built, since it takes a.b() and this as its callback.
        b = new D5.a_2(a.b(), this);
    }

    // <editor-fold desc="ANIMATION CALLBACK">

    @Override
    public void a(F5.a_2 values) {
        // Stored first so the listener can read the new values.
        a.g(values);
        a_3 listener = this.c;
        if (listener != null) {
            listener.c();
        }
    }

    // </editor-fold>


    // <editor-fold desc="GETTERS">

    public D5.a_2 b() {
        return b;
    }

    public I5.a_2 c() {
        return a;
    }

    public K5.a_2 d() {
        return a.b();
    }

    // </editor-fold>

    interface a_3 {
        void c();
    }
}
