/*
 * Builds the agreement confirmation controls on views that are already in the activity. The init
 * block turns tv_check_title_1 into a sentence with tappable user and privacy agreement links and
 * gives the exit button a white rounded outlined background. It then sends exit taps to
 * onCancelUnit and back taps to onSureUnit. Each view is looked up by id and skipped through ?.run
 * when it is missing, so the activity's layout must be set before construction.
 */
package com.ralbetec.jalnoren.agreement.core.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.superdo.magina.autolayout.util.LayoutUtil

class AgreementConfirmView(
    activity: Activity,
    infoBean: AgreementInfo,
    private val onSureUnit: () -> Unit,
    private val onCancelUnit: () -> Unit
) : AgreementLinkHelper(activity,infoBean) {

    /**
     * This is declared above init, so its null initializer runs first and does not overwrite the
     * lookup done in init. If layout_last_check is absent, setLastCheckVisibility does nothing.
     */
    private var lastCheckView:View? = null

    fun setLastCheckVisibility(visibility:Int){
        lastCheckView?.visibility = visibility
    }

    init {
        lastCheckView = findView(R.id.layout_last_check)
        findView<TextView>(R.id.tv_check_title_1)?.run {
            val builder = SpannableStringBuilder()
            appendClickableText(builder,getStringById(R.string.agreement_user_agreement)){
                openUserAgreement()
            }
            builder.append("与")
            // The privacy agreement string is formatted with a single empty argument.
            appendClickableText(builder,getFormattedString(R.string.agreement_privacy_agreement,""),{
                openPrivacyAgreement()
            })
            builder.append("了解详情")
            // Without LinkMovementMethod the ClickableSpans would still be drawn but would not
            // receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = builder
        }

        findView<View?>(R.id.tv_check_exit)?.run {
            val bg = GradientDrawable()
            bg.setColor(Color.WHITE)
            bg.setStroke(1,Color.parseColor("#FFD9DEEE"))
            bg.cornerRadius = LayoutUtil.getUnitSize(53).toFloat()
            this.background = bg
            setOnTouchListener(AgreeTouchListener())
            setOnClickListener {
                onCancelUnit.invoke()
            }
        }
        findView<View?>(R.id.tv_check_back)?.run {
            setOnTouchListener(BackTouchListener())
            setOnClickListener {
                onSureUnit.invoke()
            }
        }
    }
}
