/*
 * Pairs a byte array with a separately stored length and a wrapped flag; nothing ties the length
 * to the array size, so setBytes and setLength can leave them out of step.
 */
package com.alvotia.core;

public class ByteBuffer {

    private byte[] bytes;
    private int length;
    private boolean wrapped;

    public ByteBuffer() {
    }

    public ByteBuffer(byte[] bArr) {
        // A null array gives length 0, and this path always sets wrapped to false.
        this(bArr, (bArr != null ? bArr.length : 0), false);
    }

    public ByteBuffer(byte[] payload, int newLength, boolean wrappedBuffer) {
        this.bytes = payload;
        this.length = newLength;
        this.wrapped = wrappedBuffer;
    }

    public boolean isWrapped() {
        return this.wrapped;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public int getLength() {
        return this.length;
    }
}
