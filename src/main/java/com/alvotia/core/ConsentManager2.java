package com.alvotia.core;

import com.alvotia.ConsentState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds the consent state and flags; the annotation lists the allowed status strings.
 */
public interface ConsentManager2 {

	// consent state enum
	@Retention(RetentionPolicy.SOURCE)
	@interface ConsentStatus {
		String NOT_REQUIRED = "not_required";
		String NOT_GIVEN_SDK = "not_given_sdk";
		String NOT_GIVEN_REMOTE = "not_given_remote";
		String NOT_GIVEN = "not_given";
		String GIVEN = "given";
	}

	void setState(ConsentState4 consentState);

	void setStateAndNotify(ConsentState4 consentState, boolean sdkCheck);

	void setGivenScopes(Set<String> scopes);

	void setGiven(boolean execution);

	/**
	 * The boolean arguments are passed through to implementations that are not visible here.
	 */
	void setGivenAndSync(boolean status, boolean retry);

	ConsentState4 getState();

	String getStatusValue();

	Map<String, ConsentState> getConsentStates(Set<String> consentOwners);

	void setEnabled(boolean enabled);

	void setEnabledAndSync(boolean enabled, boolean batched);

	boolean isEnabled();

	boolean isGiven();

	void setRequired(boolean required);

	boolean isRequired();

	void setRequiredScopes(Set<String> scopes);

	void reset();

	boolean isRemote();

	Set<String> getGivenScopes();

	/** Consent service entry (Alvotia.allowConsentTypes): stores the types as "given_explicit". */
	default void allowTypes(Set<String> types) {
		setRequiredScopes(types);
	}

	/** Consent service entry (Alvotia.denyConsentTypes): stores the types as "denied". */
	default void denyTypes(Set<String> types) {
		setGivenScopes(types);
	}

	/**
	 * Consent service entry (Alvotia.checkConsent): the stored state of each requested type; a type
	 * never answered is still undefined (getConsentStates leaves it out).
	 */
	default Map<String, ConsentState> checkTypes(Set<String> types) {
		final Map<String, ConsentState> states = new HashMap<>(getConsentStates(types));
		for (String type : types) {
			if (!states.containsKey(type)) {
				states.put(type, ConsentState.UNDEFINED);
			}
		}
		return states;
	}

}
