/*
 * Lets an object expose and replace a string-keyed map of serializable values.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;

public interface LocationDataHolder {
    HashMap<String, Serializable> getData();

    void setData(HashMap<String, Serializable> data);
}
