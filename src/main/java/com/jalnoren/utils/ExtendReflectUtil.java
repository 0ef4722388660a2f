/*
 * Calls the static openProtocol method of PlatformSystem through reflection, by class name only,
 * with one argument or with a type and version. Any failure, such as a missing class or method, an
 * exception from the call, or a result that is not a String, is printed and ends as an empty
 * string.
 */
package com.jalnoren.utils;

public class ExtendReflectUtil {
    public static String openProtocolWithWeb(String type) {
        // Fixes the version argument to "3".
        return openProtocol(type, "3");
    }
    public static String openProtocol(String type) {
        String mContent = "";
        try {
            // invoke receives null as the target because openProtocol is looked up as a static
            // method.
            mContent = (String) Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem").getMethod("openProtocol", String.class).invoke(null,type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mContent;
    }

    public static String openProtocol(String type, String version) {
        String mContent = "";
        try {
            mContent = (String) Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem").getMethod("openProtocol", String.class, String.class).invoke(null, type,version);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mContent;
    }
}
