/*
 * Custom RelativeLayout that shows a name and content pair. Every constructor inflates the same
 * layout into the view itself, and setData writes both texts into that inflated layout.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.ui.widget.RedTextView

class NetworkContentView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        View.inflate(context, R.layout.ds_adapter_network_content, this)
    }

    fun setData(name: String?, content: String?) {
        // Both views are looked up on each call, which works because every constructor has already
        // inflated the layout.
        findViewById<RedTextView>(R.id.tvName).text = name
        findViewById<RedTextView>(R.id.tvContent).text = content
    }
}
