package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UIExtensionsTest {
    @Test
    fun linkColorTakesTheTextPropertyThenTheUiDataThenTheDefaultSkippingEmptyValues() {
        assertEquals("#111111", resolveLinkColor(UIPropertyData("#222222"), TextProperty("#111111"), "#333333"))
        assertEquals("#222222", resolveLinkColor(UIPropertyData("#222222"), TextProperty(""), "#333333"))
        assertEquals("#333333", resolveLinkColor(UIPropertyData(""), TextProperty(null), "#333333"))
        assertEquals("#333333", resolveLinkColor(null, TextProperty(null), "#333333"))
    }

    @Test
    fun backgroundColorIsSetFromHexAndNullOrEmptyDoNothing() {
        val view = View(RuntimeEnvironment.getApplication())
        view.applyBackgroundColor(null)
        view.applyBackgroundColor("")
        assertNull(view.background)
        view.applyBackgroundColor("#FF336699")
        assertEquals(Color.parseColor("#FF336699"), (view.background as ColorDrawable).color)
    }

    @Test(expected = IllegalArgumentException::class)
    fun malformedBackgroundColorThrowsAsParseColorDoes() {
        View(RuntimeEnvironment.getApplication()).applyBackgroundColor("blue-ish")
    }
}
