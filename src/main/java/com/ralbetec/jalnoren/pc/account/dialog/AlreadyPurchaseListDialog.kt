/*
 * Modal dialog that shows a list of strings in a two-column grid on a rounded white card. The view
 * binding is inflated once when the dialog is constructed. setData can then be called, even
 * repeatedly, to fill the grid. Touches outside the card do not close it, but its close button
 * does.
 */
package com.ralbetec.jalnoren.pc.account.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.pc.account.adapter.AlreadyPurchaseAdapter
import com.ralbetec.jalnoren.pc.account.adapter.BaseAdapter
import com.ralbetec.jalnoren.pc.account.databinding.DialogAlreadyPurchaseListBinding
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.widget.BaseDialog

class AlreadyPurchaseListDialog(context: Context) : BaseDialog<BasePresenter<*>>(context) {

    private val binding = DialogAlreadyPurchaseListBinding.inflate(layoutInflater);

    init {
        setContentView(binding.root);
        // Applies a white shape with corner radius 30 to parentLayout.
        ShapeBuilder.create()
            .solid(android.R.color.white)
            .radius(30f)
            .build(binding.parentLayout);
        setCanceledOnTouchOutside(false);
        bindClickListeners();
    }

    private fun bindClickListeners() {
        binding.closeFrame.setOnClickListener { v: View? ->
            if (ClickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    /**
     * Each call builds a new adapter and a new two-column layout manager, so the previous list is
     * replaced rather than added to.
     */
    fun setData(list : List<String>){
        val adapter: BaseAdapter<String> = AlreadyPurchaseAdapter();
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2);
        binding.recyclerView.adapter = adapter;
        adapter.setData(list);
    }
}
