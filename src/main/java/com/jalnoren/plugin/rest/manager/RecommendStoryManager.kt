/*
 * Keeps a rotating list of recommended story audio clips, stored as JSON with SpUtil, and
 * downloads their mp3 files into a local folder. initRecommendStoryData reads the list from
 * ConfigManager and saves it, resetting the shared playback index when the list changed. On Wi-Fi
 * it starts a chain of callbacks that, beginning at that index and wrapping round, asks the server
 * for candidate URLs for each clip and tries them in turn. getDownloadedStoryAudio reads the same
 * index to pick the first clip whose file already exists, and can advance it. imagePath is filled
 * separately from an ad-system callback.
 */
package com.jalnoren.plugin.rest.manager

import android.text.TextUtils
import com.jalnoren.app.C
import com.jalnoren.bean.WeMediaData
import com.jalnoren.interfaces.IWeMediaGetDataCallback
import com.jalnoren.plugin.rest.api.RestApiProvider
import com.jalnoren.plugin.rest.bean.AudioDownloadUrlBean
import com.jalnoren.plugin.rest.bean.StoryAudioBean
import com.jalnoren.plugin.rest.util.RestUrlProvider
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.DownloadListener
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Type
import retrofit2.Response

/**
 * @des 休息P 推荐精华故事
 */
object RecommendStoryManager {

    const val TAG = "RecommendStoryManager"

    //故事图片
    var imagePath = ""
        set(value) {
            field = value
        }

    //音频下载目录
    private var audioDirectory: String = C.Path.SDCARD_SELF_PATH + "resources/storyAudio/"

    //初始化推荐精华故事数据
    fun initRecommendStoryData() {
        LogUtil.e(TAG, "initRecommendStoryData")
        //请求远程矩阵
        val audioList = ConfigManager.getInstance()
            .getAllConfig("matrix_Rest_Story_Audio", StoryAudioBean::class.java)
        LogUtil.e(TAG, "audioList:" + JsonUtil.toJson(audioList))
        // An empty or null config list wipes the cached list so getRecommendStoryData returns
        // null; the stored index is left untouched and gets corrected later by the range checks.
        if (audioList.isNullOrEmpty()) {
            clearRecommendStoryData()
            return
        }
        //把音频数据存到spu中
        saveRecommendStoryData(audioList)
        //wifi开的状态下才去请求地址和下载
        if (NetUtil.isWiFiActive()) {
            //请求音频下载地址，准备下载
            try {
                // This only catches errors raised while setting up the chain, such as a
                // non-numeric stored index; errors inside the asynchronous callbacks are handled
                // there.
                downloadStoryAudios(audioList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            LogUtil.e(TAG, "wifi不可用,故事音频不请求地址和下载")
        }
    }

    //获取推荐精华故事图片
    fun fetchRecommendStoryImage() {
        if (!NetUtil.isNetActive()) {
            LogUtil.e(TAG, "无网络,不请求自媒体")
            return
        }
        BBAdSystemPao.loadRestStoryRecommend(object : IWeMediaGetDataCallback {
            override fun success(data: MutableList<WeMediaData>?) {
                if (!data.isNullOrEmpty()) {
                    // Only the first item's local image path is kept; on an empty result or a
                    // failure imagePath keeps whatever value it had before.
                    imagePath = data[0].localImagePath
                }
                LogUtil.e(TAG, "imagePath:$imagePath")
            }

            override fun fail(code: Int, msg: String?) {
                LogUtil.e(TAG, "loadRestStoryRecommend fail")
            }
        })
    }

    //保存音频数据
    private fun saveRecommendStoryData(bean: List<StoryAudioBean?>) {
        //与本地数据对比
        val json = SpUtil.getString("REST_RECOMMEND_STORY_DATA_969", "")
        // The check compares serialized JSON strings, so any change in content or order resets the
        // index to 0. On the very first save there is nothing stored yet, and the index is not
        // touched.
        if (!TextUtils.isEmpty(json)) {
            val data = JsonUtil.toJson(bean)
            LogUtil.i(TAG, "本地数据:$json")
            LogUtil.i(TAG, "线上数据:$data")
            //线上数据和本地数据不一致时重置索引
            if (json != data) {
                SpUtil.putString("REST_STORY_AUDIO_INDEX_969", "0")
            } else {
                LogUtil.i(TAG, "和本地数据一致")
            }
        } else {
            LogUtil.i(TAG, "saveRecommendStoryData json isEmpty")
        }

        //存本地
        SpUtil.putString("REST_RECOMMEND_STORY_DATA_969", JsonUtil.toJson(bean))
    }

    //获取所有音频数据
    fun getRecommendStoryData(): List<StoryAudioBean>? {
        val json = SpUtil.getString("REST_RECOMMEND_STORY_DATA_969", "")
        if (!TextUtils.isEmpty(json)) {
            // A TypeToken is needed because the element type of a generic List is erased at
            // runtime.
            val type: Type = object : TypeToken<List<StoryAudioBean?>?>() {}.type
            return JsonUtil.fromJson<List<StoryAudioBean>>(json, type)
        }
        return null
    }


    //开始下载音频
    private fun downloadStoryAudios(audioList: List<StoryAudioBean>) {
        //获取要下载的音频索引
        val index = SpUtil.getString("REST_STORY_AUDIO_INDEX_969", "0")
        // toInt throws NumberFormatException if the stored value is not numeric.
        var storyIndex = index.toInt()
        LogUtil.e(TAG, "下载音频 storyIndex $storyIndex")
        if (audioList.isEmpty()) {
            return
        }
        // The stored index may come from an older, longer list, so out-of-range values restart at
        // 0.
        if (storyIndex >= audioList.size) {
            storyIndex = 0
        }
        // The list is rotated to start at the stored index. For example, with 5 clips and index 3
        // the order becomes 3, 4, 0, 1, 2, so the clip to be played next is fetched first.
        val list: MutableList<StoryAudioBean> = ArrayList()
        val size = audioList.size
        for (i in storyIndex until size) {
            list.add(audioList[i])
        }
        if (storyIndex != 0) {
            for (i in 0 until storyIndex) {
                list.add(audioList[i])
            }
        }
        //请求音频下载地址，开始下载
        try {
            // Requests run one clip at a time; each callback starts the next request, so this call
            // returns before any download happens.
            requestAudioDownloadUrl(list, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //根据音频名拼接音频路径
    fun getAudioFilePath(id: String): String {
        val audio = normalizeAudioId(id)
        // normalizeAudioId keeps only the last path segment, so an id "a/b/story1" maps to
        // audioDirectory + "story1.mp3". downloadStoryAudio and getDownloadedStoryAudio both use
        // this same path.
        return audioDirectory + audio + ".mp3"
    }

    //递归请求音频下载地址，找到成功的地址就去下载
    private fun requestAudioDownloadUrl(audioList: List<StoryAudioBean>, index: Int) {
        // This ends the recursion once every clip in the rotated list has been tried.
        if (audioList.isEmpty() || index >= audioList.size) {
            LogUtil.i(TAG, "requestAudioDownloadUrl audioList is over")
            return
        }

        val url = RestUrlProvider.getAudioDownUrl()
        LogUtil.i(TAG, "url:$url")
        val audio = audioList[index].audio
        // Results are observed on the main thread, so every later step of the chain, including the
        // next request, is started from there.
        RestApiProvider.getApiService().getAudioDownloadUrl(url, audio, 1, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BBResponseObserver<BBResponse<AudioDownloadUrlBean?>>() {
                override fun onSuccess(response: Response<BBResponse<AudioDownloadUrlBean?>>) {
                    super.onSuccess(response)
                    try {
                        if (response.body() != null
                            && response.body()!!.isSuccess && response.body()!!
                                .data != null
                        ) {
                            //获取到下载地址，根据地址开始下载音频
                            val audioDownloadUrlBean = response.body()!!.data
                            LogUtil.e(
                                TAG,
                                "getRecommendStoryData onResponse " + JsonUtil.toJson(
                                    audioDownloadUrlBean
                                )
                            )
                            if (audioDownloadUrlBean == null) {
                                requestAudioDownloadUrl(audioList, index + 1)
                                LogUtil.e(TAG, "audioDownloadUrlBean is null")
                            } else if (audioDownloadUrlBean.urlList.isNullOrEmpty()) {
                                requestAudioDownloadUrl(audioList, index + 1)
                                LogUtil.e(TAG, "downloadStoryAudio list is empty")
                            } else {
                                // The URLs for this clip are tried from the first one; the chain
                                // moves to the next clip only if all of them fail.
                                downloadStoryAudio(audioDownloadUrlBean, audioList, index, 0)
                            }
                        } else {
                            //获取下载地址失败，继续去获取下一个
                            if (response.body() == null) {
                                LogUtil.e(TAG, "response.body() == null")
                            } else {
                                LogUtil.e(
                                    TAG,
                                    "response msg:" + response.body()?.resultMessage
                                )
                                LogUtil.e(TAG, "response code:" + response.body()?.resultCode)
                            }
                            //获取下一个地址，开始下载
                            requestAudioDownloadUrl(audioList, index + 1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtil.e(TAG, "request  onSuccess and error")
                        //获取下一个地址，开始下载
                        requestAudioDownloadUrl(audioList, index + 1)
                    }
                }

                override fun onFail(
                    t: Response<BBResponse<AudioDownloadUrlBean?>>?,
                    e: Throwable
                ) {
                    super.onFail(t, e)
                    LogUtil.e(TAG, "getRecommendStoryData onFailure " + e.message)
                    //获取下一个地址，开始下载
                    requestAudioDownloadUrl(audioList, index + 1)
                }
            })
    }

    //开始下载音频 失败会尝试下一个地址
    private fun downloadStoryAudio(
        bean: AudioDownloadUrlBean,
        audioList: List<StoryAudioBean>,
        index: Int,
        downloadIndex: Int
    ) {
        if (audioList.isEmpty() || index >= audioList.size) {
            LogUtil.i(TAG, "downloadStoryAudio audioList is over")
            return
        }
        val urlList = bean.urlList
        // For example, with two URLs, indexes 0 and 1 are tried, and reaching 2 hands control back
        // to the next clip's URL request.
        if (downloadIndex >= urlList.size) {
            LogUtil.i(TAG, "downloadStoryAudio urlList is over")
            //urlList里的地址都尝试下载失败，递归进行下一个音频的地址请求下载
            requestAudioDownloadUrl(audioList, index + 1)
            return
        }
        var url = urlList[downloadIndex]
        //试听用
        if (SpUtil.getBoolean("TEST_STORY_WITH_SHORT_AUDIO", false)) {
            // When this preference flag is set, every download uses this fixed URL instead of the
            // server's list.
            url = " https://cdn.example/AppAd/AdAudio/20220930/f7f744e58fce46d0a8632f7ffe96f08f.mp3"
        }
        //保存路径
        val audio = audioList[index].audio
        val filepath = getAudioFilePath(audio)
        // If the file exists, or once its download completes, nothing calls
        // requestAudioDownloadUrl again, so the chain stops at the first clip that is present or
        // newly fetched.
        if (File(filepath).exists()) {
            LogUtil.i(TAG, "音频文件已下载:$audio")
        } else {
            LogUtil.i(TAG, "音频文件不存在，需下载:$audio")
            DownloadManager.download(url, filepath, object : DownloadListener() {
                override fun onCompleted(
                    downloadTask: BaseDownloadTask?,
                    downloadInfo: DownloadInfo?
                ) {
                    BBLogUtil.e(
                        TAG,
                        "$filepath 下载成功: $url"
                    )
                }

                override fun onFailed(
                    downloadTask: BaseDownloadTask?,
                    downloadInfo: DownloadInfo?,
                    errorCode: Int,
                    msg: String?
                ) {
                    BBLogUtil.e(TAG, "$filepath 下载失败: $url")
                    //当前下载失败，进入下一个urlList进行下载
                    downloadStoryAudio(bean, audioList, index, downloadIndex + 1)
                }
            })
        }
    }


    private fun normalizeAudioId(id: String): String {
        // File.name keeps only the part after the last separator, so stray directory parts in the
        // id cannot change the target folder.
        return File(id).name
    }

    private fun clearRecommendStoryData() {
        //直接将本地数据清空就行
        SpUtil.putString("REST_RECOMMEND_STORY_DATA_969", "")
        LogUtil.i(TAG, "清空本地数据")
    }

    /**
     * 获取已下载好的推荐音频
     *
     * @param audioList 推荐音频列表
     * @param isNext    是否获取下一个
     * @return StoryAudioBean
     */
    fun getDownloadedStoryAudio(
        audioList: List<StoryAudioBean>,
        isNext: Boolean
    ): StoryAudioBean? {
        // This is the same index that downloadStoryAudios starts from and that
        // saveRecommendStoryData resets to 0.
        val string = SpUtil.getString("REST_STORY_AUDIO_INDEX_969", "0")
        var index = string.toInt()
        if (audioList.isEmpty()) {
            return null
        }
        //索引可能有过期的问题 当前索引超过列表就直接从零开始
        if (index >= audioList.size) {
            index = 0
        }

        //循环尝试返回存在本地已下载的音频
        var tmpIndex = 0
        var storyAudio: StoryAudioBean? = null
        val size = audioList.size
        // The search runs in two passes, first from index to the end and then from 0 up to index.
        // For example, with 4 clips and index 2, it checks 2, 3, 0, 1 and returns the first clip
        // whose file exists.
        for (i in index until size) {
            val bean = audioList[i]
            val audio = bean.audio
            val filepath = getAudioFilePath(audio)
            LogUtil.e(TAG, "故事_$i $filepath")
            if (File(filepath).exists()) {
                LogUtil.e(TAG, "返回故事_$i $filepath")
                storyAudio = bean
                tmpIndex = i
                break
            }
        }
        //当 从索引到数组结尾都没找到时。就直接从数组开头循环找到索引位置
        if (storyAudio == null && index != 0) {
            for (i in 0 until index) {
                val bean = audioList[i]
                val audio = bean.audio
                val filepath = getAudioFilePath(audio)
                LogUtil.e(TAG, "故事_$i $filepath")
                if (File(filepath).exists()) {
                    LogUtil.e(TAG, "返回故事_$i $filepath")
                    storyAudio = bean
                    tmpIndex = i
                    break
                }
            }
        }

        if (storyAudio != null) {
            //如果是获取下一个故事 则修改spu中的索引
            if (isNext) {
                // The stored value can equal the list size. For example, with 3 clips and a match
                // at 2 it stores "3", and the next call wraps back to 0 through the range check
                // above.
                SpUtil.putString("REST_STORY_AUDIO_INDEX_969", (tmpIndex + 1).toString())
            }
        }
        // This returns null when no clip in the list has been downloaded; the index is then left
        // unchanged.
        return storyAudio
    }

}
