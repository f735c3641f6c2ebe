/*
 * Hosts the Flutter UI in a fragment activity and remembers the data URI of the latest new intent
 * until a() collects it.
 */
package co.com.brirerio

import android.content.Intent
import android.net.Uri
import com.linusu.flutter_web_auth_2.d
import io.flutter.embedding.android.FlutterFragmentActivity

class MainActivity : FlutterFragmentActivity(), d {
    private var launchUri: Uri? = null

    /**
     * Hands out the stored URI at most once: the field is cleared, so a repeat call gets null
     * until another intent arrives.
     */
    override fun a(): Uri? {
        val uri = launchUri
        launchUri = null
        return uri
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        launchUri = intent.data
    }
}
