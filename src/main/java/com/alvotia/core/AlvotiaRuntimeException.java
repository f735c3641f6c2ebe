/*
 * Unchecked exception that carries only a message, with a fixed serialVersionUID.
 */
package com.alvotia.core;

public class AlvotiaRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 8425068375794108161L;

    public AlvotiaRuntimeException(String message) {
        super(message);
    }
}
