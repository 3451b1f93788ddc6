/*
 * Abstract holder that pairs a public byte array with a public int size.
 */
package com.rentatro.android.encryption;

abstract class ByteHolder {
    public byte[] data;
    public int size;
}
