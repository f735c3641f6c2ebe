package com.alvotia.core;

public class CoreException2 extends BaseException {
    private static final long serialVersionUID5 = 5832245813862527327L;

    public CoreException2(String message) {
        super(message);
    }
}
