/*
 * Source-only annotation holding the two mode strings that PermissionChecker compares its
 * locationMode against.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LocationMode {
    String FOREGROUND = "FOREGROUND";
    String BACKGROUND = "BACKGROUND";
}
