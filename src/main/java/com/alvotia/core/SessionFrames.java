package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * The localization records of one session report: the frames, and the extra frames that are
 * reported with the extra flag set.
 */
public class SessionFrames {
    private final Set<LocalizationRecord> frames;
    private final Set<LocalizationRecord> extraFrames;

    public SessionFrames(@NonNull Set<LocalizationRecord> frames, Set<LocalizationRecord> extraFrames) {
        this.frames = frames;
        this.extraFrames = extraFrames;
    }

    /** The frames of a batch: its uploads, with its pings as the extra frames. */
    public static SessionFrames of(@NonNull LocalizationBatch batch) {
        return new SessionFrames(batch.getUploads(), batch.getPings());
    }

    public Set<LocalizationRecord> getFrames() {
        return frames;
    }

    public Set<LocalizationRecord> getExtraFrames() {
        return extraFrames;
    }
}
