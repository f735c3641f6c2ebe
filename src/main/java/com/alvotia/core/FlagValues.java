/*
 * Source-retained IntDef that limits annotated ints to 0 or 1 for lint checks only.
 */
package com.alvotia.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
    FlagValues.VALUE_ZERO, FlagValues.VALUE_ONE
})
public @interface FlagValues {
    int VALUE_ZERO = 0;
    int VALUE_ONE = 1;
}
