/*
 * A scan batch for exactly one category, wrapped in an immutable single-element list and sent with
 * the given callback.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collections;

public class SingleItemRequest extends ScanBatch {

    public SingleItemRequest(@NonNull Key category, EventListener callback) {
        super(Collections.singletonList(category), callback);
    }
}
