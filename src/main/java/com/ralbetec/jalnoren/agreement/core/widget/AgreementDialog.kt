/*
 * Builds an agreement prompt on top of AgreementLinkHelper by filling views that already exist in
 * the activity. It sets a title, two styled paragraphs whose clickable phrases open the individual
 * agreement pages, an agree button, a refuse button and an optional tag image. All binding happens
 * during construction, so the views must already be in place when the dialog is created. Agreeing
 * or refusing first records the choice in AgreementConfig2.store and only then calls onSure or
 * onCancel; agreeing also removes the stored entry keyed by the tag image key.
 * setSummaryVisibility can later hide or show the summary block together with the tag.
 */
package com.ralbetec.jalnoren.agreement.core.widget

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.agreement.core.common.AgreementConfig2
import com.ralbetec.jalnoren.agreement.core.common.AgreementPrefs

/**
 * Agreement dialog
 */
internal class AgreementDialog(
    private val activity: Activity,
    private val infoBean: AgreementInfo,
    private val onSure: () -> Unit,
    private val onCancel: () -> Unit
) : AgreementLinkHelper(activity, infoBean) {

    /**
     * Looked up in init; it stays null when the layout has no lay_summary, and
     * setSummaryVisibility then changes nothing for it.
     */
    private var summaryLayout: View? = null
    /**
     * Assigned in bindButtons. Its starting visibility depends on the tag image key, and
     * setSummaryVisibility only switches it between VISIBLE and INVISIBLE.
     */
    private var tagView: View? = null

    /**
     * The summary view is captured before the buttons are bound, and tagView is assigned only
     * inside bindButtons, so both fields are set once construction finishes.
     */
    init {
        summaryLayout = findView(R.id.lay_summary)
        bindAgreementText()
        bindButtons()
    }

    private fun bindAgreementText() {
        val appName = AgreementConfig2.store.getAppName()
        val titleFormat = getStringById(R.string.agreement_outline_title)

        // When tv_app_name exists, the title format gets an empty string for its placeholder and
        // the app name goes into that view instead. For example, a format of "Welcome to %s"
        // yields the title "Welcome to " plus a separate app name label.
        val title: String = findView<TextView>(R.id.tv_app_name)?.let {
            val t = String.format(titleFormat, "")
            it.text = appName
            t
        } ?: String.format(titleFormat, appName)// 如果没找到这个view，将 appName 直接放到 title 中

        // Unlike the other lookups, this one is not null-checked, so tv_title must be present in
        // the activity layout.
        activity.findViewById<TextView>(R.id.tv_title).text = title

        // First paragraph, appended in reading order: intro text, clickable user and privacy
        // agreements, the children's guideline link, then a bold closing sentence.
        val builder = SpannableStringBuilder()

        val userAgreement = getStringById(R.string.agreement_user_agreement)
        val privacyAgreement = getFormattedString(R.string.agreement_privacy_agreement)
        val allPrivacyAgreement = getFormattedString(R.string.agreement_privacy_abstract_agreement)
        val childAgreement = getFormattedString(R.string.agreement_child_agreement)
        val setting = getFormattedString(R.string.agreement_pc_data_collect_agreement)
        val share = getFormattedString(R.string.agreement_third_data_collect_agreement)

        builder.append(getFormattedString(R.string.agreement_des_1))

        appendClickableText(builder, userAgreement) {
            openUserAgreement()
        }
        builder.append(getStringById(R.string.agreement_des_and))
        appendClickableText(builder, privacyAgreement) {
            openPrivacyAgreement()
        }

        builder.append(getStringById(R.string.agreement_des_2))
        appendClickableText(builder, childAgreement) {
            openKidsGuidelines()
        }

        appendBoldText(builder, getFormattedString(R.string.agreement_des_3))

        // LinkMovementMethod lets taps on the clickable spans reach their callbacks; without it
        // the text still renders but the links do nothing.
        findView<TextView>(R.id.tvDes1)?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = builder
        }

        // 第二段内容
        findView<TextView>(R.id.tvDes2Title)?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = allPrivacyAgreement
        }

        // Second paragraph, which alternates plain, bold and clickable pieces. The order of
        // appends is the display order, and the privacy and child links reuse the same texts and
        // targets as the first paragraph.
        val allAgreementBuilder = SpannableStringBuilder()
        allAgreementBuilder.append(getStringById(R.string.agreement_des_4))
        appendClickableText(allAgreementBuilder, privacyAgreement) {
            openPrivacyAgreement()
        }
        allAgreementBuilder.append(getStringById(R.string.agreement_des_switch_line))

        appendBoldText(allAgreementBuilder, getStringById(R.string.agreement_des_5))
        allAgreementBuilder.append(getStringById(R.string.agreement_des_6))
        appendClickableText(allAgreementBuilder, setting) {
            openPersonalInfoList()
        }
        allAgreementBuilder.append(getStringById(R.string.agreement_des_7))

        appendBoldText(allAgreementBuilder, getStringById(R.string.agreement_des_8))
        allAgreementBuilder.append(getStringById(R.string.agreement_des_9))
        appendClickableText(allAgreementBuilder, share) {
            openThirdPartyList()
        }
        allAgreementBuilder.append(getStringById(R.string.agreement_des_10))

        appendBoldText(allAgreementBuilder, getStringById(R.string.agreement_des_11))
        allAgreementBuilder.append(getStringById(R.string.agreement_des_12))
        appendBoldText(allAgreementBuilder, getStringById(R.string.agreement_des_13))
        allAgreementBuilder.append(getStringById(R.string.agreement_des_14))
        appendBoldText(allAgreementBuilder, getStringById(R.string.agreement_des_15))
        allAgreementBuilder.append(getStringById(R.string.agreement_des_16))
        appendClickableText(allAgreementBuilder, childAgreement) {
            openKidsGuidelines()
        }
        allAgreementBuilder.append(getStringById(R.string.agreement_des_switch_line))
        appendBoldText(allAgreementBuilder, getStringById(R.string.agreement_des_17))
        allAgreementBuilder.append(getStringById(R.string.agreement_des_18))
        allAgreementBuilder.append(getStringById(R.string.agreement_des_19))
        allAgreementBuilder.append(getStringById(R.string.agreement_des_20))

        findView<TextView>(R.id.tvDes2)?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = allAgreementBuilder
        }
    }

    private fun bindButtons() {
        // The refuse button is forced visible. It uses the caller's refuse text when that text is
        // non-empty and falls back to the default string resource otherwise.
        val have_un_read_btn = findView<TextView>(R.id.tv_have_un_read)
        have_un_read_btn?.run {
            visibility = View.VISIBLE
            val refuse = infoBean.getRefuseText()
            if (!TextUtils.isEmpty(refuse)) {
                text = refuse
            } else {
                setText(R.string.agreement_dialog_refuse_and_exit)
            }
            setOnTouchListener(ButtonTouchListener())
            // The stored agreement flag is set to false before onCancel runs, so the callback
            // already sees the refused state.
            setOnClickListener {
                AgreementConfig2.store.setAgreed(false)
                onCancel()
            }
        }

        findView<TextView>(R.id.tv_have_read)?.run {
            val agreeText = infoBean.getAgreeText()
            if (!TextUtils.isEmpty(agreeText)) {
                text = agreeText
            } else {
                setText(R.string.agreement_dialog_agree_and_use)
            }

            // The listener receives both the button, for its context, and this dialog, for
            // infoBean and onSure.
            setOnClickListener(AgreeClickListener(this, this@AgreementDialog))
        }

        tagView = findView(R.id.img_tag)
        // The tag image is shown only when infoBean supplies a non-empty tag image key.
        tagView?.visibility = if (TextUtils.isEmpty(infoBean.getTagImageKey())) View.GONE else View.VISIBLE
    }

    /**
     * A GONE tag, meaning there is no tag image key, is never made visible here, because only
     * INVISIBLE becomes VISIBLE and only VISIBLE becomes INVISIBLE. Using INVISIBLE rather than
     * GONE keeps the tag's layout space while the summary is hidden.
     */
    fun setSummaryVisibility(visibility: Int) {
        summaryLayout?.visibility = visibility
        tagView?.let {
            if (visibility == View.VISIBLE) {
                if (it.visibility == View.INVISIBLE) {
                    it.visibility = View.VISIBLE
                }
            } else {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * getText(...).toString() drops any styling in the resource before the app name is substituted
     * into its placeholder. The styled pieces in this class are added separately through
     * appendBoldText and appendClickableText.
     */
    private fun getFormattedString(resId: Int): String {
        return String.format(activity.getText(resId).toString(), AgreementConfig2.store.getAppName())
    }

    private class AgreeClickListener(private val button: TextView, private val dialog: AgreementDialog) : View.OnClickListener {

        /**
         * The agreed flag is saved and the tag key entry removed at once, but onSure runs only
         * when the button's scale animation ends. The caller is therefore notified after the
         * animation, not on the tap itself.
         */
        override fun onClick(view: View) {
            AgreementConfig2.store.setAgreed(true)
            if (!TextUtils.isEmpty(dialog.infoBean.getTagImageKey())) {
                AgreementPrefs.spUtil.remove(dialog.infoBean.getTagImageKey()!!)
            }

            val context = button.rootView.context
            val scaleUpAnim = AnimationUtils.loadAnimation(context, R.anim.agreement_dialog_btn_scale_anim)
            scaleUpAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.onSure()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            view.startAnimation(scaleUpAnim)
        }
    }

    /**
     * Returning false leaves every touch event unconsumed, so the refuse button's click listener
     * still fires.
     */
    private class ButtonTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return false
        }
    }
}
