package com.alvotia.core;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;

abstract public class BaseRequest2<T> extends ResponseHandler<T> {

	public BaseRequest2() {
	}

	public BaseRequest2(final ClientContext clientContext) {
		super(clientContext);
	}

	@Override
	public abstract T parseResponse(byte[] data);

	@Override
	public abstract HttpRequest buildRequest()
			throws SdkException, JsonParseException, IOException, GeneralSecurityException, JSONException;
}
