package com.alvotia.core;

/**
 * The action an {@link UpdateDecision} carries with its policy and message. When the request
 * finishes, it receives the decision's message ({@link ApiRequest2#deliverResult()}).
 */
public interface UpdateAction {
    void onResult(String message);
}
