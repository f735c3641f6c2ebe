/*
 * Supplies a List of LevelConfig entries through one getter.
 */
package com.alvotia.core;

import java.util.List;

public interface ItemProvider {
    List<LevelConfig> getItems();
}
