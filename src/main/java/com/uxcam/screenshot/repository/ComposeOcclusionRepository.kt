package com.uxcam.screenshot.repository

interface ComposeOcclusionRepository
