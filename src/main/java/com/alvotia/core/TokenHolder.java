package com.alvotia.core;

public class TokenHolder {
    private static final HttpRequestSpec primary =
            HttpRequestSpec.create(SdkIdentifiers.ServiceUrls.service5BaseUrl() + SdkIdentifiers.ServiceUrls.visitsPath());

    private static final HttpRequestSpec secondary =
            HttpRequestSpec.create(SdkIdentifiers.ServiceUrls.service5BaseUrl() + SdkIdentifiers.ServiceUrls.bulkVisitsPath());

    private TokenHolder() { }

    public static HttpRequestSpec getSecondaryToken() {
        return secondary.finishUrl();
    }

    public static HttpRequestSpec getPrimaryToken() {
        return primary.finishUrl();
    }
}
