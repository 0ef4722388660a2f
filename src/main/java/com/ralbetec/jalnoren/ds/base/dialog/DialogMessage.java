/*
 * A named console entry holding key/value messages for its dialog row. The map is kept by
 * reference and may be null, since nothing checks it.
 */
package com.ralbetec.jalnoren.ds.base.dialog;

import com.ralbetec.jalnoren.ds.base.base.BaseDsDialog;

import java.util.Map;

/**
 * A console entry that shows its messages when tapped.
 */
public class DialogMessage extends BaseDsDialog {
    private final Map<String, String> messages;

    public DialogMessage(String name, Map<String, String> messages) {
        super(name);
        this.messages = messages;
    }

    public Map<String, String> getMessages() {
        return messages;
    }
}
