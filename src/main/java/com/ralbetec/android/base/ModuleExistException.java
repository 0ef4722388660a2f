package com.ralbetec.android.base;

/**
 * Thrown when a module is added under a tag that is already taken.
 */
public class ModuleExistException extends Exception {
    public ModuleExistException(String tag) {
        super("module already exists: " + tag);
    }
}
