/*
 * Dispatches a routed request by its interfaceName to a private handler that calls the matching
 * static PlatformSystem method for vibration, mute listening, recording and playback, sound
 * effects or the camera. Each handler reads its inputs through the inherited getStringParame,
 * getDoubleParame, getIntegerParame or getBooleanParame helpers. Missing or out-of-range input is
 * answered with the request-format-error constant before any platform call is made. Otherwise the
 * handler sets either the platform call's own return value or the request-success constant through
 * setResult.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

/**
 * @Describe 硬件接口路由表
 */
public class HardwareRouteTable extends BBRouteTable {

    public HardwareRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // The base class handles the request first, so its startMatchInterface runs on every
        // request before any handler here reads a parameter.
        super.startMatchInterface(bbRouteRequest);
        // interfaceName must not be null, because switching on a null String throws
        // NullPointerException. A name with no matching case falls through without any setResult
        // call from this class.
        switch (bbRouteRequest.interfaceName) {
            case "startRecord":
                startRecord();
                break;
            case "playSound":
                playSound();
                break;
            case "recordAveragePower":
                recordAveragePower();
                break;
            case "stopRecord":
                stopRecord();
                break;
            case "startMuteListen":
                startMuteListen();
                break;
            case "stopMuteListen":
                stopMuteListen();
                break;
            case "isMuteListen":
                isMuteListen();
                break;
            case "getCamarePosition":
                getCamarePosition();
                break;
            case "hasCamera":
                hasCamera();
                break;
            case "stopPlayRecord":
                stopPlayRecord();
                break;
            case "closeCamera":
                closeCamera();
                break;
            case "soundDuration":
                soundDuration();
                break;
            case "openCamera":
                openCamera();
                break;
            case "pauseAllSound":
                pauseAllSound();
                break;
            case "resumeSound":
                resumeSound();
                break;
            case "pauseSound":
                pauseSound();
                break;
            case "canRecord":
                canRecord();
                break;
            case "canSwitchCamera":
                canSwitchCamera();
                break;
            case "isCameraOpen":
                isCameraOpen();
                break;
            case "vibrate":
                vibrate();
                break;
            case "resumeAllSound":
                resumeAllSound();
                break;
            case "stopAllSound":
                stopAllSound();
                break;
            case "switchCamera":
                switchCamera();
                break;
            case "playRecord":
                playRecord();
                break;
            case "stopSound":
                stopSound();
                break;
            case "changeAudioVolume":
                changeAudioVolume();
                break;
        }
    }

    /**
     * 马上震动一下
     */
    private void vibrate() {
        PlatformSystem.vibrate();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否正在监听消音
     */
    private void isMuteListen() {
        // The platform's return value is passed through as the result instead of the success
        // constant, as in every query handler in this class.
        setResult(PlatformSystem.isMuteListen());
    }

    /**
     * 开始消音监听
     */
    private void startMuteListen() {
        PlatformSystem.startMuteListen();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止消音监听
     */
    private void stopMuteListen() {
        PlatformSystem.stopMuteListen();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取录音的平均音量
     */
    private void recordAveragePower() {
        // The primitive from the platform is boxed as a Double before being set as the result.
        setResult(Double.valueOf(PlatformSystem.recordAveragePower()));
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        String path = getStringParame("path");
        // A default of -1 marks an absent parameter, so an explicit -1 sent by the caller is
        // treated as missing too.
        double sampleRate = getDoubleParame("sampleRate", -1);
        double channelNum = getDoubleParame("channelNum", -1);
        double encodeBitRate = getDoubleParame("encodeBitRate", -1);
        // All four inputs are required. For example, path "a.aac" with sampleRate 44100,
        // channelNum -1 and encodeBitRate 64000 is answered with a format error and recording
        // never starts.
        if (TextUtils.isEmpty(path) || sampleRate == -1 || channelNum == -1 || encodeBitRate == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Values are read as doubles and narrowed to float for the native call, so 44100.0 arrives
        // as 44100.0f. Both zeros are fixed arguments and are never read from the request.
        PlatformSystem.startRecord(path, 0, 0, (float) sampleRate, (float) channelNum, (float) encodeBitRate);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        PlatformSystem.stopRecord();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否可以录音
     */
    private void canRecord() {
        setResult(PlatformSystem.canRecord());
    }

    /**
     * 停止播放录音
     */
    private void stopPlayRecord() {
        PlatformSystem.stopPlayRecord();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放录音
     */
    private void playRecord() {
        String path = getStringParame("path");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.playRecord(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放音效
     */
    private void playSound() {
        String fileName = getStringParame("soundName");
        // isLoop has no default value and is never validated; only the sound name is required.
        boolean isLoop = getBooleanParame("isLoop");
        if (TextUtils.isEmpty(fileName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Here the result is whatever playSound returns rather than the success constant.
        setResult(PlatformSystem.playSound(fileName, isLoop));
    }

    /**
     * 停止播放音效。
     */
    private void stopSound() {
        // -1 is the missing-parameter sentinel, so a sound id of -1 can never be stopped through
        // this route; pauseSound and resumeSound follow the same rule.
        int soundId = getIntegerParame("soundId", -1);
        if (soundId == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.stopSound(soundId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 暂停播放音效
     */
    private void pauseSound() {
        int soundId = getIntegerParame("soundId", -1);
        if (soundId == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.pauseSound(soundId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 恢复播放音效
     */
    private void resumeSound() {
        int soundId = getIntegerParame("soundId", -1);
        if (soundId == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.resumeSound(soundId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 暂停所有音效
     */
    private void pauseAllSound() {
        PlatformSystem.pauseAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 恢复所有音效
     */
    private void resumeAllSound() {
        PlatformSystem.resumeAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止所有音效
     */
    private void stopAllSound() {
        PlatformSystem.stopAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 改变音量
     */
    private void changeAudioVolume() {
        int soundId = getIntegerParame("soundId", -1);
        double volume = getDoubleParame("volume", -1);
        // Both values are required; a volume of exactly -1 is rejected as if it were absent.
        if (soundId == -1 || volume == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The integer id is turned into a String by concatenation, so soundId 7 is passed as "7".
        PlatformSystem.changeAudioVolume("" + soundId, (float) volume);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取音效时长
     */
    private void soundDuration() {
        String fileName = getStringParame("soundName");
        if (TextUtils.isEmpty(fileName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The duration from the platform is boxed as a Double and returned as the result.
        setResult(Double.valueOf(PlatformSystem.soundDuration(fileName)));
    }

    /**
     * 是否支持摄像头切换
     */
    private void canSwitchCamera() {
        setResult(PlatformSystem.canSwitchCamera());
    }

    /**
     * 调用此方法判断当前设备是否存在摄像头
     */
    private void hasCamera() {
        setResult(PlatformSystem.hasCamera());
    }

    /**
     * 获取摄像头位置
     */
    private void getCamarePosition() {
        setResult(PlatformSystem.getCamarePosition());
    }

    /**
     * 返回摄像头是否打开
     */
    private void isCameraOpen() {
        setResult(PlatformSystem.isCameraOpen());
    }

    /**
     * 打开摄像头，position 只能为 1 或 2
     */
    private void openCamera() {
        int param = getIntegerParame("position", -1);
        // Only positions 1 and 2 open a camera; 0, -1 (absent) or 3 return a format error with no
        // platform call.
        if (param == 1 || param == 2) {
            PlatformSystem.openCamera(param, 0, 0);
        } else {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Success is reported only after the platform call returns. Any exception thrown by the
        // call escapes before this line runs.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 关闭摄像头
     */
    private void closeCamera() {
        PlatformSystem.closeCamera();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 切换摄像头，position 只能为 0、1 或 2
     */
    private void switchCamera() {
        int param = getIntegerParame("position", -1);
        // Unlike openCamera, position 0 is also accepted here, so the valid range is 0 to 2.
        if (param == 0 || param == 1 || param == 2) {
            PlatformSystem.switchCamera(param);
        } else {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
