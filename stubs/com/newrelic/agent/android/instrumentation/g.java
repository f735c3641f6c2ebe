// Stand-in for New Relic's obfuscated JSONObject instrumentation (not served): passes straight through.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class g {
    private g() {
    }

    public static String a(JSONObject object) {
        return object.toString();
    }
}
