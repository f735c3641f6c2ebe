package com.alvotia.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks process-wide state (singleton holders, shared configuration) that lives for the whole
 * runtime of the process.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface RuntimeMarker {
}
