package com.jalnoren.plugins.interfaces

/**
 * 欢迎页插屏插件：插件存在即支持「欢迎页插屏」
 */
interface IWelcomeInsert
