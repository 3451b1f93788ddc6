/*
 * Holder for three strings a, b and c plus a resource name, all set once by the constructor and
 * read through getters; it is Serializable, so instances can be put into an Intent as a
 * Serializable extra.
 */
package com.rentatro.junjun.japanlearn.model;

import java.io.Serializable;

public class Ayukyo implements Serializable {
    String a;
    String b;
    String c;
    String resName;

    public Ayukyo(String a, String b, String c, String resName) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.resName = resName;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getResName() {
        return resName;
    }
}
