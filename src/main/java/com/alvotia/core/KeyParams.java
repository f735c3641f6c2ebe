package com.alvotia.core;

import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KeyParams {
    @NonNull
    private final KeyGenParameterSpec spec;
    private final int purpose;

    public KeyParams(
            @NonNull KeyGenParameterSpec spec,
            @KeyParams.KeyPurpose int purpose
    ) {
        this.spec = spec;
        this.purpose = purpose;
    }

    @NonNull
    public KeyGenParameterSpec getSpec() {
        return spec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyParams keyParams = (KeyParams) o;

        if (purpose != keyParams.purpose) return false;
        return spec.equals(keyParams.spec);

    }

    @Override
    public int hashCode() {
        int result = spec.hashCode();
        result = 31 * result + purpose;
        return result;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyPurpose {
        int PURPOSE_ENCRYPT = 0;
        int PURPOSE_DECRYPT = 1;
    }

    public int getPurpose() {
        return purpose;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
