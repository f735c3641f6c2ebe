/*
 * EngineException subtype that carries only a message, with a fixed serialVersionUID for
 * serialization.
 */
package com.alvotia.core;

public class TokenException extends EngineException {
    private static final long serialVersionUID = -6371710870836110193L;

    public TokenException(String str) {
        super(str);
    }
}
