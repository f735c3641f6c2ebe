/*
 * Wraps one HttpRequest as a cancellable task and turns its failures into AlvotiaException values.
 * The state starts INACTIVE and cancel() sets CANCELED, while FINISHED is only read here, so
 * isFinished() depends on whoever writes the public state field. Subclasses supply getResponse().
 * Failures reported through errorFromResponse or errorFromException both go through buildError,
 * and deliverResult hands the request's component to its callback.
 */
package com.alvotia.core;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest2 {
    private static final String TAG = LogTags.prefixTag(ApiRequest2.class.getSimpleName());

    public final HttpRequest request;
    public TaskState state;
    /**
     * When null, error bodies are never parsed, so HTTP failures go straight to the generic
     * UrlException.
     */
    private final ClientContext responseParser;

    public ApiRequest2(HttpRequest request, ClientContext responseParser) {
        this.request = request;
        state = TaskState.INACTIVE;
        this.responseParser = responseParser;
    }

    public void cancel() {
        state = TaskState.CANCELED;
    }

    /**
     * Logs the name and endpoint, then the headers, then, for a non-null payload, its byte length,
     * adding the payload text only when the request marks it as JSON.
     */
    public void logRequest() throws UnsupportedEncodingException {
        Log.d(TAG, "Request " + request.getName() + "" + request.getEndpoint());
        Log.d(TAG, "Request Headers: " + request.getHeaders());
        if (request.getPayload() != null) {
            Log.d(TAG, "Request Body: " + "Size: " + request.getPayload().length
                    + (request.isPayloadJson() ?
                            "bytes, Content:  " + request.getPayloadAsString() : ""));
        }
    }

    /**
     * A response always takes precedence over a throwable. An unauthorized response gives
     * SdkException. Otherwise a JSON body is offered to responseParser, and its non-null result is
     * returned. A body that fails to decode or parse becomes a UrlException around that failure.
     * Every other response yields a UrlException with the body text, status and URL.
     */
    private AlvotiaException buildError(String targetUrl, HttpResponse httpResponse,
                                         Throwable throwable) {
        if (httpResponse != null) {
            if (httpResponse.isUnauthorized()) {
                return new SdkException("Unauthorized: " + httpResponse.getStatusCode());
            }

            if (responseParser != null) {
                try {
                    JSONObject jsonObject = parseJsonBody(httpResponse);
                    if (jsonObject != null) {
                        AlvotiaException responseError = responseParser.parse(jsonObject);
                        if (responseError != null) {
                            return responseError;
                        }
                    }
                } catch (JSONException|IOException e) {
                    return new UrlException(e, targetUrl);
                }
            }

            return new UrlException(httpResponse.getBodyText(), httpResponse.getStatusCode(), targetUrl);
        }

        if (throwable != null) {
            // Timeouts are checked before the general IOException branch because both of these
            // types are IOException subclasses and would otherwise be reported as plain URL
            // errors.
            if (throwable instanceof ConnectTimeoutException || throwable instanceof SocketTimeoutException) {
                return new StateException(AlvotiaException.describeThrowable(throwable), targetUrl, throwable);
            }

            if (throwable instanceof NetworkUnavailableException) {
                return (AlvotiaException) throwable;
            }

            if (throwable instanceof IOException) {
                return new UrlException(AlvotiaException.describeThrowable(throwable) + " at url " + targetUrl, throwable);
            }

            return new SdkException2(AlvotiaException.describeThrowable(throwable), throwable);
        }

        // Reached only when both the response and the throwable are null.
        return new UrlException("An unexpected flow occurred. No HttpResponse nor error was received");
    }

    public abstract HttpResponse getResponse();

    public AlvotiaException errorFromResponse(String targetUrl, HttpResponse httpResponse) {
        return buildError(targetUrl, httpResponse, null);
    }

    public AlvotiaException errorFromException(String targetUrl, Throwable throwable) {
        return buildError(targetUrl, null, throwable);
    }

    /**
     * Returns null for a null or empty body, a missing content type, or one without
     * application/json. A header such as application/json; charset=utf-8 still matches through
     * contains(). The bytes are decoded as UTF-8 whatever charset the header names, and a body
     * that is not a JSON object throws JSONException.
     */
    private JSONObject parseJsonBody(HttpResponse response) throws UnsupportedEncodingException, JSONException {
        if (response.getBody() != null && response.getBody().length > 0) {
            String contentType = response.getContentType();
            if (contentType != null) {
                if (contentType.contains("application/json")) {
                    String bodyString = new String(response.getBody(), "UTF-8");
                    return new JSONObject(bodyString);
                }
            }

        }

        return null;
    }

    public boolean isCanceled() {
        return state == TaskState.CANCELED;
    }

    public boolean isFinished() {
        return state == TaskState.FINISHED;
    }

    public void onFinish() {}

    /** Frees what the request holds once its response is no longer needed. */
    public void release() {}

    /**
     * Does nothing unless the request's state has a callback registered.
     */
    public void deliverResult() {
        if (request.getState().hasCallback()) {
            request.getState().getCallback().onResult(request.getState().getComponent());
        }
    }
}
