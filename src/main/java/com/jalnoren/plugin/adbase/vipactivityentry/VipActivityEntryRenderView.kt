package com.jalnoren.plugin.adbase.vipactivityentry

import com.jalnoren.plugin.adbase.base.ImageAdRenderView

/** The VIP activity entry (67): the entry's picture. */
class VipActivityEntryRenderView : ImageAdRenderView(VipActivityEntryHelper.getTag())
