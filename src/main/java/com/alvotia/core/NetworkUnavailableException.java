package com.alvotia.core;

public class NetworkUnavailableException extends UrlException {

    private static final long serialVersionUID = -2297605162404293021L;

    public NetworkUnavailableException() {
        super("Network unavailable");
    }
}
