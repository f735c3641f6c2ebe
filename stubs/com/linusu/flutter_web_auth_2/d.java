// Stand-in for the flutter_web_auth_2 plugin's interface (not served): its plugin asks the activity for
// the callback link that reopened it.
package com.linusu.flutter_web_auth_2;

import android.net.Uri;

public interface d {
    Uri a();
}
