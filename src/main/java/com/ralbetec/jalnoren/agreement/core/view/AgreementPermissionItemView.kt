/*
 * Shows one permission row: every constructor inflates agreement_permission_item directly into
 * this RelativeLayout, and setPermission then fills its icon, title and description views with
 * fixed text chosen by the permission string. A separate id-to-view cache is filled lazily by
 * getCachedView and emptied by clearCache, and setPermission does not use it.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R

class AgreementPermissionItemView :RelativeLayout{
    constructor(context: Context?) : super(context) {
        inflateLayout()
    }

    /**
     * Passes 0 as defStyleAttr, so no default style attribute is applied when this view is
     * inflated from XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout(){
        // Using this as the root puts the layout's children directly under this view, which is
        // what lets setPermission find iv_icon, tv_title and tv_des on itself.
        View.inflate(context,R.layout.agreement_permission_item,this)
    }

    fun setPermission(permission:String){
        val icon = findViewById<ImageView>(R.id.iv_icon)
        val title = findViewById<TextView>(R.id.tv_title)
        val des = findViewById<TextView>(R.id.tv_des)

        // Matching is by exact string, and a permission with no branch leaves all three views as
        // they were.
        when(permission){
            Manifest.permission.ACCESS_COARSE_LOCATION->{
                icon.setImageResource(R.mipmap.agreement_permission_icon_local)
                title.text = "位置权限"
                des.text = "用于进行个性化推荐、促销活动服务。"
            }
            Manifest.permission.READ_PHONE_STATE->{
                icon.setImageResource(R.mipmap.agreement_permission_icon_phone)
                title.text = "电话权限"
                des.text = "用于确认您的身份，以方便我们为您提供一致的服务。"
            }
            // Read and write storage permissions share one row content.
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE->{
                icon.setImageResource(R.mipmap.agreement_permission_icon_sd)
                title.text = "储存权限"
                des.text = "用于储存您在产品使用过程中产生的数据。"
            }
            Manifest.permission.CAMERA->{
                icon.setImageResource(R.mipmap.agreement_permission_icon_camera)
                title.text = "相机权限"
                des.text = "用于产品使用过程中的拍照互动环节。"
            }
            Manifest.permission.RECORD_AUDIO->{
                icon.setImageResource(R.mipmap.agreement_permission_icon_audio)
                title.text = "麦克风权限"
                des.text = "如您使用互动对话功能，我们会请求您的麦克风权限。"
            }
            "com.android.permission.GET_INSTALLED_APPS"->{
                // This branch matches a literal permission string rather than a
                // Manifest.permission constant.
                icon.setImageResource(R.mipmap.agreement_permission_icon_installed_list)
                title.text = "获取已安装应用列表"
                des.text = "用于跳转至其他应用，以及打开第三方支付和分享。"
            }
        }
    }

    // Lazily filled cache of views looked up by id
    private var viewCache: HashMap<Int, View>? = null
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!![id]
        // A null lookup result is stored too, but because null is treated as a miss, ids that are
        // not found are searched again on every call.
        if (view == null) {
            view = this.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
    fun clearCache() {
        viewCache?.clear()
    }
}
