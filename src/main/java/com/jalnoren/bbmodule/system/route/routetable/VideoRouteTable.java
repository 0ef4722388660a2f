/*
 * Turns video route requests into calls on VideoOlPao: startMatchInterface picks a handler by
 * interface name, the handler reads its parameters, and each call that reaches VideoOlPao is
 * followed by the success result. The handlers for a single video or a product's videos reject
 * empty required keys with the parameter-error result. The album handlers and playMv pass their
 * single parameter on without a check. Only playSpecifiedMv compares the appKey with the running
 * app's package name, to choose between the full list and a per-app list.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.ralbetec.jalnoren.base.BBHelper;

public class VideoRouteTable extends BBRouteTable {
    public VideoRouteTable(String routeName) {
        super(routeName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        // Unknown interface names reach the default branch and get no handler and no result from
        // this method.
        switch (request.interfaceName) {
            case "playVideo":
                playVideo();
                break;
            case "playSpecifiedVideo":
                playSpecifiedVideo();
                break;
            case "videoAlbum":
                videoAlbum();
                break;
            case "ottAlbumVideo":
                ottAlbumVideo();
                break;
            case "playMv":
                playMv();
                break;
            case "playSpecifiedMv":
                playSpecifiedMv();
                break;
            default:
                break;
        }
    }


    /**
     * 播放视频
     */
    private void playVideo() {
        String videoPath = getStringParame("videoPath");
        String leftBtnPath = getStringParame("leftBtnPath");
        String rightBtnPath = getStringParame("rightBtnPath");
        boolean removeBanner = getBooleanParame("removeBanner");
        // isVertical falls back to false when absent; the other flags use the one-argument getter.
        boolean isVertical = getBooleanParame("isVertical", false);
        boolean hideLeftBtn = getBooleanParame("hideLeftBtn");
        String leftBtnLocation = getStringParame("leftBtnLocation");
        String rightBtnLocation = getStringParame("rightBtnLocation");
        // Only videoPath is required; the button paths and locations may be empty.
        if (TextUtils.isEmpty(videoPath)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        VideoOlPao.toPackVideo(videoPath, leftBtnPath, rightBtnPath, removeBanner, isVertical, hideLeftBtn, leftBtnLocation, rightBtnLocation);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 通过 appKey 和分类播放指定产品的视频
     */
    private void playSpecifiedVideo() {
        String appKey = getStringParame("appKey");
        String category = getStringParame("category");
        String leftBtnPath = getStringParame("leftBtnPath");
        String rightBtnPath = getStringParame("rightBtnPath");
        boolean removeBanner = getBooleanParame("removeBanner");

        // Both appKey and category are required before the five-argument toPackVideo overload is
        // called.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(category)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        VideoOlPao.toPackVideo(appKey, category, leftBtnPath, rightBtnPath, removeBanner);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放视频集列表
     */
    private void playMv() {
        VideoOlPao.toVideoList(getStringParame("productID"));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放指定 App 的视频集列表
     */
    private void playSpecifiedMv() {
        String appKey = getStringParame("appKey");
        String category = getStringParame("category");
        // isCycle defaults to true when the caller omits it.
        boolean isCycle = getBooleanParame("isCycle", true);

        //当前 App 且未指定分类时
        if (TextUtils.equals(BBHelper.getPackageName(), appKey)) {
            if (TextUtils.isEmpty(category)) {
                //播放全部
                VideoOlPao.toVideoList(null);
                setResult(BBRouteConstant.getRequestSuccess());
                return;
            }
        }

        // This check is reached for any other app, or when a category is given; an empty appKey
        // here is a parameter error.
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        VideoOlPao.toPackVideoList(appKey, category, isCycle);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开视频专辑
     */
    private void videoAlbum() {
        // albumId is not checked, so an empty value still reaches VideoOlPao and reports success.
        String albumId = getStringParame("albumId");
        VideoOlPao.toVideoAlbum(albumId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开 OTT 视频专辑
     */
    private void ottAlbumVideo() {
        String albumId = getStringParame("albumId");
        VideoOlPao.toVideoAlbumOTT(albumId);
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
