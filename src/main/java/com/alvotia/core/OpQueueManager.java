/*
 * Tracks records in numbered buckets, using the LevelConfig state constants as bucket numbers, and
 * keeps three structures in step. opStates maps each record's LocationKey to its current bucket,
 * buckets holds the record lists, and pendingQueue holds the same records in RecordComparator
 * order, capped at maxSize. Records enter through addOrMove or addAllToBucket, shift between
 * buckets through the move methods, and leave through the remove methods or by eviction from the
 * queue head. When a listener is set, moves from state one or two into state three report each
 * moved record to it. Editing the public fields or a list from getBucket directly skips this
 * bookkeeping.
 */
package com.alvotia.core;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class OpQueueManager {
    /**
     * Optional; while null, isCompletionTransition is false and no callbacks fire.
     */
    private OpListener listener;
    // <editor-fold defaultstate="collapsed" desc="Fields">
    public Map<LocationKey, Integer> opStates;
    /**
     * Lists are created lazily by getBucket, and each bucket number matches the values stored in
     * opStates.
     */
    public SparseArray<List<LocalizationRecord>> buckets;
    /**
     * The initial capacity of 10 is not a limit; maxSize is enforced only by trimQueue after
     * records are added.
     */
    public PriorityQueue<LocalizationRecord> pendingQueue;
    // </editor-fold>
    public int maxSize;

    /**
     * maxSize is not validated; with 0, every enqueue evicts everything it just added.
     */
    public OpQueueManager(int newMaxSize) {
        maxSize = newMaxSize;
        opStates = new HashMap<>();
        buckets = new SparseArray<>();
        pendingQueue = new PriorityQueue<>(10, new RecordComparator());
    }

    /**
     * PriorityQueue.remove matches by equals; the fallback scans linearly for the first record
     * with the same LocationKey and removes only that one.
     */
    private void removeFromQueue(LocalizationRecord record) {
        // First try direct removal by equality
        if (pendingQueue.remove(record)) {
            return;
        }

        // Fallback to linear-scan by logical identity
        LocationKey key = LocationKey.fromRecord(record);
        LocalizationRecord match = null;
        for (LocalizationRecord r : pendingQueue) {
            if (key.equals(LocationKey.fromRecord(r))) {
                match = r;
                break;
            }
        }
        if (match != null) {
            pendingQueue.remove(match);
        }
    }

    /**
     * Same two-step match as removeFromQueue, applied to one bucket list.
     */
    private void removeFromList(LocalizationRecord record, List<LocalizationRecord> bucketList) {
        // First try direct removal by equality
        if (bucketList.remove(record)) {
            return;
        }

        // Fallback to logical identity
        LocationKey key = LocationKey.fromRecord(record);
        LocalizationRecord match = null;
        for (LocalizationRecord r : bucketList) {
            if (key.equals(LocationKey.fromRecord(r))) {
                match = r;
                break;
            }
        }
        bucketList.remove(match);
    }

    /**
     * Trimming happens only after the add, and eviction follows comparator order, so newly added
     * records can be the ones evicted.
     */
    private void enqueueAll(List<LocalizationRecord> records) {
        pendingQueue.addAll(records);
        if (pendingQueue.size() > maxSize) {
            trimQueue();
        }
    }

    /**
     * Only ONE to THREE and TWO to THREE qualify, e.g. TWO to THREE notifies while THREE to FOUR
     * does not, and neither does anything without a listener.
     */
    private boolean isCompletionTransition(int fromState, int toState) {
        return listener != null
                && (((fromState == LevelConfig.STATE_TWO || fromState == LevelConfig.STATE_ONE) && toState == LevelConfig.STATE_THREE));
    }

    /**
     * Each evicted head also loses its opStates entry and its place in the bucket named by that
     * entry; a record no longer tracked leaves only the queue.
     */
    private void trimQueue() {
        while (pendingQueue.size() > maxSize) {
            LocalizationRecord record = pendingQueue.poll();
            if (record != null) {
                LocationKey key = LocationKey.fromRecord(record);
                Integer state = opStates.remove(key);
                if (state != null) {
                    removeFromList(record, getBucket(state));
                }
            }
        }
    }

    /**
     * Reads bucket FOUR without creating it and returns a fresh list of keys in bucket order,
     * empty when the bucket is absent.
     */
    @NonNull
    public List<LocationKey> getCompletedOps() {
        List<LocalizationRecord> records = buckets.get(LevelConfig.STATE_FOUR);
        List<LocationKey> res = new ArrayList<>();
        if (records == null) {
            return res;
        }
        for (LocalizationRecord r : records) {
            res.add(LocationKey.fromRecord(r));
        }
        return res;
    }

    /**
     * Removes from bucket FOUR, and from state and queue, every record whose key appears in
     * filtered. The matches are collected first so the bucket is not modified while it is being
     * iterated.
     */
    public void keepOnlyCompleted(List<LocationKey> filtered) {
        List<LocalizationRecord> completed = getBucket(LevelConfig.STATE_FOUR);
        List<LocalizationRecord> toRemove = new ArrayList<>();
        for (LocalizationRecord record : completed) {
            if (filtered.contains(LocationKey.fromRecord(record))) {
                toRemove.add(record);
            }
        }
        removeAllFrom(LevelConfig.STATE_FOUR, toRemove);
    }

    /**
     * Adds the elapsed time and sets identity on every record in bucket ONE, then moves the whole
     * bucket to TWO when identity has a signature and to THREE otherwise. Example: 3 active
     * records and a null signature send all 3 to THREE, notify the listener 3 times and return 3.
     * An empty bucket returns 0 before identity is touched.
     */
    public int notifyActive(DeviceIdentity identity, long newElapsed) {
        List<LocalizationRecord> actives = getBucket(LevelConfig.STATE_ONE);
        int num = actives.size();
        if (num == 0) {
            return num;
        }
        for (LocalizationRecord record : actives) {
            record.addElapsed(newElapsed);
            record.setRef(identity);
        }
        moveBucket(LevelConfig.STATE_ONE, identity.getSignature() != null ? LevelConfig.STATE_TWO : LevelConfig.STATE_THREE);
        return num;
    }

    /**
     * The listener and maxSize are kept.
     */
    public void clearAll() {
        opStates.clear();
        buckets.clear();
        pendingQueue.clear();
    }

    /**
     * The bucket's list is emptied but stays registered in buckets.
     */
    public void removeBucket(int bucket) {
        List<LocalizationRecord> records = getBucket(bucket);
        for (LocalizationRecord record : records) {
            opStates.remove(LocationKey.fromRecord(record));
            removeFromQueue(record);
        }
        records.clear();
    }

    /**
     * Appends all of src to dst, points every moved key at toBucket, notifies per record when the
     * transition qualifies, then empties src. Queue membership is not tied to buckets, so the
     * queue is not touched.
     */
    public void moveBucket(int fromBucket, int toBucket) {
        List<LocalizationRecord> src = getBucket(fromBucket);
        List<LocalizationRecord> dst = getBucket(toBucket);
        dst.addAll(src);
        for (LocalizationRecord r : src) {
            LocationKey key = LocationKey.fromRecord(r);
            opStates.put(key, toBucket);
            if (isCompletionTransition(fromBucket, toBucket)) {
                listener.onItem(r);
            }
        }
        src.clear();
    }

    /**
     * A tracked key is moved from its recorded bucket without being queued again; a new key is
     * registered in state, bucket and queue, which may trigger trimming.
     */
    public void addOrMove(int toBucket, LocalizationRecord record) {
        LocationKey key = LocationKey.fromRecord(record);
        Integer fromBucket = opStates.get(key);
        if (fromBucket != null) {
            moveItem(record, fromBucket, toBucket);
        } else {
            opStates.put(key, toBucket);
            getBucket(toBucket).add(record);
            enqueueAll(java.util.Collections.singletonList(record));
        }
    }

    /**
     * Unlike addOrMove, this does not consult opStates first; any existing entry for a key is
     * overwritten with toBucket.
     */
    public void addAllToBucket(int toBucket, @NonNull List<LocalizationRecord> records) {
        getBucket(toBucket).addAll(records);
        for (LocalizationRecord record : records) {
            LocationKey key = LocationKey.fromRecord(record);
            opStates.put(key, toBucket);
        }
        enqueueAll(records);
    }

    /**
     * The listener is called before the record leaves src. The move does not check that the record
     * was in fromBucket; if no match is found there, it is still added to dst.
     */
    public void moveItem(LocalizationRecord record, int fromBucket, int toBucket) {
        LocationKey key = LocationKey.fromRecord(record);
        opStates.put(key, toBucket);
        List<LocalizationRecord> src = getBucket(fromBucket);
        List<LocalizationRecord> dst = getBucket(toBucket);
        if (isCompletionTransition(fromBucket, toBucket)) {
            listener.onItem(record);
        }
        removeFromList(record, src);
        dst.add(record);
    }

    /**
     * When the record's reference has a signature and address is non-null, the reference is
     * replaced by a copy whose signature carries the address as policy. The move from TWO to THREE
     * happens in every case.
     */
    public void markSettled(LocalizationRecord record, AddressData address) {
        DeviceIdentity identity = record.getRef();
        if (identity != null) {
            SessionConfig settings = identity.getSignature();
            if (settings != null && address != null) {
                SessionConfig newSettings = settings.toBuilder()
                        .withPolicy(address)
                        .build();
                record.setRef(identity.toBuilder().setSignature(newSettings).build());
            }
        }
        moveItem(record,  LevelConfig.STATE_TWO, LevelConfig.STATE_THREE);
    }

    /**
     * Pass null to stop notifications.
     */
    public void setListener(OpListener listener) {
        this.listener = listener;
    }

    /**
     * Removal from src uses equals only, without the LocationKey fallback used by moveItem, and
     * the records are added to dst even if src did not hold them.
     */
    public void moveAll(List<LocalizationRecord> records, int fromBucket, int toBucket) {
        List<LocalizationRecord> src = getBucket(fromBucket);
        List<LocalizationRecord> dst = getBucket(toBucket);
        dst.addAll(records);
        src.removeAll(records);
        for (LocalizationRecord r : records) {
            LocationKey key = LocationKey.fromRecord(r);
            opStates.put(key, toBucket);
            if (isCompletionTransition(fromBucket, toBucket)) {
                listener.onItem(r);
            }
        }
    }

    /**
     * Collects records with category "active_localization" from buckets ONE and TWO and applies
     * the combined list to both buckets, where records belonging to the other bucket are simply
     * not found. Returns how many were collected.
     */
    public int removeActiveLocalizations() {
        List<LocalizationRecord> active = getBucket(LevelConfig.STATE_ONE);
        List<LocalizationRecord> processing = getBucket(LevelConfig.STATE_TWO);
        List<LocalizationRecord> toRemove = new ArrayList<>();
        for (LocalizationRecord i : active) {
            if ("active_localization".equals(i.getCategory())) {
                toRemove.add(i);
            }
        }
        for (LocalizationRecord i : processing) {
            if ("active_localization".equals(i.getCategory())) {
                toRemove.add(i);
            }
        }
        if (!toRemove.isEmpty()) {
            OpQueueManager manager = this;
            manager.removeAllFrom(LevelConfig.STATE_ONE, toRemove);
            manager.removeAllFrom(LevelConfig.STATE_TWO, toRemove);
        }
        return toRemove.size();
    }

    // <editor-fold defaultstate="collapsed" desc="Classes">
    public interface OpListener {
        /**
         * Invoked on the caller's thread, once per record, for each qualifying move.
         */
        void onItem(LocalizationRecord record);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public boolean equals(Object o) {
        // Equality covers state, bucket contents and queue contents only; maxSize and listener are
        // ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpQueueManager that = (OpQueueManager) o;

        if (opStates != null ? !opStates.equals(that.opStates) : that.opStates != null) return false;
        // Compare SparseArray buckets by content
        if (!MapUtils.sparseArraysEqual(buckets, that.buckets)) return false;

        return PriorityQueueUtils.contentEquals(pendingQueue, that.pendingQueue);
    }

    @Override
    public int hashCode() {
        int result = pendingQueue != null ? pendingQueue.hashCode() : 0;
        result = 31 * result + (opStates != null ? opStates.hashCode() : 0);
        result = 31 * result + (buckets != null ? buckets.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
    // </editor-fold>

    public int minState() {
        // Smallest bucket number among tracked records, e.g. states {2, 4} give 2, and 0 when
        // nothing is tracked.
        return opStates.isEmpty() ? 0 : Collections.min(opStates.values());
    }

    /**
     * Even a read registers an empty bucket, and the list returned is the live one.
     */
    @NonNull
    public List<LocalizationRecord> getBucket(int bucketNum) {
        List<LocalizationRecord> loc = buckets.get(bucketNum);
        if (loc == null) {
            loc = new ArrayList<>();
            buckets.put(bucketNum, loc);
        }
        return loc;
    }

    /**
     * Records of bucket FOUR whose key is in matches, in bucket order; the bucket is not created,
     * and each check scans matches linearly.
     */
    @NonNull
    public List<LocalizationRecord> getBucketMatching(List<LocationKey> matches) {
        List<LocalizationRecord> completed = buckets.get(LevelConfig.STATE_FOUR);
        if (completed == null) {
            return new ArrayList<>();
        }
        List<LocalizationRecord> res = new ArrayList<>();
        for (LocalizationRecord r : completed) {
            if (matches.contains(LocationKey.fromRecord(r))) {
                res.add(r);
            }
        }
        return res;
    }

    /**
     * Drops the record's state, its entry in the given bucket and its queue entry.
     */
    public void removeItem(int bucket, LocalizationRecord record) {
        LocationKey key = LocationKey.fromRecord(record);
        opStates.remove(key);
        removeFromList(record, getBucket(bucket));
        removeFromQueue(record);
    }

    /**
     * The bucket removal matches by equals, while the queue removal also falls back to
     * LocationKey.
     */
    public void removeAllFrom(int bucket, List<LocalizationRecord> records) {
        getBucket(bucket).removeAll(records);
        for (LocalizationRecord r : records) {
            LocationKey key = LocationKey.fromRecord(r);
            opStates.remove(key);
            removeFromQueue(r);
        }
    }
}
