/*
 * Reports a failed add. It first drops the binding's pending batch count, so any later success
 * from the same batch is ignored, and then delivers a failure result.
 */
package com.alvotia.core;

class AddFailureRunnable implements Runnable {
	private final AddFailureListener listener;

	public AddFailureRunnable(AddFailureListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		GeofenceManager.pendingCountsOf(listener.owner).remove(listener.binding);
		GeofenceManager.deliverAddResult(listener.owner, listener.collection, listener.binding, false);
	}
}
