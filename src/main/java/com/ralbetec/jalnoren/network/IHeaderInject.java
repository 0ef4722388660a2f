package com.ralbetec.jalnoren.network;

import java.util.Map;

/**
 * Lets a header class add its own entries to the headers of a request.
 */
public interface IHeaderInject {
    void headerInject(Map<String, String> stringMap);
}
