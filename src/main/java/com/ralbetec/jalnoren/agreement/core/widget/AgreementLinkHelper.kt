/*
 * A base helper tied to one activity and one AgreementInfo. Each open* method reads its URL from
 * AgreementConfig2, returns silently when it is null, and passes it to openWebPage with a bundled
 * asset page name and a title. Other members build styled spans for link text and wrap the
 * activity's string and view lookups for subclasses such as AgreementConfirmView.
 */
package com.ralbetec.jalnoren.agreement.core.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.agreement.core.common.AgreementApiProvider
import com.ralbetec.jalnoren.agreement.core.common.AgreementConfig2
import com.ralbetec.jalnoren.agreement.core.common.AgreementFiles
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

open class AgreementLinkHelper(private val activity: Activity, private val infoBean: AgreementInfo) {
    fun openUserAgreement(){
        // Every open* method follows this shape, and only the config getter, the asset file name
        // and the title differ.
        val userAgreementUrl = AgreementConfig2.userAgreementUrl() ?: return
        openWebPage("user_agreement.html",userAgreementUrl,"用户服务协议")
    }

    fun openPersonalInfoList(){
        val personalInfoListUrl = AgreementConfig2.personalInfoListUrl() ?: return
        openWebPage("personal_info_collect_list.html",personalInfoListUrl,"个人信息收集清单")
    }

    fun openPrivacyAgreement(){
        val privacyAgreementUrl = AgreementConfig2.privacyAgreementUrl() ?: return
        openWebPage("privacy_agreement.html",privacyAgreementUrl,"用户隐私政策")
    }

    fun openKidsGuidelines(){
        val kidsGuidelinesUrl = AgreementConfig2.kidsGuidelinesUrl() ?: return
        openWebPage("kids_guidelines.html",kidsGuidelinesUrl,"儿童隐私保护指引")
    }

    fun openThirdPartyList(){
        val thirdPartyListUrl = AgreementConfig2.thirdPartyListUrl() ?: return
        openWebPage("third_info_collect_list.html",thirdPartyListUrl,"第三方信息共享清单")
    }

    // Opens the url directly, or as a titled page with a bundled asset as local fallback
    private fun openWebPage(page:String,key:String,title:String){
        // The config URL is passed as key and resolved against infoBean by
        // AgreementFiles.getFileUrl before either branch uses it.
        val path = AgreementFiles.getFileUrl(key, infoBean)
        if (infoBean.isLocal){
            AgreementApiProvider.openUrl(activity,path)
        }else{
            val builder =
                AgreementManager.Builder(0).setUrl(path).asTitleView(title).setPath("file:///android_asset/web/$page")
            AgreementApiProvider.prepareBuilder(activity, builder)
            val agreement = AgreementInfo(builder)
            agreement.isLocal = true
            AgreementApiProvider.openPage(activity, agreement)
        }
    }

    fun appendBoldText(builder:SpannableStringBuilder,text:String){
        val spanBuilder = SpannableStringBuilder(text)
        // A bold StyleSpan covers the whole text, and appending keeps the span, shifted to its
        // position in builder.
        spanBuilder.setSpan(StyleSpan(Typeface.BOLD),0,text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(spanBuilder)
    }

    fun appendClickableText(builder:SpannableStringBuilder,text:String,onClick:()->Unit){
        val spanBuilder = SpannableStringBuilder(text)
        spanBuilder.setSpan(object:ClickableSpan(){
            override fun onClick(widget: View) {
                onClick.invoke()
            }

            // This runs at draw time, after construction, so linkColor and underlineColor, which
            // are declared at the end of the class, are already set. The underline color is only
            // set on Android Q and above, where TextPaint.underlineColor exists, and older
            // versions keep the default.
            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                paint.color = linkColor
                paint.isUnderlineText = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    paint.underlineColor = underlineColor
                }
            }
        }, 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(spanBuilder)
    }

    fun getStringById(resId:Int): String = activity.getString(resId)

    fun getFormattedString(resId:Int,vararg formatArgs:Any): String = activity.getString(resId,*formatArgs)

    /**
     * Searches the activity's whole view hierarchy rather than a single view, and returns null
     * when the id is absent.
     */
    fun <T:View?> findView(id:Int):T?{
        return activity.findViewById<T>(id)
    }

    private val linkColor = Color.parseColor("#FF1FA2E0")

    private val underlineColor = Color.parseColor("#B4E6FE")
}
