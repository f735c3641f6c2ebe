package com.alvotia.core;

/**
 * The action an {@link UpdateDecision} carries with its policy and message. A request only checks
 * whether one is present ({@link HttpRequest#hasDefaultPolicy()}).
 */
public interface UpdateAction {
}
