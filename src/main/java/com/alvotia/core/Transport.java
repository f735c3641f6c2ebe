package com.alvotia.core;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface Transport {
    void putExtras(Map<String, Serializable> extras);

    EncodedPayload send(List<Key> keys, boolean useEu) throws IOException;
}
