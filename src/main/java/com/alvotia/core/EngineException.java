package com.alvotia.core;

public class EngineException extends AlvotiaException {

    private static final long serialVersionUID = 379313514765849112L;

    public EngineException() {
        super();
    }

    public EngineException(String detailMessage) {
        super(detailMessage);
    }

    public EngineException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
