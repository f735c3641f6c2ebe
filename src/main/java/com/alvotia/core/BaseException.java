package com.alvotia.core;

public class BaseException extends AlvotiaException {
    private static final long serialVersionUID4 = 1L;

    public BaseException(String message) {
        super(message);
    }
}
