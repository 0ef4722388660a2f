/*
 * Routes the rest screen to the "CharacterRest" module, which must implement `ICharacterRest`.
 * Without it, `showRest` falls back to RestPao's plain rest screen and drops all its arguments,
 * while `requestConfigImage` does nothing.
 */
package com.jalnoren.plugins.pao;

/**
 * 宝宝休息形象的 Pao：交给 "CharacterRest" 模块（ICharacterRest）；没有该模块时显示休息插件的休息页
 */
public class CharacterRestPao extends BasePao {

    public interface ICharacterRest {
        void showRest(int type, int viewTime, boolean forceRest, String clientInfo, String accessToken, String appId,
                      long nightEndCountdown);

        void requestConfigImage(String appId, String clientInfo, String token, String babyId, String finish,
                                String vipRemainDay, String buttonCallBackMethod);
    }

    public static void showRest(int type, int viewTime, boolean forceRest, String clientInfo, String accessToken,
                                String appId, long nightEndCountdown) {
        // The variable's type fixes T, so a module of another type throws ClassCastException at
        // this assignment.
        ICharacterRest plugin = getPlugin("CharacterRest");
        if (plugin != null) {
            plugin.showRest(type, viewTime, forceRest, clientInfo, accessToken, appId, nightEndCountdown);
        } else {
            // `RestPao.showRest` in turn does nothing when the "Rest" module is missing too.
            RestPao.Companion.showRest();
        }
    }

    public static void requestConfigImage(String appId, String clientInfo, String token, String babyId, String finish,
                                          String vipRemainDay, String buttonCallBackMethod) {
        ICharacterRest plugin = getPlugin("CharacterRest");
        if (plugin != null) {
            plugin.requestConfigImage(appId, clientInfo, token, babyId, finish, vipRemainDay, buttonCallBackMethod);
        }
    }
}
