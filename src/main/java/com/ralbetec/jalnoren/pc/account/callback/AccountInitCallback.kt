/*
 * Host-side callbacks that the account module queries for feature switches, such as VIP support
 * and the account system type as an AccountSystemType int, notifies of UI events, and asks for the
 * default contact QR code list. Every method is abstract, so an implementation must provide each
 * one.
 */
package com.ralbetec.jalnoren.pc.account.callback

import android.content.Context
import com.ralbetec.jalnoren.pc.account.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.account.common.AccountSystemType

interface AccountInitCallback {
    /**
     * 是否支持开通vip
     */
    fun isSupportVip(): Boolean

    /**
     * 自动续费说明的回调
     */
    fun showAutoRenewView()

    /**
     * 登录成功推荐模块
     */
    fun showLoginSuccessRecommend()

    /**
     * 华为账号系统机型划分
     */
    @AccountSystemType
    fun thirdAccountSystemType(): Int


    /**
     * 我的页面我的vip点击事件
     */
    fun onMemberCenterEnterClick()

    /**
     * 我的页面探索更多点击回调
     */
    fun onMemberCenterEnterExplore()

    /**
     * 请提供二维码数据
     */
    fun getDefaultQrcodeData(): MutableList<ContactQrcodeBean>?
    /**
     * 家长中心开始创建中，可在这里进行一些初始化操作
     */
    fun onParentCenterCreate(context: Context)
}
