/*
 * Shows a popup list of time strings backed by SelectTimeAdapter and scrolls it to the currently
 * selected entry. It sizes itself from screen metrics and the caller's bottom offset.
 * setSelectTimeInterface forwards the selection callback to the adapter, so call it after
 * construction and before showing the popup.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.adapter.SelectTimeAdapter
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SelectTimeInterface
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil

class TimeSelectPopupWindow(context: Context, timeList: List<String>?, bottom: Int, selectTime: String) : PopupWindow(context) {
    private val adapter: SelectTimeAdapter

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.pop_timeselect, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SelectTimeAdapter(context, timeList, selectTime)
        recyclerView.adapter = adapter
        // Scrolls to the first exact match; an empty selectTime or no match leaves the list at the
        // top. Example: with ["08:00","09:00"] and "09:00", it scrolls to position 1.
        if (timeList != null && !TextUtils.isEmpty(selectTime)) {
            for (i in timeList.indices) {
                if (selectTime == timeList[i]) {
                    recyclerView.scrollToPosition(i)
                    break
                }
            }
        }
        contentView = view
        width = LayoutUtil.unit2Px(260f)
        // The height is the smaller of this value and targetHeight. Example: a difference of 300
        // against a target of 400 gives a height of 300.
        val hight = AutoLayout.getPhoneWidth() - bottom - 70
        val targetHeight = LayoutUtil.unit2Px(363f)
        if (hight < targetHeight) {
            height = hight
        } else {
            height = targetHeight
        }
        // With a background drawable set, focusable and outside-touchable let taps outside the
        // popup dismiss it.
        isFocusable = true
        isTouchable = true
        val dw = ColorDrawable(ContextCompat.getColor(context, R.color.black100))
        isOutsideTouchable = true
        setBackgroundDrawable(dw)
    }

    fun setSelectTimeInterface(selectTimeInterface: SelectTimeInterface) {
        adapter.setListener(selectTimeInterface)
    }
}
