package com.jalnoren.bean;

/**
 * One analytics record to send at a step of an app download/open (status "1".."4"): apiTag says which
 * analytics call takes it, str1..str3 are its arguments.
 */
public class AnalysisBean implements Cloneable {
    public String status;
    public String apiTag;
    public String str1;
    public String str2;
    public String str3;

    @Override
    public AnalysisBean clone() throws CloneNotSupportedException {
        return (AnalysisBean) super.clone();
    }
}
