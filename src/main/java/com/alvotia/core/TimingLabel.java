package com.alvotia.core;

/**
 * Labels of the timings recorded through {@link TimedResult} (hidden strings).
 */
public final class TimingLabel {
    public static final String SDK_START = StringDecoder.decryptToStringDefault(new byte[]{});

    private TimingLabel() {}
}
