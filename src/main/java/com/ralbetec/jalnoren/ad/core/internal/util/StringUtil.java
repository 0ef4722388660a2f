package com.ralbetec.jalnoren.ad.core.internal.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

/** String helpers of the ad core: file names of material URLs and readable dumps of objects. */
public class StringUtil {

    /** Last path segment of a URL or path, query left out. */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public static String getFileNameWithOutExtension(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Extension of the file a URL names, lower case, without the dot ("" when there is none). */
    public static String getEndType(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : "";
    }

    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Collection) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (Collection<?>) object) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(item);
            }
            return sb.append("]").toString();
        }
        return object.toString();
    }
}
