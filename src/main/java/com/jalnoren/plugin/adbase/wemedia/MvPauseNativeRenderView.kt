package com.jalnoren.plugin.adbase.wemedia

import com.jalnoren.plugin.adbase.base.ImageAdRenderView

/** The video-pause place (28): the ad's picture over the paused video. */
class MvPauseNativeRenderView : ImageAdRenderView("MvPauseNativeRenderView")
