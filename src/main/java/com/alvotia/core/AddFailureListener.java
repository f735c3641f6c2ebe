/*
 * Receives the failure of one geofence add task. It passes the owning manager, the caller's
 * binding and the submitted readings to an AddFailureRunnable through the owner's runIfStarted.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Collection;

class AddFailureListener implements OnFailureListener {
	final GeofenceManager owner;
	final ObservableEventBinding binding;
	final Collection collection;

	public AddFailureListener(GeofenceManager owner, ObservableEventBinding binding, Collection collection) {
		this.owner = owner;
		this.binding = binding;
		this.collection = collection;
	}

	@Override
	public void onFailure(@NonNull Exception e) {
		owner.runIfStarted(new AddFailureRunnable(this));
	}
}
