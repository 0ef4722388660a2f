/*
 * Groups shared numeric error codes as constants on a nested interface, each one named after its
 * value.
 */
package com.jalnoren.plugin.babybusad.base;

/**
 * Describe:公用的错误码定义
 **/
public class WeMediaConst {

    /**
     * 错误码返回
     */
    public interface WeMediaCodes{

        int CODE_10002     = 10002;

        int CODE_10009     = 10009;

        int CODE_10007     = 10007;

        int CODE_10010     = 10010;
    }
}
