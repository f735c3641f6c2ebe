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

  public boolean isDefault() {
    return getPolicy() == UpdatePolicy.DEFAULT;
  }

  public enum UpdatePolicy {
    DISABLED, DEFAULT, FORCE_UPDATE
  }
}
