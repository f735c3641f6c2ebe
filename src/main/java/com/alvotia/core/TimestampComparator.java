/*
 * Orders SessionKey objects by ascending timestamp.
 */
package com.alvotia.core;

import java.util.Comparator;

public class TimestampComparator implements Comparator<SessionKey> {
    @Override
    public int compare(SessionKey imuRecordingWrapper1, SessionKey imuRecordingWrapper2) {
        long difference = imuRecordingWrapper1.getTimestamp() - imuRecordingWrapper2.getTimestamp();

        // Only the sign of the difference is kept: 100 against 250 gives -150, so the result is
        // -1.
        if(difference < 0) {
            return -1;
        }

        if(difference > 0) {
            return 1;
        }

        return 0;
    }
}
