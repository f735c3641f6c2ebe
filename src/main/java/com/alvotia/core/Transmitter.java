package com.alvotia.core;

import java.io.UnsupportedEncodingException;

public interface Transmitter {

	void send(final HttpRequest request, final ErrorCallback errorCallback) throws UnsupportedEncodingException;

	void setEnabled(boolean enabled);

	boolean isEnabled();
}
