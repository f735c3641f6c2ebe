package com.alvotia;

import androidx.annotation.Keep;

import com.alvotia.core.StringDecoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The public consent types. Their names are hidden strings like the SDK's other keys; consent
 * states are stored per type name (see ConsentState4.fromSettings).
 */
@Keep
public final class ConsentTypes {

    /** Every public consent type. */
    public static final Set<String> ALL = Collections.unmodifiableSet(new HashSet<String>(
            Collections.singletonList(StringDecoder.decryptToStringDefault(new byte[] { }))));

    private ConsentTypes() {}
}
