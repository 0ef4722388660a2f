package com.jalnoren.plugins.interfaces

/**
 * The Cocos2d-x engine pack (module "Cocos2dxPack")
 */
interface ICocosPack {
    /**
     * Opens a game page of the engine; json holds the game's parameters
     */
    fun openGame(json: String?)
}
