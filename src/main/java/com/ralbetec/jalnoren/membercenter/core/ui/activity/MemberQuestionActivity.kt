/*
 * Shows a full-screen list of member questions and answers with a close button. onCreate inflates
 * the binding, sets up the list and its adapter, fills the adapter, then wires the close click.
 * The list first gets the questions parsed from a bundled JSON asset. A non-empty
 * "matrix_VIP_Question" config list then replaces them. The adapter must exist before loadData
 * runs.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics
import com.ralbetec.jalnoren.membercenter.core.bean.VipQuestionBean
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.BaseAdapter
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.membercenter.databinding.MemberQuestionBinding
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterInitHelper
import com.ralbetec.jalnoren.utils.AssetsUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * 常见问题
 */
class MemberQuestionActivity : BaseActivity() {

    /**
     * Assigned in onCreate. Both onNotchUpdate and bindListeners read it.
     */
    private lateinit var mBinding: MemberQuestionBinding

    /**
     * Path relative to the assets root, read only by loadQuestionsFromAssets.
     */
    private val defaultDataPath = "question/data_default_question.json"

    /**
     * Assigned in initRecyclerView. Calling loadData earlier would throw because this lateinit is
     * still uninitialized.
     */
    lateinit var mAdapter: BaseAdapter<VipQuestionBean>

    /**
     * 初始化控件
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = MemberQuestionBinding.inflate(layoutInflater)
        val root = mBinding.root
        setContentView(root)
        // Must run before loadData, which calls setData on mAdapter.
        initRecyclerView()
        loadData() //加载数据
        bindListeners()
        // Runs after the screen is built. If MemberCenterInitHelper reports it is not initialized,
        // MemberCenterDelegate is asked to restart the host app.
        if (!MemberCenterInitHelper.hasInnit()) MemberCenterDelegate.restartHostApp()
    }

    /**
     * 处理刘海屏安全距离-横屏
     */
    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Only the horizontal inset is applied. A left inset of 80 moves the close layout 80
        // pixels right, and top, right and bottom are ignored.
        mBinding.closeLayout.translationX = left.toFloat()
    }

    /**
     * 设置监听事件
     *
     */
    private fun bindListeners() {
        mBinding.apply {
            closeLayout.setOnClickListener {
                finish()
            }
        }

    }

    /**
     * 初始化-列表
     */
    private fun initRecyclerView() {
        //统计自定义事件-常见问题
        MemberAnalytics.reportPairEventD("常见问题", "页面曝光");

        // Adds 40 to the top and bottom padding of the list, with no left or right padding.
        LayoutUtil.setViewPadding(mBinding.contentList, 0f, 40f, 0f, 40f)
        mBinding.contentList.layoutManager = LinearLayoutManager(this)
        mAdapter = QuestionAdapter(R.layout.member_adapter_question)
        mBinding.contentList.adapter = mAdapter
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        //先加载本地默认数据,
        mAdapter.setData(loadQuestionsFromAssets())
        //从配置中获取问题
        val vipQuestions = ConfigManager.getInstance()
                .getAllConfig("matrix_VIP_Question", VipQuestionBean::class.java)
        // A null or empty config list leaves the asset defaults in place. The show event is
        // recorded only when the config questions are actually displayed.
        vipQuestions?.apply {
            if (isNotEmpty()) {
                mAdapter.setData(vipQuestions) //设置数据
                ConfigManager.getInstance().recordShowEvent("matrix_VIP_Question") //记录已显示
            }
        }
    }

    /**
     * 加载问题列表
     */
    fun loadQuestionsFromAssets(): List<VipQuestionBean>? {

        // Returns null when the asset is missing, its text is empty, the parsed list is null or
        // empty, or reading or parsing throws. Malformed JSON therefore also ends in null.
        try {
            if (AssetsUtil.checkFileExist(BBHelper.getAppContext(), defaultDataPath)) {
                val json: String? = AssetsUtil.getAssetsString(BBHelper.getAppContext(), defaultDataPath)
                if (!TextUtils.isEmpty(json)) {
                    val template: List<VipQuestionBean>? = Gson().fromJson(json, QuestionListTypeToken().type)
                    if (template != null && template.isNotEmpty()) return template
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null

    }

    /**
     * The anonymous-style subclass keeps the generic List<VipQuestionBean> type at runtime, so
     * Gson can build VipQuestionBean elements instead of generic maps.
     */
    private class QuestionListTypeToken : TypeToken<List<VipQuestionBean>>()

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MemberQuestionActivity::class.java))
            // Passing 0 for both animations opens the screen with no transition.
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }


    /***************************
     *
     * 常见问题-Adapter
     ***************************/
    private class QuestionAdapter(layoutRes: Int) : BaseAdapter<VipQuestionBean>(layoutRes) {
        /**
         * Sets each row's question and answer text. On API 19 and lower, it also posts a shadow
         * resize that runs after the row has been laid out.
         */
        override fun convert(holder: BaseViewHolder, item: VipQuestionBean) {
            val rlContent = holder.getView<View>(R.id.rlContent)
            val tvQuestion = holder.getView<TextView>(R.id.tvQuestion)
            val tvAnswer = holder.getView<TextView>(R.id.tvAnswer)
            val roundShadowView = holder.getView<View>(R.id.roundShadowView)
            tvQuestion.text = item.question
            tvAnswer.text = item.answer
            //sdk19及以下特殊处理
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                (rlContent as AutoLinearLayout).post { updateShadowHeight(roundShadowView as AutoRoundShadowView, rlContent) }
            }
        }

        companion object {
            /**
             * Copies the content's measured height into the shadow's layout params. For example, a
             * 300-pixel-high content row gets a 300-pixel shadow, which is why it runs in post,
             * after measurement.
             */
            private fun updateShadowHeight(shadowView: AutoRoundShadowView, rlContent: AutoLinearLayout) {
                val lp = shadowView.getLayoutParams()
                lp.height = rlContent.height
                shadowView.setLayoutParams(lp)
            }
        }

    }
}
