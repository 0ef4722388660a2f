/*
 * Builds an uploadFile protocol URL with three string fields and a nested post_params object, then
 * prints it.
 */
package com.jalnoren.bbmodule.system.logic

import org.json.JSONException
import org.json.JSONObject

/**
 * Describe: 演示 UrlBuilder 拼接上传文件协议
 */
@Throws(JSONException::class)
fun runUploadDemo(args: Array<String>) {
    val jb = JSONObject()
    jb.put("ident", "test.png")
    // post_params is carried as the escaped string {\"ident\":\"test.png\"}.
    val url = UrlBuilder("jalnoren://base/uploadFile")
        .appendString("url", "https://api.dev.example/user/baby/upload_baby_avatar")
        .appendString("file_path", "/storage/emulated/0/Pictures/WeiXin/mmexport1607912175288.png")
        .appendString("media_type", "png")
        .appendJsonObject("post_params", jb)
        .build()


    println(url)

}
