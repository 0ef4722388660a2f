package com.jalnoren.plugin.adbase.wemedia

import com.jalnoren.plugin.adbase.base.ImageAdRenderView

/** The parent-center activity place (24): the activity's picture. */
class PCActivityNativeRenderView : ImageAdRenderView("PCActivityNativeRenderView")
