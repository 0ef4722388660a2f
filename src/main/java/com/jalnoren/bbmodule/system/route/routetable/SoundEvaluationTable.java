/*
 * Exposes the speech evaluation SDK wrapper SoundEvaluationPao through thirteen route interfaces.
 * Query interfaces return the wrapper's value as the result. Command interfaces call the wrapper
 * and then report success without checking what it did, except start, which first rejects empty
 * text. Unlike the other tables, this one extends BaseRouteTable. The init and start calls read
 * the whole raw parameter string instead of a named key.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.SoundEvaluationPao;

/**
 * 描述：AI语音测评跳转表
 */
public class SoundEvaluationTable extends BaseRouteTable {
    public SoundEvaluationTable(String module) {
        super(module);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "getSoundPath":
                getSoundPath();
                break;
            case "init":
                init();
                break;
            case "requestRecordAudioPermssion":
                requestRecordAudioPermssion();
                break;
            case "isHasRecordPermission":
                isHasRecordPermission();
                break;
            case "release":
                release();
                break;
            case "start":
                start();
                break;
            case "stop":
                stop();
                break;
            case "playBack":
                playBack();
                break;
            case "stopPlayBack":
                stopPlayBack();
                break;
            case "cancel":
                cancel();
                break;
            case "isEnable":
                isEnable();
                break;
            case "isOffLineResourceExist":
                isOffLineResourceExist();
                break;
            case "downloadOffLineResource":
                downloadOffLineResource();
                break;
        }
    }


    /**
     * 下载离线资源
     */
    private void downloadOffLineResource() {
        String appId = getStringParame("appId");
        String clientInfo = getStringParame("clientInfo");
        // Success means only that the call returned; isOffLineResourceExist is the query for
        // whether the resources are present.
        SoundEvaluationPao.downloadOffLineResource(appId, clientInfo);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 离线资源是否存在
     */
    private void isOffLineResourceExist() {
        setResult(SoundEvaluationPao.isOffLineResourceExist());
    }

    /**
     * 语音评测开关
     */
    private void isEnable() {
        setResult(SoundEvaluationPao.isEnable());
    }

    /**
     * 获取录音地址
     */
    private void getSoundPath() {
        setResult(SoundEvaluationPao.getSoundPath());
    }

    /**
     * 初始化评测sdk
     */
    private void init() {
        // The whole raw parameter string is the app id; an empty or null value is replaced with
        // "", so init is never passed null.
        String appId = getParameSrcString();
        if (TextUtils.isEmpty(appId)) {
            SoundEvaluationPao.init("");
        } else {
            SoundEvaluationPao.init(appId);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 请求录音权限
     */
    private void requestRecordAudioPermssion() {
        // Success is reported right after the request; whether permission was granted is checked
        // separately through isHasRecordPermission.
        SoundEvaluationPao.requestRecordAudioPermssion();
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 开始录音
     */
    private void start() {
        // The raw parameter string is the reference text to evaluate against; if it is empty, a
        // parameter error is returned and recording is not started.
        String refText = getParameSrcString();
        if (TextUtils.isEmpty(refText)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        SoundEvaluationPao.start(refText);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止录音
     */
    private void stop() {
        // Like the other commands that take no parameters, this calls the wrapper and reports
        // success without checking the outcome.
        SoundEvaluationPao.stop();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否有录音权限
     */
    private void isHasRecordPermission() {
        setResult(SoundEvaluationPao.isHasRecordPermission());
    }

    /**
     * 播放回放
     */
    private void playBack() {
        SoundEvaluationPao.playBack();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止回放
     */
    private void stopPlayBack() {
        SoundEvaluationPao.stopPlayBack();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 取消录音
     */
    private void cancel() {
        SoundEvaluationPao.cancel();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 释放sdk
     */
    private void release() {
        SoundEvaluationPao.release();
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
