/*
 * Maps three recording interfaces onto RecordPao and returns its results directly as the route
 * result. Only the start call reads parameters; the list and stop calls take none.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.RecordPao;

/**
 * 描述：录音跳转表
 */
public class RecordRouteTable extends BBRouteTable {
    public RecordRouteTable(String module) {
        super(module);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "startRecordDecibels":
                startRecordDecibels();
                break;
            case "getRecordDecibelsList":
                getRecordDecibelsList();
                break;
            case "stopRecordDecibels":
                stopRecordDecibels();
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecordDecibels() {
        // If the caller leaves them out, interval defaults to 100 and maxLength to 10; the file
        // name has no default and is passed on as read.
        int interval = getIntegerParame("interval", 100);
        int maxLength = getIntegerParame("maxLength", 10);
        String audioFileName = getStringParame("audioFileName");
        setResult(RecordPao.startRecordDecibels(interval, maxLength, audioFileName));
    }


    /**
     * 获取分贝数组
     */
    private void getRecordDecibelsList() {
        setResult(RecordPao.getRecordDecibelsList());
    }


    /**
     * 停止录音
     */
    private void stopRecordDecibels() {
        setResult(RecordPao.stopRecordDecibels());
    }
}
