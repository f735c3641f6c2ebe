/*
 * Contract that exposes a name and a TypedLabel descriptor.
 */
package com.alvotia.core;

public interface Describable2 {
  String getName();
  TypedLabel getDescriptor();
}
