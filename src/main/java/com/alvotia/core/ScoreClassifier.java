/*
 * Rates a collection of cell readings by the strongest signal. A copy is sorted by dBm, highest
 * first, and the top value is tested against the high range, then the low range.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoreClassifier {
    private final IntRange highChecker;
    private final IntRange lowChecker;

    public ScoreClassifier(IntRange highChecker, IntRange lowChecker) {
        this.highChecker = highChecker;
        this.lowChecker = lowChecker;
    }

    // 2 = strongest signal in high range, 1 = in low range, 0 = otherwise
    public int classify(Collection<CellInfoSnapshot> cells) {
        if (cells == null || cells.isEmpty()) {
            return 0;
        }

        // Sorting a copy leaves the caller's collection unchanged.
        List<CellInfoSnapshot> cellList = new ArrayList<>(cells);

        Collections.sort(cellList, new Comparator<CellInfoSnapshot>() {
            @Override
            public int compare(CellInfoSnapshot cell1, CellInfoSnapshot cell2) {
                return cell2.getSignalDbm() - cell1.getSignalDbm();
            }
        });

        CellInfoSnapshot cellSnapshot = cellList.get(0);
        // High is checked first, so a value in both ranges yields 2; with readings of -70 and -95
        // only -70 is tested.
        if (highChecker.contains(cellSnapshot.getSignalDbm())) {
            return 2;
        } else if (lowChecker.contains(cellSnapshot.getSignalDbm())) {
            return 1;
        }

        return 0;
    }
}
