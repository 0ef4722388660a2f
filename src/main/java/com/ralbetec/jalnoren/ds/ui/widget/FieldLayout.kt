/*
 * A row for editing one key/value pair, with the key as the input hint and the value as its text.
 * funChange runs on editor actions, funClose receives this row so the owner can remove it, and
 * getContent and setContent convert the row to and from a quoted key:value fragment.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralbetec.jalnoren.ds.R

class FieldLayout(context: Context, key: String, value: String, funChange: () -> Unit, funClose: (View) -> Unit) : LinearLayout(context) {
    var key: String = key
        set(value) {
            field = value
        }

    init {
        inflate(context, R.layout.ds_layout_field, this)
        findViewById<TextInputLayout>(R.id.tilView).hint = this.key
        findViewById<TextInputEditText>(R.id.tieView).setText(value)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            funClose(this)
        }
        findViewById<TextInputEditText>(R.id.tieView).setOnEditorActionListener { _, _, _ ->
            funChange()
            // Returning false leaves the action unconsumed, so the system's default editor-action
            // handling still runs.
            false
        }
    }

    fun getContent(): String {
        // Key name with text Tom yields "name":"Tom".
        return "\"" + this.key + "\":\"" + findViewById<TextInputEditText>(R.id.tieView).text + "\""
    }

    fun setContent(content: String) {
        if (content.isEmpty()) {
            return
        }
        // Splitting on every colon means a colon inside the key or value gives more than two
        // parts, and the call then changes nothing.
        val split = content.split(":")
        if (split.size != 2) {
            return
        }
        val key = split[0].replace("\"", "")
        val value = split[1].replace("\"", "")
        // Updating the key also changes what getContent emits afterwards.
        this.key = key
        findViewById<TextInputLayout>(R.id.tilView).hint = key
        findViewById<TextInputEditText>(R.id.tieView).setText(value)
    }

}
