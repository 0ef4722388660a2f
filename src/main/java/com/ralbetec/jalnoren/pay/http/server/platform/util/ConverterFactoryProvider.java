/*
 * Returns a new Gson-backed Retrofit converter factory on each call, so beans are read and written
 * as JSON.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.util;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConverterFactoryProvider {
    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
