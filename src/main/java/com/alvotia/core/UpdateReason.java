package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UpdateReason {
  String FRESH_INSTALL = "fresh_install";
  String BACKUP = "backup";
  String UPGRADE = "upgrade";
  String NONE = "none";
  String ERROR = "error";
}
