/*
 * Holds the integer ad placement ids used by the ad code, in the companion of an annotation whose
 * SOURCE retention keeps it out of compiled classes.
 */
package com.jalnoren.plugin.adbase.constant

@Retention(AnnotationRetention.SOURCE)
annotation class ADPlacementIdType {
    companion object {
        //启动页
        const val SPLASH = 1

        //退出
        const val SHUT_DOWN = 2

        //欢迎页
        const val WELCOME_ACTIVITY = 5

        //当日下载
        const val WELCOME_RE = 10001

        //全局广告
        const val BANNER_A = 17
        /**
         * The three B banner ids are consecutive, 30 to 32.
         */
        const val BANNER_B1 = 30
        const val BANNER_B2 = 31
        const val BANNER_B3 = 32

        //插屏替补
        const val INTERSTITIAL = 21

        //激励视频
        const val REWARD_VIDEO = 23

        //加载闪屏
        const val WELCOME_INSERT = 4

        //视频暂停页
        const val VIDEO_PAUSE = 28

        //视频播放图片中插
        const val VIDEO_PATCH = 27

        //拍照后的网络视频活动
        const val PC_ACTIVITY = 24

        //拍照后的网络视频插屏
        const val PC_INSERT = 16

        //微媒休息时间
        const val WEMEDIA_REST = 10

        //VIP Banner
        const val VIP_BANNER = 66

        //VIP 活动入口
        const val VIP_ACTIVITY_ENTRY = 67
    }
}
