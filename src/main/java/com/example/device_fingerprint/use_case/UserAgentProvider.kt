/*
 * Creates a temporary WebView to read its default user agent, and returns empty text if any
 * exception occurs.
 */
package com.example.device_fingerprint.use_case

import android.content.Context
import android.webkit.WebView

class UserAgentProvider(private val context: Context) {
    fun getUserAgent(): String {
        return try {
            WebView(context).settings.userAgentString
        } catch (e: Exception) {
            ""
        }
    }
}
