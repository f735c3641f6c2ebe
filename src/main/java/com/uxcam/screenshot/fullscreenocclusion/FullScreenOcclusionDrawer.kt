package com.uxcam.screenshot.fullscreenocclusion

import android.graphics.Paint

/** Occludes the whole capture as [occlusionModel] says, then calls the params' callback. */
interface FullScreenOcclusionDrawer {
    fun drawOcclusion(params: FullScreenOcclusionParams, occlusionModel: Any?, drawingConfig: Paint)
}
