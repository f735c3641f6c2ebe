/*
 * Holds string constants in a source-retained annotation type, so the annotation is dropped from
 * class files while its constants stay usable.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hints {
    String HINT_1 = "";
    String HINT_2 = "";
    String HINT_3 = "";
    String HINT_4 = "";
    String HINT_5 = "";
    String HINT_6 = "";
    String HINT_7 = "";
    String HINT_8 = "";
    String UNKNOWN_HINT = "unknown";
}
