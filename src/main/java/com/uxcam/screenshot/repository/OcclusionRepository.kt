package com.uxcam.screenshot.repository

import com.uxcam.screenshot.model.ScreenshotEvent

interface OcclusionRepository {
    fun getIntelligentOcclusion(screenName: String?): Any?

    fun onSecureWindowShown(event: ScreenshotEvent)

    fun onSecureWindowHidden(event: ScreenshotEvent)

    fun isIntelligentOcclusionEnabled(screenName: String?): Boolean

    fun getOcclusionModel(screenName: String?): Any?
}
