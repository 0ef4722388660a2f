package com.ralbetec.jalnoren.network.header;

import com.ralbetec.android.config.library.head.ConfigXXTeaHeaderAspect;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.util.LinkedHashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A header class named by a request's "dynamic-header": it gives the product id and keys of the server it
 * talks to, and builds the headers that request carries (product id, time stamp, signature, plus what
 * appendOrEditParam and the injectors add).
 */
public abstract class BaseHeader {
    private static final JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("BaseHeader.java", BaseHeader.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "appendHeadAspectMethod",
                "com.ralbetec.jalnoren.network.header.BaseHeader", "java.util.Map", "stringMap", "", "void"), 60);
    }

    public abstract String getProductID();

    public abstract String getSecretKey();

    public abstract String getXXteaKey();

    /** Adds or changes entries of the header map; called before the map is signed. */
    public abstract void appendOrEditParam(Map<String, String> stringMap);

    /**
     * The hook the header aspects attach to (the {@code @After} advice of ConfigXXTeaHeaderAspect lets
     * ConfigXXTeaHeader inject its entries); the call to the advice below is what ajc weaves in.
     */
    public void appendHeadAspectMethod(Map<String, String> stringMap) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, stringMap);
        try {
            // nothing of its own: the advice does the work
        } catch (Throwable t) {
            ConfigXXTeaHeaderAspect.aspectOf().afterMethodCall(joinPoint);
            throw t;
        }
        ConfigXXTeaHeaderAspect.aspectOf().afterMethodCall(joinPoint);
    }

    /**
     * The headers of one request: ProductID and Timestamp (server time, seconds), then the header's own
     * edits and injections, then Sign = md5(ProductID + Timestamp + secret key).
     */
    public Map<String, String> buildHeaders() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("ProductID", String.valueOf(getProductID()));
        map.put("Timestamp", String.valueOf(ServerTimeManager.currentTimeMillis() / 1000));
        appendOrEditParam(map);
        appendHeadAspectMethod(map);
        map.put("Sign", MD5.md5(map.get("ProductID") + map.get("Timestamp") + getSecretKey()));
        return map;
    }
}
