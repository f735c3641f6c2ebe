package com.alvotia.core;

import android.util.Log;

import java.net.URI;

/**
 * An exception that records the url it occurred at.
 */
public class UrlException extends AlvotiaException {
    private final static long serialVersionUID2 = -610463004549476026L;
    private static final String TAG = "";
    private String url;


    /**
     * Instantiates a new Url exception.
     */
    public UrlException() {
    }

    public UrlException(String message) {
        super(message);
    }

    public UrlException(Exception e, String url) {
        super(buildMessage(e, url), e);
        this.url = url;
    }

    public UrlException(String detailMessage, String url, Throwable throwable) {
        super(detailMessage + " at url " + url, throwable);
        this.url = url;
    }

    public UrlException(String detailMessage, int responseCode, String url) {
        super(formatMessageWithCode(detailMessage, responseCode, url));
        this.url = url;
    }

    public UrlException(String detailMessage, Throwable error) {
        super(detailMessage, error);
        if (error instanceof UrlException) {
            this.url = ((UrlException) error).getUrl();
        }
    }

    private static String buildMessage(Exception e, String url) {
        if (!DeviceSupport.isBlank(url)) {
            try {
                URI uri = new URI(url);
                return AlvotiaException.describeThrowable(e) + " from url " + uri;
            } catch (Exception uriException) {
                if (SdkConfig.isLoggingActive()) {
                    Log.w(TAG, uriException);
                }
            }
        }

        return AlvotiaException.describeThrowable(e);
    }

    private static String formatMessageWithCode(
            String detailMessage,
            int responseCode,
            String url) {
        if (!DeviceSupport.isBlank(url)) {
            try {
                URI uri = new URI(url);
                return responseCode + " " + detailMessage + " from url " + uri;
            } catch (Exception uriException) {
                // NOP
            }
        }

        return responseCode + " " + detailMessage;
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }
}
