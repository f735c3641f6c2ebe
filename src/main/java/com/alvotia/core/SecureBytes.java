package com.alvotia.core;

import java.util.Arrays;

public class SecureBytes {
    private byte[] data;

    public SecureBytes(byte[] data) {
        this.data = data;
    }

    public void wipe() {
        Arrays.fill(this.data, (byte) 0);
    }

    public byte[] getData() {
        return this.data;
    }
}
