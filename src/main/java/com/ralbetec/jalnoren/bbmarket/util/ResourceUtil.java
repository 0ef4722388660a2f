package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * A string resource of the app by its name; "" when there is none.
 */
public class ResourceUtil {
    public static String getString(String name) {
        Context context = BBHelper.getAppContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
