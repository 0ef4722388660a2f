package com.jalnoren.plugin.adbase.vipbanner

import com.jalnoren.plugin.adbase.base.ImageAdRenderView

/** One picture of the VIP banner (66). */
class VipBannerRenderView : ImageAdRenderView(VipBannerHelper.getTag())
