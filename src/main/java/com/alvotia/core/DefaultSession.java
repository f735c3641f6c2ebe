/*
 * Builds an HttpRequestSpec from the constant 1 and the third service base URL.
 */
package com.alvotia.core;

public final class DefaultSession {

    private DefaultSession() {
    }

    public static HttpRequestSpec create() {
        return new HttpRequestSpec(1, SdkIdentifiers.ServiceUrls.service3BaseUrl() + "");
    }
}
