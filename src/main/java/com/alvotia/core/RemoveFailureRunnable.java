/*
 * Delivers a failed remove result for the listener's readings and binding. The manager answers a
 * non-null binding with an external API error.
 */
package com.alvotia.core;

class RemoveFailureRunnable implements Runnable {
	private final RemoveFailureListener listener;
	private final Exception exception;

	public RemoveFailureRunnable(RemoveFailureListener listener, Exception exception) {
		this.listener = listener;
		this.exception = exception;
	}

	@Override
	public void run() {
		GeofenceManager.deliverRemoveResult(listener.owner, listener.collection, listener.binding, false);
	}
}
