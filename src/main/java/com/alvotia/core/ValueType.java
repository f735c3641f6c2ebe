/*
 * Source-retention annotation type whose "string" and "bool" members are compile-time constants,
 * inlined wherever they are used.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ValueType {
    String stringType = "string";
    @SuppressWarnings("unused")
    String boolType = "bool";
}
