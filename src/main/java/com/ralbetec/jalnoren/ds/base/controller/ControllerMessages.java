/*
 * Key/value lines for a foldable console controller. The given map is kept by reference, not
 * copied, so later changes to it show up in the list.
 */
package com.ralbetec.jalnoren.ds.base.controller;

import com.ralbetec.jalnoren.ds.base.base.BaseController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A folding list of key/value lines.
 */
public class ControllerMessages extends BaseController {
    private final Map<String, String> messages;

    public ControllerMessages(String name, String describe, Map<String, String> messages) {
        super(name, describe);
        // A null map becomes an empty LinkedHashMap, so getMessages never returns null.
        this.messages = messages == null ? new LinkedHashMap<>() : messages;
    }

    public Map<String, String> getMessages() {
        return messages;
    }
}
