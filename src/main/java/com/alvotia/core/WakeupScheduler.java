/*
 * Turns the LocationReceiver component on or off depending on whether background wakeup is
 * allowed.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.alvotia.AlvotiaOptions;

public class WakeupScheduler {

  private static final boolean ENABLED = true;

  public static void scheduleWakeup(AppEnvironment appEnvironment, AlvotiaOptions options, @NonNull SettingsStore settingsStore) {
    appEnvironment.setComponentEnabled(isWakeupEnabled(options, settingsStore), LocationReceiver.class);
  }

  /**
   * Allowed only when the options enable background wakeup and the stored BACKGROUND_WAKEUP
   * setting is true; true is passed to getBoolean as the fallback when nothing is stored.
   */
  public static boolean isWakeupEnabled(AlvotiaOptions options, SettingsStore settingsStore) {
    if (ENABLED) {
      return options.isBackgroundWakeupEnabled() && settingsStore.getBoolean(SettingKeys.BACKGROUND_WAKEUP, true);
    }
    return false;
  }
}
