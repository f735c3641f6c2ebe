/*
 * Counts down the binding's outstanding add requests after one succeeds, and delivers a single
 * success result when the count reaches zero.
 */
package com.alvotia.core;

class AddSuccessRunnable implements Runnable {
	private final AddSuccessListener listener;

	public AddSuccessRunnable(AddSuccessListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Success is reported once every request of the batch has succeeded.
		if (GeofenceManager.pendingCountsOf(listener.owner).containsKey(listener.binding)) {
			// Example: a batch split into three requests starts at 3. Two successes store 2 and
			// then 1, and the third removes the entry and reports success. A missing entry means a
			// failure already ended the batch.
			int remaining = GeofenceManager.pendingCountsOf(listener.owner).get(listener.binding) - 1;
			if (remaining == 0) {
				GeofenceManager.pendingCountsOf(listener.owner).remove(listener.binding);
				GeofenceManager.deliverAddResult(listener.owner, listener.collection, listener.binding, true);
			} else {
				GeofenceManager.pendingCountsOf(listener.owner).put(listener.binding, remaining);
			}
		}
	}
}
