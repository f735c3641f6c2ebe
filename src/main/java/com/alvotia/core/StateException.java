package com.alvotia.core;

public class StateException extends UrlException {
    private static final long serialVersionUID3 = 1L;

    public StateException(String message) {
        super(message);
    }

    public StateException(String detailMessage, String url, Throwable throwable) {
        super(detailMessage, url, throwable);
    }
}
