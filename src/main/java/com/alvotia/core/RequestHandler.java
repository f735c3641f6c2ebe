/*
 * Handles an encoded payload and a request spec, delivering results through a typed
 * ResponseCallback.
 */
package com.alvotia.core;

import java.util.Map;

public interface RequestHandler<G> {
    void handle(EncodedPayload encodedPayload, HttpRequestSpec httpRequestSpec, ResponseCallback<G> callback, Map<String, String> map);
}
