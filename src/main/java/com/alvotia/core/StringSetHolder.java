package com.alvotia.core;

import java.util.Set;

/**
 * Holder for a set of strings.
 *
 * implements {@link Signal}
 */
public class StringSetHolder implements Signal {

  private Set<String> values;

  public StringSetHolder(Set<String> values) {
    this.values = values;
  }

  public Set<String> getValues() {
    return values;
  }
}
