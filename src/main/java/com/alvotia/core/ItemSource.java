/*
 * Supplies lists of AttestationRecord, taking a limit argument.
 */
package com.alvotia.core;

import java.util.List;

public interface ItemSource {

    List<AttestationRecord> fetchRecords(int limit);

}
