/*
 * Builds a vertical picker column by throwing away and recreating every row on each change. render
 * lays out 2*offset+1 TextViews centred on selectedIndex and styles the middle one as selected.
 * Every setter re-renders, except setLineConfig and the listener setter. Tapping a row calls
 * select, which redraws and then reports the index and text.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbetec.jalnoren.pc.account.common.LineConfig

/**
 * A picker column: the items around the selected one (offset on each side) in a column; tapping
 * an item selects it and tells the listener (index, text). endText is appended to each shown item.
 */
class WheelListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var items: List<String> = emptyList()
    private var selectedIndex = 0
    private var textSize = 48
    private var normalTextSize = 42
    private var selectedTextColor = 0xFF000000.toInt()
    private var unSelectedTextColor = 0xFF999999.toInt()
    private var offset = 2
    private var itemHeight = 0
    private var canLoop = false
    private var endText = ""
    private var lineConfig: LineConfig? = null
    private var listener: ((Int, String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setTextSize(size: Int) { textSize = size; render() }
    fun setNormalTextSize(size: Int) { normalTextSize = size; render() }
    fun setSelectedTextColor(color: Int) { selectedTextColor = color; render() }
    fun setUnSelectedTextColor(color: Int) { unSelectedTextColor = color; render() }
    fun setLineConfig(config: LineConfig) { lineConfig = config }
    fun setOffset(value: Int) { offset = value; render() }
    /**
     * height is the whole column, shared evenly by the rows: 500 with offset 2 gives 100 px each.
     * Call setOffset first, because a later offset change does not recompute this.
     */
    fun setItemHeight(height: Int) { itemHeight = height / (2 * offset + 1); render() }
    fun setCanLoop(loop: Boolean) { canLoop = loop; render() }
    fun setEndText(text: String) { endText = text; render() }

    fun setOnWheelChangeListener(l: (index: Int, text: String) -> Unit) {
        listener = l
    }

    /** Shows the items with index selected (kept within the list); returns the index used. */
    fun setItems(list: List<String>, index: Int): Int {
        items = list
        // An empty list keeps 0 so render can return early. Otherwise the index is clamped: 7 on 5
        // items becomes 4, and -1 becomes 0.
        selectedIndex = if (list.isEmpty()) 0 else index.coerceIn(0, list.size - 1)
        render()
        return selectedIndex
    }

    fun setItems(array: Array<String>, index: Int): Int = setItems(array.toList(), index)

    fun getSelectedIndex(): Int = selectedIndex

    private fun select(index: Int) {
        // Tapping the row already selected fires no listener.
        if (index == selectedIndex) return
        selectedIndex = index
        render()
        // Runs after the redraw, so the listener sees the new selection already on screen.
        listener?.invoke(index, items[index])
    }

    private fun render() {
        removeAllViews()
        if (items.isEmpty()) return
        for (step in -offset..offset) {
            var i = selectedIndex + step
            // Wraps in both directions: selected 0 with step -2 on 5 items gives ((-2 % 5) + 5) %
            // 5 = 3.
            if (canLoop) i = ((i % items.size) + items.size) % items.size
            val view = TextView(context)
            view.gravity = Gravity.CENTER
            // Without looping, rows past either end stay blank and untappable, which keeps the
            // selected row centred.
            if (i in items.indices) {
                view.text = items[i] + endText
                val target = i
                view.setOnClickListener { select(target) }
            }
            // Sizes are raw pixels.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (if (step == 0) textSize else normalTextSize).toFloat())
            view.setTextColor(if (step == 0) selectedTextColor else unSelectedTextColor)
            // While itemHeight is 0 (unset), rows wrap their text.
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, if (itemHeight > 0) itemHeight else LayoutParams.WRAP_CONTENT))
        }
    }
}
