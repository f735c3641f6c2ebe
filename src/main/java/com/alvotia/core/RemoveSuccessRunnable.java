/*
 * Delivers a successful remove result, which the manager posts to a non-null binding as a
 * ResultEvent with code 2.
 */
package com.alvotia.core;

class RemoveSuccessRunnable implements Runnable {
	private final RemoveSuccessListener listener;

	public RemoveSuccessRunnable(RemoveSuccessListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		GeofenceManager.deliverRemoveResult(listener.owner, listener.collection, listener.binding, true);
	}
}
