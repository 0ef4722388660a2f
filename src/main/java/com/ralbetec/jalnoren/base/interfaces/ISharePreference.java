package com.ralbetec.jalnoren.base.interfaces;

/**
 * One key-value store. The boolean of the three-argument string calls asks for a synchronous write
 * (commit) instead of a background one; reads ignore it.
 */
public interface ISharePreference {
    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    String getString(String key, String defaultValue, boolean sync);

    boolean contains(String key);

    void putBoolean(String key, Boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putString(String key, String value, boolean sync);

    void remove(String key);
}
