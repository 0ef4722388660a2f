package com.ralbetec.jalnoren.bbmarket.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Packages the Huawei market can download jointly (from the remote config).
 */
public class SupportHuaweiDownloadData {
    private List<String> curList = new ArrayList<>();

    public List<String> getCurList() {
        return curList;
    }

    public void setCurList(List<String> curList) {
        this.curList = curList == null ? new ArrayList<String>() : curList;
    }
}
