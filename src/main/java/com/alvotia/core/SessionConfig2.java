/*
 * Holds a label, token, HttpRequestSpec and timeout in seconds that cannot change after
 * construction, created only through the Builder. build() requires label, token and policy to be
 * non-null before copying them in.
 */
package com.alvotia.core;

public class SessionConfig2 {
  private HttpRequestSpec policy;
  private int timeoutSeconds;
  private String label;
  private String token;

  private SessionConfig2(final Builder b) {
    this.label = b.label;
    this.token = b.token;
    this.policy = b.policy;
    this.timeoutSeconds = b.timeout;
  }

  public HttpRequestSpec getPolicy() {
    return policy;
  }

  public String getToken() {
    return token;
  }

  public String getLabel() {
    return label;
  }

  public int getTimeout() {
    return timeoutSeconds;
  }

  public static class Builder {

    private String token;
    private String label;
    private HttpRequestSpec policy;
    /**
     * Stays 0 when setTimeout is never called.
     */
    private int timeout;

    public Builder setToken(String token) {
      this.token = token;

      return this;
    }

    public Builder setLabel(String label) {
      this.label = label;

      return this;
    }

    public Builder setPolicy(HttpRequestSpec policy) {
      this.policy = policy;

      return this;
    }

    public Builder setTimeout(final int timeout) {
      this.timeout = timeout;

      return this;
    }

    public SessionConfig2 build() {
      DeviceSupport.requireNonNull(label);
      DeviceSupport.requireNonNull(token);
      DeviceSupport.requireNonNull(policy);
      DeviceSupport.requireNonNull(timeout);

      return new SessionConfig2(this);
    }
  }
}
