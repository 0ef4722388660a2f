/*
 * Gives subclasses typed get and put access to one private SharedPreferences file named by
 * getSpName(), reopening it through the app context on every call. Reads fall back to the caller's
 * default, and contains() to false, when there is no context yet. Every write goes through
 * write(). It builds one editor, lets a small lambda apply the change, then saves asynchronously,
 * or synchronously only when putString is asked to.
 */
package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

/**
 * SharedPreferences of the file getSpName() names, in the app's context. A store that cannot be
 * opened (no context yet) answers the defaults and drops writes.
 */
public abstract class BaseSpUtil implements ISharePreference {

    /**
     * Read on every getSp() call, so each access opens the file under whatever name this returns
     * at that moment.
     */
    public abstract String getSpName();

    /**
     * Null until BBHelper has an app context; every reader and write() checks for that before
     * touching the store.
     */
    protected SharedPreferences getSp() {
        Context context = BBHelper.getAppContext();
        return context == null ? null : context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    /**
     * Each put and remove becomes one editor transaction here, and with no store the change is
     * dropped without error. sync picks commit(), which writes to disk before returning, over
     * apply(), which returns at once and writes in the background.
     */
    private void write(Edit edit, boolean sync) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        edit.apply(editor);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * The change to make on the editor inside write(), before it is saved.
     */
    private interface Edit {
        void apply(SharedPreferences.Editor editor);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defaultValue : sp.getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defaultValue : sp.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue, boolean sync) {
        // The sync flag only matters for writes; reads behave the same either way.
        return getString(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        SharedPreferences sp = getSp();
        return sp != null && sp.contains(key);
    }

    @Override
    public void putBoolean(final String key, final Boolean value) {
        write(editor -> {
            // A null value deletes the key instead of storing it, so a later getBoolean answers
            // its default.
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putBoolean(key, value);
            }
        }, false);
    }

    @Override
    public void putFloat(final String key, final float value) {
        write(editor -> editor.putFloat(key, value), false);
    }

    @Override
    public void putInt(final String key, final int value) {
        write(editor -> editor.putInt(key, value), false);
    }

    @Override
    public void putLong(final String key, final long value) {
        write(editor -> editor.putLong(key, value), false);
    }

    @Override
    public void putString(final String key, final String value) {
        // Saved asynchronously, like every other put here.
        putString(key, value, false);
    }

    @Override
    public void putString(final String key, final String value, boolean sync) {
        write(editor -> editor.putString(key, value), sync);
    }

    @Override
    public void remove(final String key) {
        write(editor -> editor.remove(key), false);
    }
}
