/*
 * Reuses PlatformResponse with an Object data type, so the payload is not mapped to any class.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class AliSubscribeDeleteResponse extends PlatformResponse<Object> {

}
