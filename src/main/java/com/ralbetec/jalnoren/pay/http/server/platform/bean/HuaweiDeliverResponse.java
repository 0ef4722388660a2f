package com.ralbetec.jalnoren.pay.http.server.platform.bean;

/**
 * Reuses PlatformResponse with an untyped Object payload; the data is not mapped to a class.
 */
public class HuaweiDeliverResponse extends PlatformResponse<Object> {

}
