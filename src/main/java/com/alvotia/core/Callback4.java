package com.alvotia.core;

/**
 * A callback invoked without arguments.
 */
public interface Callback4 {

	/**
	 * Invokes the callback.
	 */
	void onComplete();

}
