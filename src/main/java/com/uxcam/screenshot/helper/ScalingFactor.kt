package com.uxcam.screenshot.helper

/** The screen height in screen units and the factor from screen units to bitmap pixels. */
data class ScalingFactor(val screenHeight: Int, val factor: Float)
