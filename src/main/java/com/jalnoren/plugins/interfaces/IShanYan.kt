package com.jalnoren.plugins.interfaces

/**
 * 一键登录插件（闪验）
 */
interface IShanYan
