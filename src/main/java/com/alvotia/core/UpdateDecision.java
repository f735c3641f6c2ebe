package com.alvotia.core;

public class UpdateDecision {
  private String message;
  private UpdateAction action;
  private final UpdatePolicy policy;

  private UpdateDecision(UpdatePolicy policy) {
    this.policy = policy;
  }

  public UpdateDecision(String message, UpdatePolicy updatePolicy, UpdateAction updateAction) {
    this.message = message;
    this.policy = updatePolicy;
    this.action = updateAction;
  }

  public static UpdateDecision disabled() {
    return new UpdateDecision(UpdatePolicy.DISABLED);
  }

  public String getMessage() {
    return message;
  }

  public UpdateAction getAction() {
    return action;
  }

  public UpdatePolicy getPolicy() {
    return policy;
  }

  /** Other names callers use: the action is the callback, which receives the message. */
  public boolean hasCallback() {
    return action != null;
  }

  public UpdateAction getCallback() {
    return action;
  }

  public String getComponent() {
    return message;
  }

  public boolean isDefault() {
    return getPolicy() == UpdatePolicy.DEFAULT;
  }

  public enum UpdatePolicy {
    DISABLED, DEFAULT, FORCE_UPDATE
  }
}
