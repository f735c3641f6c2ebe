package com.lansano.otpublishers.headless.UI.extensions

import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyData

/**
 * Resolve the link color to apply for a text property.
 *
 * Precedence:
 *  1. The text property's own link text color, when not null or empty.
 *  2. `uiPropertyData?.linkColor()`, when not null or empty.
 *  3. The caller-supplied [linkColor].
 *
 * @param uiPropertyData The UI property data, or `null` when unavailable.
 * @param textProperty The text property for the call site.
 * @param linkColor Default link color, used when neither override is set.
 *
 * @return The resolved color string.
 */
fun resolveLinkColor(
    uiPropertyData: UIPropertyData?,
    textProperty: TextProperty,
    linkColor: String,
): String {
    // 1. Text property override.
    textProperty.linkTextColor()?.takeIf { it.isNotEmpty() }?.let { return it }

    // 2. UI property override.
    uiPropertyData?.linkColor()?.takeIf { it.isNotEmpty() }?.let { return it }

    // 3. Caller-supplied default.
    return linkColor
}
