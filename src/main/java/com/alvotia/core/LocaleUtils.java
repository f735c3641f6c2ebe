package com.alvotia.core;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocaleUtils {
  private static final String SEPARATOR = "-";

  private LocaleUtils() {
  }

  public static String toTag(Locale locale) {
    return locale.getLanguage() + (TextUtils.isEmpty(locale.getCountry()) ? "" : SEPARATOR)
        + locale.getCountry();
  }

  public static Locale fromTag(String value) {
    if (value.contains(SEPARATOR)) {
      final String[] languageRegion = value.split(SEPARATOR, 2);
      return new Locale(languageRegion[0], languageRegion[1]);
    } else {
      return new Locale(value);
    }
  }

  public static void putLocale(Locale locale, JSONObject jsonObject) throws JSONException {
    jsonObject.put(Labels.label, LocaleUtils.toTag(locale));
  }
}
