/*
 * Exposes download, unzip, asset and file-removal operations to the router. startMatchInterface
 * selects a private handler by interface name, and each handler reads named request parameters,
 * forwards them to a static PlatformSystem method and sets the result. Every handler except
 * assetsPathFiles first checks its required parameters with TextUtils.isEmpty. If one is null or
 * empty, the handler returns the format-error result without calling PlatformSystem. Handlers
 * either ignore any return value and report success, or pass PlatformSystem's return value
 * straight through as the result.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

/**
 * 描述：文件相关接口
 *
 */
public class FileRouteTable extends BBRouteTable {

    public FileRouteTable(String module) {
        super(module);
    }

    /**
     * Calls the base handling first, then dispatches; names with no case run no handler and set no
     * result here.
     */
    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            //DownloadManager
            case "dlApk":
                dlApk();
                break;
            case "download":
                download();
                break;
            case "unZip":
                unZip();
                break;
            case "getApkDlProgress":
                getApkDlProgress();
                break;
            case "getDownloadProcess":
                getDownloadProcess();
                break;
            case "pauseDownloadFile":
                pauseDownloadFile();
                break;
            case "cancelDownloadFile":
                cancelDownloadFile();
                break;
            case "cancel":
                cancel();
                break;
            case "downloadFile":
                downloadFile();
                break;

            //sdcard
            case "existsAssets":
                existsAssets();
                break;
            case "isExistInSDCard":
                isExistInSDCard();
                break;
            case "copyAssets":
                copyAssets();
                break;
            case "assetsPathFiles":
                assetsPathFiles();
                break;
            case "checkFileInFilesDir":
                checkFileInFilesDir();
                break;
            case "removeApkFile":
                removeApkFile();
                break;
            case "removeFile":
                removeFile();
                break;
            case "removeDirectory":
                removeDirectory();
                break;
            case "removeFileForThread":
                removeFileForThread();
                break;
            case "deleteDir4SDCard":
                deleteDir4SDCard();
                break;
        }
    }

    //----------------------------------------------- DownloadManager -----------------------------------------------

    /**
     * 下载APK
     */
    private void dlApk() {
        // Request keys do not match the locals: the value of "appKey" is passed as the save path
        // and "adType" as the suffix name. "rightNow" supplies the install flag, which is not
        // validated.
        String url = getStringParame("url");
        String savePath = getStringParame("appKey");
        String suffixName = getStringParame("adType");
        boolean isInstallation = getBooleanParame("rightNow");
        // All three strings must be non-empty. For example, a request with url and appKey but no
        // adType gets the format error and no download call is made.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(suffixName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.dlApk(url, savePath, suffixName, isInstallation);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 下载
     */
    private void download() {
        String url = getStringParame("url");
        String savePath = getStringParame("savePath");
        String suffixName = getStringParame("suffixName");

        // Unlike dlApk, the request keys here match the argument names, and no install flag is
        // read.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(suffixName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.download(url, savePath, suffixName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        // The keys are shifted relative to the local names: "url" fills gamname, "filePath" fills
        // url, "spKey" fills savePath and "appKey" fills suffixName. The values go to
        // PlatformSystem.downloadFile in that order.
        String gamname = getStringParame("url");
        String url = getStringParame("filePath");
        String savePath = getStringParame("spKey");
        String suffixName = getStringParame("appKey");
        Boolean bool = getBooleanParame("isInstallation");

        // Only the first three values are required; suffixName and the install flag are forwarded
        // as read even when missing.
        if (TextUtils.isEmpty(gamname) || TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.downloadFile(gamname, url, savePath, suffixName, bool);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 解压缩
     */
    private void unZip() {
        String zipfile = getStringParame("filePath");
        String path = getStringParame("desPath");
        if (TextUtils.isEmpty(zipfile) || TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Whatever boolean unzip returns becomes the result, unlike the handlers that report the
        // success constant.
        boolean unZip = PlatformSystem.unzip(zipfile, path);
        setResult(unZip);
    }

    /**
     * 获取APK下载进度
     */
    private void getApkDlProgress() {
        String downUrl = getStringParame("url");
        String appName = getStringParame("appKey");
        String path = getStringParame("filePath");
        // url and appKey are required, and filePath is optional.
        if (TextUtils.isEmpty(downUrl) || TextUtils.isEmpty(appName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // An empty or absent filePath selects the two-argument overload; otherwise the path is
        // passed too. For example, url plus appKey alone calls getApkDlProgress(url, appKey).
        if (TextUtils.isEmpty(path)) {
            setResult(PlatformSystem.getApkDlProgress(downUrl, appName));
        } else {
            setResult(PlatformSystem.getApkDlProgress(downUrl, appName, path));
        }

    }

    /**
     * 获取文件下载进度
     */
    private void getDownloadProcess() {
        String spKey = getStringParame("spKey");
        if (TextUtils.isEmpty(spKey)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The progress value from PlatformSystem is returned unchanged as the result.
        setResult(PlatformSystem.getDownloadProcess(spKey));
    }

    /**
     * 暂停下载
     */
    private void pauseDownloadFile() {
        String filePath = getStringParame("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.pauseDownloadFile(filePath);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 取消下载
     */
    private void cancelDownloadFile() {
        String filePath = getStringParame("filePath");
        String spKey = getStringParame("spKey");
        // Both filePath and spKey are required here, unlike cancel, which takes a single value.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(spKey)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.cancelDownloadFile(filePath, spKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 取消下载
     */
    private void cancel() {
        // The single key is read from the "filePath" parameter, although it is passed to
        // PlatformSystem.cancel as spKey.
        String spKey = getStringParame("filePath");
        if (TextUtils.isEmpty(spKey)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.cancel(spKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    //----------------------------------------------- sdcard -----------------------------------------------

    /**
     * 检测 assets 中文件是否存在
     */
    private void existsAssets() {
        String path = getStringParame("filePath");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // existsAssets, isExistInSDCard and checkFileInFilesDir all return PlatformSystem's answer
        // directly as the result.
        setResult(PlatformSystem.existsAssets(path));
    }

    /**
     * 检测文件是否存在(sd 卡中)
     */
    private void isExistInSDCard() {
        String filePaht = getStringParame("filePath");
        if (TextUtils.isEmpty(filePaht)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(PlatformSystem.isExistInSDCard(filePaht));
    }

    /**
     * 复制 assets 文件
     */
    private void copyAssets() {
        String filePath = getStringParame("filePath");
        String dir = getStringParame("dir");
        String fileName = getStringParame("fileName");
        // Source path, target dir and fileName must all be non-empty. Success is reported after
        // the copy call without reading any outcome.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.copyAssets(filePath, dir, fileName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取某个目录下的所有文件
     */
    private void assetsPathFiles() {
        String dirPath = getStringParame("dirPath");
        // No emptiness check is made here, so a missing dirPath is forwarded as read. The list
        // from filepathes is set through setResultJsonString rather than setResult.
        setResultJsonString(PlatformSystem.filepathes(dirPath));
    }

    /**
     * 检测文件是否在 files 目录中
     */
    private void checkFileInFilesDir() {
        String filepath = getStringParame("filePath");
        if (TextUtils.isEmpty(filepath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(PlatformSystem.checkFileInFilesDir(filepath));
    }

    /**
     * 删除SDcard文件夹下Apk文件
     */
    private void removeApkFile() {
        String filepath = getStringParame("filePath");
        if (TextUtils.isEmpty(filepath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Calls the same PlatformSystem.removeFile as removeFile, but discards its return value
        // and reports success once the parameter check passes.
        PlatformSystem.removeFile(filepath);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 删除SDcard文件
     */
    private void removeFile() {
        String filepath = getStringParame("filePath");
        if (TextUtils.isEmpty(filepath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Here the return value of removeFile is passed back as the result.
        setResult(PlatformSystem.removeFile(filepath));
    }

    /**
     * 删除SDcard文件夹
     */
    private void removeDirectory() {
        String dirPath = getStringParame("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.removeDirectory(dirPath);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 在线程中删除文件夹
     */
    private void removeFileForThread() {
        String dirPath = getStringParame("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Needs the same dirPath as removeDirectory but forwards it to removeDirectoryThread;
        // success is set as soon as that call returns.
        PlatformSystem.removeDirectoryThread(dirPath);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 删除文件夹
     */
    private void deleteDir4SDCard() {
        String dirPath = getStringParame("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // A third directory-removal entry point; like the other two, it reports success without
        // reading any outcome.
        PlatformSystem.deleteDir4SDCard(dirPath);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
