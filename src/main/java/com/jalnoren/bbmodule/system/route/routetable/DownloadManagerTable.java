/*
 * Routes download requests to the download plugin. startMatchInterface picks a handler by the
 * request's interface name, and each handler reads its named parameters through the base class
 * accessors. A handler then either forwards them to a static DownloadManagerPao call or queries
 * the DownloadInfoManager singleton. Start, pause and cancel handlers report the success constant
 * once the forwarded call returns, without reading any outcome from it. The two lookup handlers
 * instead turn the found DownloadInfo into a JSON string through parseDownloadInfoResult.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManagerTable extends BBRouteTable {

    public DownloadManagerTable(String module) {
        super(module);
    }

    /**
     * Runs the base class handling first, then dispatches on interfaceName. A name with no
     * matching case calls no handler, so no result is set here. A String switch needs
     * interfaceName to be non-null.
     */
    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "startApkDownload":
                startApkDownload();
                break;
            case "startDownload":
                startDownload();
                break;
            case "startSimpleDownload":
                startSimpleDownload();
                break;
            case "startZipDownload":
                startZipDownload();
                break;
            case "pauseByUrl":
                pauseByUrl();
                break;
            case "pauseByFilePath":
                pauseByFilePath();
                break;
            case "cancelByUrl":
                cancelByUrl();
                break;
            case "cancelByFilePath":
                cancelByFilePath();
                break;
            case "getDownloadInfoByUrl":
                getDownloadInfoByUrl();
                break;
            case "getDownloadInfoByFilePath":
                getDownloadInfoByFilePath();
                break;
        }
    }

    /**
     * 添加APK下载
     */
    public void startApkDownload() {
        String url = getStringParame("url");
        String title = getStringParame("title");
        String filePath = getStringParame("filePath");
        String iconUrl = getStringParame("iconUrl");
        String packageName = getStringParame("packageName");
        Boolean install = getBooleanParame("install");
        Boolean restart = getBooleanParame("restart");

        // Maps the request's platform to the game id passed to the APK download: "1", "2" and "3"
        // become "10001", "10002" and "10003", and any other value becomes "10000". For example,
        // platform "2" yields "10002" and platform "9" yields "10000".
        String gameId = bbRouteRequest.platform;
        // The null branch is needed because switching on a null String throws
        // NullPointerException; null also maps to "10000".
        if (gameId != null) {
            switch (gameId) {
                case "1":
                    gameId = "10001";
                    break;
                case "2":
                    gameId = "10002";
                    break;
                case "3":
                    gameId = "10003";
                    break;
                default:
                    gameId = "10000";
                    break;
            }
        } else {
            gameId = "10000";
        }
        // Passes the fixed value false in the seventh position and null as the last argument;
        // success is set unconditionally after the call.
        DownloadManagerPao.startDownloadApk(url, title, filePath, iconUrl, packageName, install, false, restart, gameId, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 添加普通文件下载
     */
    public void startDownload() {
        String url = getStringParame("url");
        String title = getStringParame("title");
        String filePath = getStringParame("filePath");
        String iconUrl = getStringParame("iconUrl");
        Boolean restart = getBooleanParame("restart");
        // As in startApkDownload, a fixed false and a null final argument are passed, and the
        // reported success does not depend on the call.
        DownloadManagerPao.startDownload(url, title, filePath, iconUrl, false, restart, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 添加简单文件的下载
     */
    public void startSimpleDownload() {
        String url = getStringParame("url");
        String filePath = getStringParame("filePath");
        Boolean restart = getBooleanParame("restart");
        DownloadManagerPao.startSimpleDownload(url, filePath, restart, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 添加ZIP文件下载
     */
    public void startZipDownload() {
        String url = getStringParame("url");
        String title = getStringParame("title");
        String filePath = getStringParame("filePath");
        String iconUrl = getStringParame("iconUrl");
        String upZipPath = getStringParame("upZipPath");
        Boolean restart = getBooleanParame("restart");

        // The constant passed after the path arguments is true here, where startDownload passes
        // false.
        DownloadManagerPao.startDownloadZip(url, title, filePath, iconUrl, upZipPath, true, restart, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 根据URL进行暂停下载
     */
    public void pauseByUrl() {
        String url = getStringParame("url");
        // Pausing is keyed by url here and by filePath in pauseByFilePath; neither handler checks
        // that the key is non-empty before forwarding it.
        DownloadManagerPao.pauseByUrl(url);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 根据文件路径进行暂停下载
     */
    public void pauseByFilePath() {
        String filePath = getStringParame("filePath");
        DownloadManagerPao.pauseByFilePath(filePath);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 根据文件路径取消下载
     */
    public void cancelByFilePath() {
        String filePath = getStringParame("filePath");
        boolean deleteFile = getBooleanParame("deleteFile");
        DownloadManagerPao.cancelByFilePath(filePath, deleteFile);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 根据URL取消下载
     */
    public void cancelByUrl() {
        String url = getStringParame("url");
        boolean deleteFile = getBooleanParame("deleteFile");
        DownloadManagerPao.cancelByUrl(url, deleteFile);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 通过URL获取下载信息
     */
    public void getDownloadInfoByUrl() {
        String url = getStringParame("url");
        // Looks up the record through the DownloadInfoManager singleton. A null result becomes the
        // string "{}" in parseDownloadInfoResult, so this handler never sets a null result.
        DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfoByUrl(url);
        setResult(parseDownloadInfoResult(downloadInfo));
    }

    /**
     * 通过文件路径获取下载信息
     */
    public void getDownloadInfoByFilePath() {
        String filePath = getStringParame("filePath");
        DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfoByFilePath(filePath);
        setResult(parseDownloadInfoResult(downloadInfo));
    }

    /**
     * 解析下载信息
     *
     * @param downloadInfo 下载信息
     * @return JSON格式的下载信息
     */
    public String parseDownloadInfoResult(DownloadInfo downloadInfo) {
        JSONObject jsonObject = new JSONObject();
        // A missing record yields an empty JSON object rather than an error.
        if (downloadInfo == null) {
            return jsonObject.toString();
        }
        try {
            // String fields are written only when non-empty (TextUtils.isEmpty treats null and ""
            // alike), so the keys id, filePath, url and errorMessage may be absent. The record's
            // key is exposed as "id".
            if (!TextUtils.isEmpty(downloadInfo.getKey())) {
                jsonObject.put("id", downloadInfo.getKey());
            }
            if (!TextUtils.isEmpty(downloadInfo.getFilePath())) {
                jsonObject.put("filePath", downloadInfo.getFilePath());
            }
            if (!TextUtils.isEmpty(downloadInfo.getUrl())) {
                jsonObject.put("url", downloadInfo.getUrl());
            }
            // Numeric fields are always written once a record exists, with the sizes renamed to
            // soFarBytes and totalBytes. For example, a record with an empty errorMsg still
            // carries errorCode but has no errorMessage key.
            jsonObject.put("soFarBytes", downloadInfo.getDownloadSize());
            jsonObject.put("totalBytes", downloadInfo.getTotalSize());
            jsonObject.put("progress", downloadInfo.getProgress());
            jsonObject.put("downloadState", downloadInfo.getState());
            jsonObject.put("errorCode", downloadInfo.getErrorCode());
            if (!TextUtils.isEmpty(downloadInfo.getErrorMsg())) {
                jsonObject.put("errorMessage", downloadInfo.getErrorMsg());
            }
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the object built so far is still
            // returned, so the result can lack the later keys.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
