package com.jalnoren.plugin.adbase.wemedia.rest

import com.jalnoren.plugin.adbase.base.ImageAdRenderView

/** The rest-page place (10): the ad's picture on the rest page. */
class RestNativeRenderView : ImageAdRenderView("RestNativeRenderView")
