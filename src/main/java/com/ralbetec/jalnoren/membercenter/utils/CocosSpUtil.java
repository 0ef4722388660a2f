/*
 * Eager singleton of BaseSpUtil. It answers getSpName with the fixed name in spName, so everything
 * the base class does is tied to that one name.
 */
package com.ralbetec.jalnoren.membercenter.utils;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

public class CocosSpUtil extends BaseSpUtil {

    private static String spName = "Cocos2dxPrefsFile";

    private static CocosSpUtil instance = new CocosSpUtil();

    public static CocosSpUtil getInstance() {
        return instance;
    }


    @Override
    public String getSpName() {
        return spName;
    }
}
