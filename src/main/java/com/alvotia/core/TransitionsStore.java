package com.alvotia.core;

import com.alvotia.core.PreferenceStore.PreferenceEditor;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitionsStore {

	private static final String TRANSITIONS_SET_KEY = "transitions_set";

	private static final String TAG = LogTags.tagFor(TransitionsStore.class);

	private final Logger logger;

	public TransitionsStore(final Context context) {
		AppContext.setAppContext(context);
		logger = Services.getLogger();
	}

	@NonNull
	private PreferenceEditor getEditor() {
		try {
			return PreferenceStore.of(AppContext.getAppContext()).named(SdkIdentifiers.ActivityNames.activityTransitionsDbClass());
		} catch (final IllegalArgumentException e) {
			logger.log(TAG, e, ErrorSeverity.WARNING, false);
			return PreferenceStore.of(AppContext.getAppContext()).named(SdkIdentifiers.ActivityNames.activityTransitionsDbClass());
		}
	}

	public void saveTransitions(@NonNull final Set<Dimensions> transitions) {
		try {
			final Set<String> transitionsJson = new HashSet<>();
			for (final Dimensions activityTransition : transitions) {
				transitionsJson.add(new JsonSettings(activityTransition).toJson().toString());
			}
			getEditor().putStringSet(TRANSITIONS_SET_KEY, transitionsJson).commit();
		} catch (final JsonParseException e) {
			getEditor().remove(TRANSITIONS_SET_KEY).commit();
		}
	}

	@NonNull
	public Set<Dimensions> getTransitions() {
		final Set<Dimensions> activityTransitions = new HashSet<>();

		try {

			final Set<String> transitionsJson = getEditor().getStringSet(TRANSITIONS_SET_KEY, new HashSet<String>());

			for (final String dbEntry : transitionsJson) {
				final Dimensions activityTransition = new JsonSettings(new JSONObject(dbEntry)).toSettings();
				activityTransitions.add(activityTransition);
			}
		} catch (final JsonParseException | JSONException e) {
			getEditor().remove(TRANSITIONS_SET_KEY).commit();
			return new HashSet<>();
		}

		return activityTransitions;
	}
}
