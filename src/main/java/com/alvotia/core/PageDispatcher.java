/*
 * Holds a VersionedStore seeded from the settings, and a fixed list of two SyncCallbacks. The
 * first is a cache-control handler over the session buffer with a max age of 1. The second is a
 * retention policy over the buffer with result key 0. dispatch resets the store to a new
 * SyncConfig, then hands that same store to each callback in list order. getResult resolves the
 * store's current state through SyncConfigResolver.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PageDispatcher {
	public List<SyncCallback> callbacks;
	private final SettingsStore settingsStore;
	private final VersionedStore store;
	public SyncConfigResolver resolver;

	private PageDispatcher(Builder builder) {
		// Only the context is checked, and it is not kept after construction.
		Preconditions.requireNonNull(Builder.getContext(builder));
		
		callbacks = new ArrayList<>();
		addCallbacks(Builder.getBuffer(builder));
		settingsStore = Builder.getSettings(builder);
		store = new VersionedStore(SettingsState.buildFrom(settingsStore));
		resolver = new SyncConfigResolver();
	}

	private void addCallbacks(SessionBuffer buffer) {
		callbacks.add(new CacheControlHandler.Builder()
				.setSource(buffer)
				.setStore(settingsStore)
				.setMaxAge(1)
				.build());

		callbacks.add(new RetentionPolicy2.RetentionPolicyBuilder()
			.setStore(buffer)
			.setResultKey(0)
			.build());
	}

	public SyncConfig getResult() {
		return resolver.resolve(store);
	}

	public void dispatch(@NonNull Component component, @NonNull SyncConfig result) {
		// The reset happens before the loop so every callback sees the new config. All callbacks
		// receive one shared store instance, so anything an earlier callback changes is visible to
		// the ones after it.
		store.reset(result);
		for (SyncCallback callback : callbacks) {
			callback.onResult(component, store);
		}
	}

	public static class Builder {
		private SettingsStore settings;
		private Context context;
		private SessionBuffer buffer;

		public static SettingsStore getSettings(Builder builder) {
			return builder.settings;
		}

		public static Context getContext(Builder builder) {
			return builder.context;
		}

		public static SessionBuffer getBuffer(Builder builder) {
			return builder.buffer;
		}

		public Builder setContext(Context context) {
			this.context = context;
			return this;
		}

		public Builder setBuffer(SessionBuffer buffer) {
			this.buffer = buffer;
			return this;
		}

		public Builder setSettings(SettingsStore settings) {
			this.settings = settings;
			return this;
		}

		public PageDispatcher build() {
			return new PageDispatcher(this);
		}
	}
}
