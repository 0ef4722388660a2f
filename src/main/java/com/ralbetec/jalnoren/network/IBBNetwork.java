package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * Settings and service factory of one network instance (see {@link BBNetwork}). Setters return the
 * instance so that they chain; they take effect for services created afterwards.
 */
public interface IBBNetwork {

    IBBNetwork setBaseUrl(String baseUrl);

    IBBNetwork setEncryptType(EncryptTypeEnum encryptType);

    IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    IBBNetwork setCookie(boolean cookie);

    IBBNetwork setCacheMode(CacheMode cacheMode);

    IBBNetwork setCacheMaxSize(long maxSize);

    IBBNetwork setCacheTime(long seconds);

    IBBNetwork setCacheVersion(int version);

    IBBNetwork addConverterFactory(Converter.Factory factory);

    IBBNetwork addInterceptor(Interceptor interceptor);

    <T> T create(Class<T> service);

    <T> T create(Class<T> service, OkHttpClient client);
}
