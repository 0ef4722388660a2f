/*
 * Binds a dialog entry into a list row: any BaseDsDialog shows its name, and a DialogMessage row
 * also shows its messages as JSON in a short toast when tapped.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.dialog

import android.view.ViewGroup
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.BaseDsDialog
import com.ralbetec.jalnoren.ds.base.dialog.DialogMessage
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.utils.ToastUtil
import kotlinx.android.synthetic.main.ds_adapter_dialog.view.*

class DialogViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_dialog) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is BaseDsDialog) {
            itemView.tvName.text = data.name
            if (data is DialogMessage) {
                itemView.setOnClickListener {
                    ToastUtil.showToastShort(JsonUtil.toJson(data.messages))
                }
            } else {
                // Rows are recycled, so the listener is cleared here; otherwise a plain dialog row
                // would keep the previous row's toast handler.
                itemView.setOnClickListener(null)
            }
        }
    }
}
