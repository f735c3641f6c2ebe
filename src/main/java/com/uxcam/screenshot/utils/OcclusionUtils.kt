package com.uxcam.screenshot.utils

import com.uxcam.screenshot.helper.ScreenshotProcessor

object OcclusionUtils {
    /** A skipped capture draws nothing, so the sensitive views gathered for it are dropped. */
    @JvmStatic
    fun onCaptureSkipped(processor: ScreenshotProcessor) {
        processor.screenshotStateHolder.clearSensitiveViews()
    }
}
