/*
 * Colours label names red: when ConfigManager.isTheRed is on, each selected label name from
 * DebugSystemConfig.labelList is wrapped in a red font tag and the text is rendered as HTML.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.manager.ConfigManager

/**
 * 文本改变为红
 * 在调试系统配置的数据中找对应的文本文本
 */
class RedTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setText(text: CharSequence, type: BufferType) {
        if (ConfigManager.isTheRed && text.isNotEmpty()) {
            var content = text.toString()
            DebugSystemConfig.labelList.forEach {data->
                if(data.isSelected)
                    data.name?.let{
                        // Matching ignores case but inserts the label's own spelling, so label Err
                        // turns error into <font color=#FF0000>Err</font>or.
                        content = content.replace(it,"<font color=#FF0000>$it</font>", true)
                    }
            }
            // When the string differs from the given text it goes through Html.fromHtml, so the
            // tags become red spans; otherwise it is set as plain text.
            if(content != text){
                super.setText(Html.fromHtml(content), type)
            }else{
                super.setText(content, type)
            }
        }else{
            super.setText(text, type)
        }
    }
}
