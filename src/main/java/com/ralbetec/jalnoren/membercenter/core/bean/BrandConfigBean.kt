/*
 * Gson model for brand config, where the JSON key subtitle maps to titleF.
 */
package com.ralbetec.jalnoren.membercenter.core.bean

import com.google.gson.annotations.SerializedName

class BrandConfigBean {
    var img: String? = null
    var title: String? = null

    @SerializedName("subtitle")
    var titleF: String? = null
}
