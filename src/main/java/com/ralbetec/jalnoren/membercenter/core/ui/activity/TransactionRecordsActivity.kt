/*
 * Shows the user's purchase records in a list, loading them through the order presenter behind a
 * loading dialog. When nothing comes back, it falls back to an empty or no-network state. onCreate
 * must run initViews before loadOrders, because the load callback feeds showOrders, which needs
 * the lateinit adapter and the error layout that initViews sets up. Results pass through
 * showOrders into TransactionRecordsAdapter, which formats each OrderInfoBean into one row. The
 * error layout's retry button calls loadOrders again, debounced through Once, and the close button
 * finishes the screen.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.android.account.ordercenter.bean.OrderInfoBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IOrderInfoListCallBack
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.BaseAdapter
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseErrorLayout
import com.ralbetec.jalnoren.membercenter.core.ui.widget.LoadingDialog2
import com.ralbetec.jalnoren.membercenter.databinding.TransactionRecordsBinding
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterInitHelper
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.utils.NetUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import java.text.SimpleDateFormat
import java.util.Date
import jonathanfinerty.once.Once

class TransactionRecordsActivity : BaseActivity() {
    /**
     * Null until initViews fetches it from contentLayout; every use goes through ?. so earlier
     * calls are skipped rather than failing.
     */
    private var errorLayout: BaseErrorLayout? = null
    private lateinit var binding : TransactionRecordsBinding
    lateinit var adapter: BaseAdapter<OrderInfoBean>
    /**
     * Holds the dialog from the latest loadOrders call so that a retry can dismiss the earlier one
     * first.
     */
    var loadingDialog: LoadingDialog2? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        loadOrders()
        bindListeners()
        // Loading has already started here; if the member center reports it is not initialised,
        // the host app is restarted.
        if (!MemberCenterInitHelper.hasInnit()){
            MemberCenterDelegate.restartHostApp()
        }
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Shifts the close button right by the left notch inset so the cutout does not cover it.
        binding.closeLayout.translationX = left.toFloat()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, TransactionRecordsActivity::class.java))
            // Passing 0 for both animations opens the screen without a transition.
            activity.overridePendingTransition(0, 0)
        }

    }


    /**
     * Must run after initViews, because errorLayout is null before that and the retry listener
     * would not be attached.
     */
    private fun bindListeners() {
        binding.closeLayout.setOnClickListener { onBackClick(this,it) }
        /**
         * 加载出错重试监听
         */
        errorLayout?.setOnClick { v -> onErrorRetryClick(this, v) }
    }

    private fun initViews() {
        MemberAnalytics.reportPairEventD(
            "交易记录",
            "页面曝光"
        )
        // Adds 40 units of top and bottom padding to the list through LayoutUtil, with no
        // horizontal padding.
        LayoutUtil.setViewPadding(binding.contentList,0f,40f,0f,40f)
        binding.contentList.layoutManager = LinearLayoutManager(this@TransactionRecordsActivity)
        adapter = TransactionRecordsAdapter(R.layout.member_adapter_transaction_records)
        binding.contentList.adapter = adapter
        errorLayout = LayoutViewHelper.getErrorLayout(binding.contentLayout)
    }

    /**
     * An empty list is handled like a failure: with the network up the empty state shows,
     * otherwise the no-network state, so a failed call while offline ends on the no-network view.
     */
    private fun showOrders(orders: List<OrderInfoBean>?) {
        if (orders == null || orders.isEmpty()){
            if (NetUtil.isNetActive()){
                errorLayout?.showEmpty()
            } else {
                errorLayout?.showNoNet()
            }
        } else {
            adapter.setData(orders)
            errorLayout?.hideLayout()
        }
    }

    /**
     * Binds one OrderInfoBean per row, filling name, price, pay time, order number and payment
     * channel.
     */
    class TransactionRecordsAdapter(layoutId:Int): BaseAdapter<OrderInfoBean>(layoutId){
        override fun convert(holder: BaseViewHolder, bean: OrderInfoBean) {
            val tvName = holder.getView<TextView>(R.id.tvName)
            val tvPrice = holder.getView<TextView>(R.id.tvPrice)
            val tvPayDate = holder.getView<TextView>(R.id.tvPayDate)
            val tvOrderNo = holder.getView<TextView>(R.id.tvOrderNo)
            val tvChannelTypeName = holder.getView<TextView>(R.id.tvChannelTypeName)
            val rlContent = holder.getView<AutoLinearLayout>(R.id.rlContent)
            val roundShadowView = holder.getView<AutoRoundShadowView>(R.id.roundShadowView)
            tvName.text = bean.showVipOrderName()
            // Price is printed as stored after the yuan sign, so a price of 30 reads "¥ 30".
            tvPrice.text = "¥ ${bean.price}"
            // payDate is read as milliseconds since the epoch and formatted in the device's
            // default time zone as year, month, day and 24-hour time.
            tvPayDate.text ="购买时间："+ SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(Date(bean.payDate))
            val orderNo: String = bean.orderNo
            tvOrderNo.text = "订单编号：$orderNo"
            tvChannelTypeName.text = "支付方式：${bean.channelTypeName}"
            //Android 4.4 及以下通过 post 方式修改高度值
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
                // post defers the resize until after layout, when rlContent has a measured height;
                // read during convert, the height would not yet reflect this row's content.
                rlContent.post { resultConvert(roundShadowView, rlContent) }
            }
        }

        //修改布局和背景的高度一致
        private fun resultConvert(roundShadowView: AutoRoundShadowView, rlContent: AutoLinearLayout) {
            // Copies the content height onto the shadow view so the background matches the row;
            // newer Android versions skip this step.
            val layoutParams = roundShadowView.layoutParams
            layoutParams.height = rlContent.height
            roundShadowView.layoutParams = layoutParams
        }
    }

    /**
     * 重新加载订单列表
     */
    private fun loadOrders() {
        // Dismissing any earlier dialog first keeps repeated retries from stacking dialogs on
        // screen.
        loadingDialog?.run {
            dismiss()
            loadingDialog = null
        }
        val dialog = LoadingDialog2.Builder().build(this)
        dialog.show()
        loadingDialog = dialog
        // A new presenter is created for each load, and only the list and failure callbacks act;
        // the rest are left empty.
        VipModelPresenter(null).getAppVipOrderList(object : IOrderInfoListCallBack {
            override fun orderInfoCallBack(orderInfoBeanList: List<OrderInfoBean>) {
                loadingDialog?.dismiss()
                showOrders(orderInfoBeanList)
            }
            override fun showLoadingDialog() {}
            override fun hideLoadingDialog() {}
            override fun needSmsCodeCheckLogin() {}
            override fun reLogin() {}
            override fun onAfter() {}
            override fun showToast(message: String?) {}
            // A failure goes through showOrders(null), which then picks the empty or no-network
            // view.
            override fun fail(errorEntity: ErrorEntity?) {
                loadingDialog?.dismiss()
                showOrders(null)
            }
        })
    }

    private fun onBackClick(activity: TransactionRecordsActivity, v: View) {
        activity.finish()
    }

    private fun onErrorRetryClick(activity: TransactionRecordsActivity, v: View) {
        // Once.beenDone with 800 ms is true if this tag was marked within the last 800 ms, so
        // repeat taps inside that window are ignored.
        if (!Once.beenDone(800L, "TransactionRecordsActivityErrorLayout")) {
            Once.markDone("TransactionRecordsActivityErrorLayout")
            activity.loadOrders()
        }
    }

}
