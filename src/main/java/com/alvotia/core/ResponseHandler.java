/*
 * Base class for a request handler; subclasses supply the HttpRequest and parse response bytes
 * into T. The success and error report hooks do nothing unless overridden. shouldRetry is true
 * only while the handler is enabled and getCacheKeyFetcher returns non-null. The base
 * getCacheKeyFetcher always returns null, so retries need a subclass override, and disable turns
 * them off with no way back.
 */
package com.alvotia.core;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;

public abstract class ResponseHandler<T> {
	private ThrowingAction eventSink;
	private boolean enabled = true;
	private ClientContext requestSession;

	public ResponseHandler() {}

	public ResponseHandler(ClientContext session) {
		// Delegates to the no-argument constructor before storing the session.
		this();
		requestSession = session;
	}

	public BaseRequest<?> getCacheKeyFetcher() {
		return null;
	}

	public abstract HttpRequest buildRequest() throws SdkException, JsonParseException,
		IOException, GeneralSecurityException, JSONException;

	public abstract T parseResponse(byte[] bytes);

	public void onResponse(LocationReport report) {}

	/** The report of a request that failed. */
	public void onErrorReport(LocationReport report) {}

	public void setRequestSession(ClientContext session) {
		requestSession = session;
	}

	public void setEventSink(ThrowingAction sink) {
		eventSink = sink;
	}

	public ThrowingAction getEventSink() {
		return eventSink;
	}

	public boolean shouldRetry() {
		return enabled && getCacheKeyFetcher() != null;
	}

	public void disable() { enabled = false; }

	public final ClientContext getRequestSession() {
		return requestSession;
	}
}
