package com.jalnoren.plugin.adbase.splash.render

import com.jalnoren.plugin.adbase.base.BaseProjectRenderView

/** The app's views of a splash ad (full screen or third-party style). */
abstract class BaseSplashRenderView : BaseProjectRenderView()
