package com.uxcam.screenshot.model

/** A capture-related event handed to the occlusion repository. */
class ScreenshotEvent private constructor() {
    class Builder {
        fun build(): ScreenshotEvent = ScreenshotEvent()
    }
}
