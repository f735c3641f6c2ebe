package com.alvotia.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvotia.ConsentResult;
import com.alvotia.ConsentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The three answers the consent jobs hand to Dart: hasFinished, isWaitingConsent, areAllConsentTypesGiven. */
@RunWith(RobolectricTestRunner.class)
public class ConsentResultTest {

    private static Map<String, ConsentState> states(Object... typeAndState) {
        Map<String, ConsentState> states = new HashMap<>();
        for (int i = 0; i < typeAndState.length; i += 2) {
            states.put((String) typeAndState[i], (ConsentState) typeAndState[i + 1]);
        }
        return states;
    }

    @Test
    public void theAnswersFollowTheStatesOfEveryRequestedType() {
        // No answer from the SDK (failed init, no dialog): not finished, not waiting, not given.
        ConsentResult none = new ConsentResult();
        assertFalse(none.hasFinished());
        assertFalse(none.isWaitingConsent());
        assertFalse(none.areAllConsentTypesGiven());

        ConsentResult allGiven = new ConsentResult(states("analytics", ConsentState.GIVEN, "ads", ConsentState.GIVEN));
        assertTrue(allGiven.hasFinished());
        assertFalse(allGiven.isWaitingConsent());
        assertTrue(allGiven.areAllConsentTypesGiven());

        ConsentResult oneDenied = new ConsentResult(states("analytics", ConsentState.GIVEN, "ads", ConsentState.DENIED));
        assertTrue(oneDenied.hasFinished());
        assertFalse(oneDenied.isWaitingConsent());
        assertFalse(oneDenied.areAllConsentTypesGiven());

        ConsentResult oneOpen = new ConsentResult(states("analytics", ConsentState.GIVEN, "ads", ConsentState.UNDEFINED));
        assertTrue(oneOpen.hasFinished());
        assertTrue(oneOpen.isWaitingConsent());
        assertFalse(oneOpen.areAllConsentTypesGiven());

        // The result keeps its own copy: later changes to the map do not change it.
        Map<String, ConsentState> changing = states("analytics", ConsentState.GIVEN);
        ConsentResult copied = new ConsentResult(changing);
        changing.put("ads", ConsentState.UNDEFINED);
        assertFalse(copied.isWaitingConsent());
        assertTrue(copied.areAllConsentTypesGiven());
    }
}
