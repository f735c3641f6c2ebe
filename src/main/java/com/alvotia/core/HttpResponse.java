/*
 * Holds the outcome of one request: either an AlvotiaException, or a ByteBuffer payload with a
 * status code and content type set through setters. Success needs no error and a 2xx status.
 * logResponse logs either the error or, for JSON and plain-text types, the body decoded as UTF-8.
 */
package com.alvotia.core;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class HttpResponse {
    private static final String TAG = LogTags.tagFor(HttpResponse.class);
    private String bodyText;
    private String contentType;
    private AlvotiaException error;
    private ByteBuffer payload;
    private int statusCode;

    /**
     * In the error form the status stays 0 and the payload is an empty buffer rather than null.
     */
    public HttpResponse(AlvotiaException alvotiaException) {
        this.error = alvotiaException;
        this.payload = new ByteBuffer();
    }

    private boolean isJsonContentType() {
        String str = this.contentType;
        // text/plain is accepted here too, so plain-text bodies are also logged. A null content
        // type turns body logging off.
        return str != null && (str.contains("application/json") || this.contentType.contains("text/plain"));
    }

    private String readBodyText() throws UnsupportedEncodingException {
        return new String(getBody(), "UTF-8");
    }

    public String getContentType() {
        return this.contentType;
    }

    private boolean hasError() {
        return this.error != null;
    }

    public boolean hasPayload() {
        ByteBuffer byteBuffer = this.payload;
        return byteBuffer != null && byteBuffer.isWrapped();
    }

    public void setStatusCode(int i) {
        this.statusCode = i;
    }

    public void setError(AlvotiaException alvotiaException) {
        this.error = alvotiaException;
    }

    public void setPayload(ByteBuffer byteBuffer) {
        this.payload = byteBuffer;
    }

    public void setContentType(String str) {
        this.contentType = str;
    }

    public boolean isUnauthorized() {
        return this.statusCode == 401 || (this.error instanceof SdkException);
    }

    /**
     * Assumes a non-null payload. Both constructors supply one, but setPayload can replace it.
     */
    public byte[] getBody() {
        return this.payload.getBytes();
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public boolean isSuccess() {
        int i;
        // For example, 204 with no error is a success, while 200 with an error set, or 300, is
        // not.
        return !hasError() && (i = this.statusCode) >= 200 && i <= 299;
    }

    public AlvotiaException getError() {
        return this.error;
    }

    public HttpResponse(ByteBuffer byteBuffer) {
        // A null buffer becomes an empty one, and the status defaults to 200, so this form reports
        // success until it is changed.
        if (byteBuffer == null) {
            byteBuffer = new ByteBuffer();
        }
        this.payload = byteBuffer;
        this.statusCode = 200;
    }

    public void setBodyText(String str) {
        this.bodyText = str;
    }

    public String getBodyText() {
        return this.bodyText;
    }

    public void logResponse() {
        if (hasError()) {
            Log.w(TAG, "Request error: " + AlvotiaException.describeThrowable(getError()));
        } else if (isJsonContentType()) {
            try {
                Log.d(TAG, "Response: " + readBodyText());
            } catch (UnsupportedEncodingException unused) {
            }
        }
    }

    /**
     * Returns the payload's getLength(), or 0 when there is no payload.
     */
    public int getRetryCount() {
        ByteBuffer byteBuffer = this.payload;
        return byteBuffer != null ? byteBuffer.getLength() : 0;
    }
}
