package com.alvotia.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;

/**
 * Reads the battery through the sticky ACTION_BATTERY_CHANGED broadcast and BatteryManager.
 * getTelemetry() packs one reading into a SessionRecord3: level (tag), scale (count), technology
 * (label), temperature in tenths of a degree (startTime), voltage in mV (duration), charge counter
 * in µAh (endTime) and status (priorityValue). getConfig() gives the current in µA and the energy
 * counter in nWh; getTimestamps() the time of the last reading and the wall clock's offset from
 * the elapsed-time clock then.
 */
public class BatteryMonitor implements ModuleProvider {
    private final Context context;
    private volatile Long lastReadingTime;
    private volatile Long lastClockOffset;

    public BatteryMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    private Intent readBatteryIntent() {
        try {
            return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private BatteryManager batteryManager() {
        return (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
    }

    private static Long optionalLong(Intent intent, String extra) {
        int value = intent.getIntExtra(extra, Integer.MIN_VALUE);
        return value != Integer.MIN_VALUE ? (long) value : null;
    }

    private static Long property(BatteryManager manager, int id) {
        if (manager == null) {
            return null;
        }
        long value = manager.getLongProperty(id);
        return value != Long.MIN_VALUE ? value : null;
    }

    @Override
    public SessionRecord3 getTelemetry() {
        Intent battery = readBatteryIntent();
        if (battery == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        lastReadingTime = now;
        lastClockOffset = now - SystemClock.elapsedRealtime();

        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, Integer.MIN_VALUE);
        return new SessionRecord3.Builder()
                .setTag(optionalLong(battery, BatteryManager.EXTRA_LEVEL))
                .setCount(optionalLong(battery, BatteryManager.EXTRA_SCALE))
                .setLabel(battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY))
                .setStartTime(optionalLong(battery, BatteryManager.EXTRA_TEMPERATURE))
                .setDuration(optionalLong(battery, BatteryManager.EXTRA_VOLTAGE))
                .setEndTime(property(batteryManager(), BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER))
                .setPriorityValue(status != Integer.MIN_VALUE ? status : null)
                .build();
    }

    @Override
    public LongPair getConfig() {
        BatteryManager manager = batteryManager();
        if (manager == null) {
            return null;
        }
        return new LongPair(property(manager, BatteryManager.BATTERY_PROPERTY_CURRENT_NOW),
                property(manager, BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER));
    }

    @Override
    public ModuleTimestamps getTimestamps() {
        Long time = lastReadingTime;
        return time != null ? new ModuleTimestamps(time, lastClockOffset) : null;
    }
}
